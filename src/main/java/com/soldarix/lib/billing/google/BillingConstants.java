/*
 * Holds the empty string that GoogleBillingService passes as the last argument when it starts a
 * purchase.
 */
package com.soldarix.lib.billing.google;

public class BillingConstants {
    public static final String EMPTY_STRING = "";
}
