/*
 * Push transport kinds. ADMMessageHandler registers with ADM.
 */
package com.soldarix.starprint.notifier;

public enum PushChannel {
    NONE,
    GCM,
    ADM
}
