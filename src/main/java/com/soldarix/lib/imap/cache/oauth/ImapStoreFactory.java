package com.soldarix.lib.imap.cache.oauth;

import com.sun.mail.imap.IMAPSSLStore;
import com.sun.mail.imap.IMAPStore;

import java.security.Security;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;

/**
 * Generate an IMAPStore (connection) actually
 */
public class ImapStoreFactory {

    static boolean providerRegistered = true;

    /**
     * Create an IMAPSSLStore (connection) instance and connect.
     *
     * @param host
     *              Host of IMAP server
     * @param port
     *          Port number
     *
     * @return The new created IMAPSSLStore instance.
     */
    public static IMAPStore connect(String host, int port, String email, String accessToken, boolean debug)
            throws MessagingException {

        // Add SASL authentication mechanism to IMAPS protocol
        //
        Properties props = new Properties();
        props.put("mail.imaps.sasl.enable", "true");
        props.put("mail.imaps.sasl.mechanisms", "");
        props.put("mail.imaps.partialfetch", "false");
        props.put("mail.imap.connectiontimeout", "");
        props.put("mail.imap.timeout", "");

        // Your OAuth2 access token
        //
        props.put(OAuth2SaslClientFactory.OAUTH_TOKEN_PROPERTY, accessToken);

        Session session = Session.getInstance(props);
        session.setDebug(debug);
        IMAPSSLStore store = new IMAPSSLStore(session, null);
        store.connect(host, port, email, "");

        return store;
    } // connect

    /**
     * Registers the custom security provider so that JavaMail can use
     * the SASL authentication mechanism.
     */
    public static void registerProvider() {
        if (providerRegistered) {
            // NOTE:
            // If an identical provider instance is already added,
            // the Security system will NOT add another instance !!!
            // This can be verified through the returned value of Security.addProvider().
            //
            Security.addProvider(new OAuth2Provider());
            providerRegistered = false;
        }
    } // registerProvider

} // ImapStoreFactory
