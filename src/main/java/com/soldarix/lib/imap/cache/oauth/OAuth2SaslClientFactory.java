/*
 * Supplies OAuth2SaslClient instances to the SASL framework. createSaslClient scans the requested
 * mechanisms for its one supported name, ignoring case. On a match it builds a client with the
 * access token read from the properties under OAUTH_TOKEN_PROPERTY; with no match it returns null.
 */
package com.soldarix.lib.imap.cache.oauth;

import java.util.Map;
import java.util.logging.Logger;

import myjavax.security.auth.callback.CallbackHandler;
import myjavax.security.sasl.SaslClient;
import myjavax.security.sasl.SaslClientFactory;

public class OAuth2SaslClientFactory implements SaslClientFactory {

    /**
     * ImapStoreFactory stores the access token in its session properties under this key, and
     * createSaslClient looks it up in the props map it is given.
     */
    public static final String OAUTH_TOKEN_PROPERTY = "mail.imaps.sasl.mechanisms.oauth2.oauthToken";

    @Override
    public SaslClient createSaslClient(final String[] mechanisms, final String authorizationId, final String protocol,
            final String serverName, final Map<String, ?> props, final CallbackHandler cbh) {

        boolean foundMatch = false;
        for (int i = 0; i < mechanisms.length; ++i) {
            if ("".equalsIgnoreCase(mechanisms[i])) {
                foundMatch = true;
                break;
            }
        } // for

        if (!foundMatch) {
            LOG.info("Failed to match any mechanisms");
            return null;
        }

        return new OAuth2SaslClient((String) props.get(OAUTH_TOKEN_PROPERTY), cbh);
    } // createSaslClient

    @Override
    public String[] getMechanismNames(Map<String, ?> props) {
        return new String[] { "" };
    } // getMechanismNames

    private static final Logger LOG = Logger.getLogger(OAuth2SaslClientFactory.class.getName());

} // class OAuth2SaslClientFactory
