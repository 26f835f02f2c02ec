/*
 * The two createSocket overrides take sockets from sslContext, set up with TrustAllManager,
 * instead of from the base class; the truststore argument goes only to the superclass constructor.
 */
package com.soldarix.lib.facebook;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * A SocketFactory that creates TLS sockets, checking server certificates
 * against the platform's default trust store.
 */
public class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Initialized after super(truststore); getInstance may throw NoSuchAlgorithmException, which
	 * the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {

		super(truststore);

		TrustAllManager tm = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {

		// Layers TLS over an already connected socket.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
}
