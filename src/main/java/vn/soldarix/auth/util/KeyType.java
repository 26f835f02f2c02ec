/*
 * Kinds of license key; toCode gives the ordinal as text, e.g. APP_KEY gives "1".
 */
package vn.soldarix.auth.util;

public enum  KeyType {
    UNKNOWN, APP_KEY, BUSINESS_KEY, PUBLIC_KEY, FREE_INTENT_KEY, PAID_INTENT_KEY, TRIAL_KEY, DEV_KEY;

    public String toCode() {
        return String.valueOf(this.ordinal());
    }
}
