/*
 * Registration event kinds: UNKNOWN, reg and unreg.
 */
package com.soldarix.starprint.notifier;

public enum RegistrationEvent {
    UNKNOWN,
    reg,
    unreg
}
