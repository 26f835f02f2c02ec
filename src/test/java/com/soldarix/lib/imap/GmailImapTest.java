package com.soldarix.lib.imap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldarix.lib.imap.cache.oauth.ImapStoreFactory;
import com.soldarix.lib.log.LogUtil;

import hosts.GmailImapHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.util.logging.Logger;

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

    GmailImapHost imap;

    @Before
    public void start() throws Exception {
        imap = new GmailImapHost(EMAIL);
    }

    @After
    public void stop() {
        LogUtil.resetLogger();
        imap.close();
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
