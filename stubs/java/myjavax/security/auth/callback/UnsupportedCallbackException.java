// Stand-in for the repackaged SASL API (javax.security.* moved to myjavax.* so it can ship on
// Android); not served under this name.
package myjavax.security.auth.callback;

public class UnsupportedCallbackException extends Exception {
}
