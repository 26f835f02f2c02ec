// Stand-in for imap.gmail.com (IMAPS, port 993): GreenMail on 127.0.0.1 at a free port, holding
// one mail (from bob@example.com, "Invoice") for the given address, password "secret". While it
// runs, the JDK's default TLS context trusts any certificate (GreenMail's is self-signed), and the
// settings starprint.imap.host and starprint.imap.port point the app's IMAP login at it; close()
// stops it and puts both back. The IMAPS server socket needs the JDK's own TLS: tests that start
// it run with @ConscryptMode(OFF).
package hosts;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class GmailImapHost implements AutoCloseable {
    private final GreenMail server;
    private final SSLContext defaultSsl;

    public GmailImapHost(String email) throws Exception {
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
        server.setUser(email, email, "secret").deliver(GreenMailUtil.createTextEmail(email, "bob@example.com",
                "Invoice", "Please print me", server.getImaps().getServerSetup()));
        System.setProperty("starprint.imap.host", "127.0.0.1");
        System.setProperty("starprint.imap.port", String.valueOf(port));
    }

    @Override
    public void close() {
        System.clearProperty("starprint.imap.host");
        System.clearProperty("starprint.imap.port");
        server.stop();
        SSLContext.setDefault(defaultSsl);
    }
}
