/*
 * Groups nine field-name constants for the session package; each is assigned
 * NetworkConstants.EMPTY, so all of them compare equal and a lookup by value cannot tell them
 * apart.
 */
package vn.soldarix.auth.session;

final class FieldKeys {

    public static final String FIELD_A = NetworkConstants.EMPTY;
    public static final String FIELD_B = NetworkConstants.EMPTY;
    public static final String FIELD_C = NetworkConstants.EMPTY;
    public static final String FIELD_D = NetworkConstants.EMPTY;
    public static final String FIELD_E = NetworkConstants.EMPTY;
    public static final String FIELD_F = NetworkConstants.EMPTY;
    public static final String FIELD_G = NetworkConstants.EMPTY;
    public static final String FIELD_H = NetworkConstants.EMPTY;
    public static final String FIELD_I = NetworkConstants.EMPTY;

}
