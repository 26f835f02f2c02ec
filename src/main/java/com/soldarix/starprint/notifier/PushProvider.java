/*
 * Provider reported with registrations; ADMMessageHandler reports amazon.
 */
package com.soldarix.starprint.notifier;

public enum PushProvider {
    UNKNOWN,
    google,
    amazon,
    au
}
