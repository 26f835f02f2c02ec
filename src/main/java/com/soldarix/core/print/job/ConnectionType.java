/*
 * Maps ordinals and printer URIs to connection kinds; fromOrdinal returns null for an ordinal
 * outside the declared range.
 */
package com.soldarix.core.print.job;

public enum ConnectionType {
    WIFI,
    BLUETOOTH,
    SHARE,
    USB;

    public static ConnectionType fromOrdinal(int ordinal) {
        for (ConnectionType item : values()) {
            if (item.ordinal() == ordinal) {
                return item;
            }
        }
        return null;
    }

    public static ConnectionType fromUri(String uri) {
        ConnectionType cn = WIFI;
        if (uri != null) {
            if (uri.startsWith("usb://")) {
                cn = USB;
            } else if (uri.startsWith("bluetooth://")) {
                cn = BLUETOOTH;
            }
        }
        return cn;
    }
}
