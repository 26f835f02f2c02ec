// Stand-in for the repackaged SASL API (javax.security.* moved to myjavax.* so it can ship on
// Android); not served under this name.
// a and b are wrap and unwrap under their obfuscated names.
package myjavax.security.sasl;

public interface SaslClient {
    String getMechanismName();

    boolean hasInitialResponse();

    byte[] evaluateChallenge(byte[] challenge) throws SaslException;

    boolean isComplete();

    byte[] a(byte[] incoming, int offset, int len) throws SaslException;

    byte[] b(byte[] outgoing, int offset, int len) throws SaslException;

    Object getNegotiatedProperty(String propName);

    void dispose() throws SaslException;
}
