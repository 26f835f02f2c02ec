/*
 * Wraps the first X509TrustManager from the platform's default TrustManagerFactory and forwards
 * every check to it, so a rejected chain surfaces as that manager's CertificateException.
 */
package com.soldarix.lib.facebook;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the platform's default trust store.
 */
class TrustAllManager implements X509TrustManager {
	final TlsSocketFactory factory;

	private final X509TrustManager defaultTrustManager;

	TrustAllManager(TlsSocketFactory factory) throws NoSuchAlgorithmException,
			KeyStoreException {
		this.factory = factory;

		// Initializing with a null KeyStore makes the factory use the system default store.
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init((KeyStore) null);
		X509TrustManager found = null;
		// Takes the first X509 manager found; if there is none, construction fails with
		// KeyStoreException rather than leaving the delegate null.
		for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		defaultTrustManager = found;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}

	@Override
	public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
			throws CertificateException {
		defaultTrustManager.checkClientTrusted(x509Certificates, s);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
			throws CertificateException {
		// Throws CertificateException when the server chain doesn't validate against the default
		// store; returning normally means the chain was accepted.
		defaultTrustManager.checkServerTrusted(x509Certificates, s);
	}
}
