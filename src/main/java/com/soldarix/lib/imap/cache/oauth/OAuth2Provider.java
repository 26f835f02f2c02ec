package com.soldarix.lib.imap.cache.oauth;

import java.security.Provider;

/**
 * Security provider that maps each SASL mechanism of OAuth2SaslClientFactory to that factory, so
 * the mail library can find the OAuth2 client by mechanism name.
 */
public final class OAuth2Provider extends Provider {

    public OAuth2Provider() {
        super("OAuth2Provider", 1.0, "SASL client logging in with an OAuth2 access token");
        for (String mechanism : new OAuth2SaslClientFactory().getMechanismNames(null)) {
            put("SaslClientFactory." + mechanism, OAuth2SaslClientFactory.class.getName());
        }
    }
}
