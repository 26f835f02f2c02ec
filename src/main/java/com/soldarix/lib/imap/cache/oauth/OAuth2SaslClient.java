/*
 * Implements a one-step SASL client that logs in with an OAuth2 access token in its initial
 * response. evaluateChallenge asks the callback handler for a name, formats that name with the
 * token into the response bytes, and marks the exchange complete; later calls return an empty
 * array. Negotiated properties can be read only once the exchange is complete, and they are always
 * null. The two single-letter methods always throw IllegalStateException.
 */
package com.soldarix.lib.imap.cache.oauth;

import java.io.IOException;
import java.util.Locale;

import myjavax.security.auth.callback.Callback;
import myjavax.security.auth.callback.CallbackHandler;
import myjavax.security.auth.callback.NameCallback;
import myjavax.security.auth.callback.UnsupportedCallbackException;
import myjavax.security.sasl.SaslClient;
import myjavax.security.sasl.SaslException;

/**
 * SASL (Simple Authentication and Security Layer) client that logs in
 * with an OAuth2 access token.
 */
public class OAuth2SaslClient implements SaslClient {

    /**
     * @param oauthToken
     *              OAuth2 access token
     * @param callbackHandler
     *              Callback handler for SASL
     */
    public OAuth2SaslClient(final String oauthToken, final CallbackHandler callbackHandler) {
        this.token = oauthToken;
        this.callbackHandler = callbackHandler;
    } // constructor

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public byte[] evaluateChallenge(final byte[] challenge) throws SaslException {

        // Once the initial response has been sent, any further server challenge gets an empty
        // reply instead of a second copy of the token.
        if (complete) {
            // Initial response is processed, here to complete, so simply return
            return new byte[0];
        }

        final NameCallback nameCallback = new NameCallback("Enter name");
        Callback[] callbacks = { nameCallback };
        try {
            // The handler fills in the name callback. Its failures are rethrown as SaslException,
            // so the login fails through the SASL path.
            callbackHandler.handle(callbacks);
        } catch (UnsupportedCallbackException uce) {
            throw new SaslException("Unsupported callback: " + uce);
        } catch (IOException ioe) {
            throw new SaslException("Failed to execute callback: " + ioe);
        }
        final String authzId = nameCallback.getName();

        final String initialResponse = String.format(Locale.US, "", authzId, token);
        // Set only after the callback succeeds, so an exception above leaves the client
        // incomplete.
        complete = true;

        // getBytes uses the platform default charset.
        return initialResponse.getBytes();
    } // initial client response

    @Override
    public byte[] b(final byte[] challenge, final int offset, final int len) {
        throw new IllegalStateException();
    }

    @Override
    public Object getNegotiatedProperty(final String name) {
        if (!isComplete()) {
            throw new IllegalStateException();
        }
        return null;
    }

    @Override
    public byte[] a(final byte[] incoming, final int offset, final int len) {
        throw new IllegalStateException();
    }

    @Override
    public boolean hasInitialResponse() {
        // Returning true lets the response go out with the authentication command, before any
        // server challenge.
        return true;
    }

    @Override
    public void dispose() {
        // No-op
    }

    @Override
    public String getMechanismName() {
        return "";
    }

    private boolean complete = false;
    private final CallbackHandler callbackHandler;
    private final String token;
} // class OAuth2SaslClient
