// Stand-in for the repackaged SASL API (javax.security.* moved to myjavax.* so it can ship on
// Android); not served under this name.
package myjavax.security.sasl;

import java.util.Map;

import myjavax.security.auth.callback.CallbackHandler;

public interface SaslClientFactory {
    SaslClient createSaslClient(String[] mechanisms, String authorizationId, String protocol, String serverName,
            Map<String, ?> props, CallbackHandler cbh) throws SaslException;

    String[] getMechanismNames(Map<String, ?> props);
}
