/*
 * Lists network print protocols with their default port and URI scheme as strings. fromOrdinal
 * returns null outside the declared range, and reordering the constants changes which number maps
 * to which protocol.
 */
package com.soldarix.core.print.job;

public enum Protocol {
    LPD,
    SMB,
    IPP,
    SOCKET,
    AIRPRINT;

    public static Protocol fromOrdinal(int ordinal) {
        for (Protocol item : Protocol.values()) {
            if (item.ordinal() == ordinal)
                return item;
        }
        return null;
    }

    /**
     * IPP and AIRPRINT share "631". Every current constant has a case, so null comes back only for
     * a constant added without one.
     */
    public String getPort() {
        String port = null;
        switch (this) {
            case LPD:
                port = "515";
                break;
            case SMB:
                port = "445";
                break;
            case IPP:
                port = "631";
                break;
            case SOCKET:
                port = "9100";
                break;
            case AIRPRINT:
                port = "631";
                break;
        }
        return port;
    }

    public String getScheme() {
        String scheme = null;
        switch (this) {
            case LPD:
                scheme = "lpd";
                break;
            case SMB:
                scheme = "smb";
                break;
            case IPP:
                scheme = "ipp";
                break;
            case AIRPRINT:
                scheme = "airprint";
                break;
            case SOCKET:
                scheme = "socket";
                break;
        }
        return scheme;
    }

    /**
     * Display text differs from name() only for SOCKET, so code that needs the constant's name
     * should call name().
     */
    @Override
    public String toString() {
        return this == SOCKET ? "AppSocket (JetDirect)" : this.name();
    }
}
