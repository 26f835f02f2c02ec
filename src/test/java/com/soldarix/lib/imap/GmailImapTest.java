package com.soldarix.lib.imap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import com.soldarix.lib.imap.cache.oauth.ImapStoreFactory;
import com.soldarix.lib.log.LogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.security.cert.X509Certificate;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Gmail over IMAP against GreenMail on this machine, standing in for imap.gmail.com. The OAuth2
 * SASL mechanism and response are hidden values (and android-mail has no SASL authenticator), so
 * the login cannot finish: the cache must report "not connected" and list nothing.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // GreenMail's IMAPS server socket needs the JDK's own TLS
public class GmailImapTest {
    static final String EMAIL = "ann@example.com";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    GreenMail server;
    SSLContext defaultSsl;

    @Before
    public void start() throws Exception {
        // GreenMail's certificate is self-signed: trust it, so the run gets as far as the login
        defaultSsl = SSLContext.getDefault();
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] { new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) { }
            public void checkServerTrusted(X509Certificate[] chain, String type) { }
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        } }, null);
        SSLContext.setDefault(ssl);
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS));
        server.start();
        server.setUser(EMAIL, EMAIL, "secret").deliver(GreenMailUtil.createTextEmail(EMAIL, "bob@example.com",
                "Invoice", "Please print me", server.getImaps().getServerSetup()));
        System.setProperty("starprint.imap.host", "127.0.0.1");
        System.setProperty("starprint.imap.port", String.valueOf(port));
    }

    @After
    public void stop() {
        System.clearProperty("starprint.imap.host");
        System.clearProperty("starprint.imap.port");
        LogUtil.resetLogger();
        server.stop();
        SSLContext.setDefault(defaultSsl);
    }

    @Test
    public void oauthLoginCannotFinish() throws Exception {
        ImapStoreFactory.registerProvider(); // as GmailContent does
        LogUtil.setupLogger(true, Logger.getAnonymousLogger(), true); // debug mode: the cache's errors reach logcat
        ImapMailCache cache = new ImapMailCache(tmp.newFolder("mail").getPath());
        assertFalse(cache.connect(EMAIL, "access-token"));
        // GreenMail was reached and refused the login; no server at all would fail otherwise
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "SASL authentication failed".equals(log.msg)));
        assertFalse(cache.isConnected());
        assertNull(cache.getFolder("INBOX"));
        cache.closeStores();
    }
}
