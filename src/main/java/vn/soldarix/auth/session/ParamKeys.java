/*
 * Groups sixteen parameter-name constants, PARAM_A through PARAM_P, for the session package; every
 * one is assigned NetworkConstants.EMPTY, so they all compare equal.
 */
package vn.soldarix.auth.session;

final class ParamKeys {

    /**
     * These static final strings are set from a constant expression, so they are inlined into
     * callers at compile time, and changing one here means recompiling every class that reads it.
     */
    public static final String PARAM_A = NetworkConstants.EMPTY;
    public static final String PARAM_B = NetworkConstants.EMPTY;
    public static final String PARAM_C = NetworkConstants.EMPTY;
    public static final String PARAM_D = NetworkConstants.EMPTY;
    public static final String PARAM_E = NetworkConstants.EMPTY;
    public static final String PARAM_F = NetworkConstants.EMPTY;
    public static final String PARAM_G = NetworkConstants.EMPTY;
    public static final String PARAM_H = NetworkConstants.EMPTY;
    public static final String PARAM_I = NetworkConstants.EMPTY;
    public static final String PARAM_J = NetworkConstants.EMPTY;
    public static final String PARAM_K = NetworkConstants.EMPTY;
    public static final String PARAM_L = NetworkConstants.EMPTY;
    public static final String PARAM_M = NetworkConstants.EMPTY;
    public static final String PARAM_N = NetworkConstants.EMPTY;
    public static final String PARAM_O = NetworkConstants.EMPTY;
    public static final String PARAM_P = NetworkConstants.EMPTY;
    
}
