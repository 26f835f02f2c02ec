package com.soldarix.lib.security;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;

/**
 * Factory to create class for encrypting, signing,..
 */
public class CryptoFactory {

	/**
	 * Returns a new object for MessageDigest. Represent a cryptographic hash
	 * function - SHA..
	 * 
	 * Falls back to every installed provider if the default lookup fails.
	 * 
	 * @param algorithm - SHA-1...
	 * @return MessageDigest, or null if no provider supports the algorithm
	 */
	public static MessageDigest getMessageDigest(String algorithm) {
		// Stays null unless the default lookup succeeds, which is what triggers the provider scan
		// below.
		MessageDigest out = null;

		try {
			out = MessageDigest.getInstance(algorithm);
		} catch (Exception e) {
			// sometimes, fail
		}

		if (out == null) {
			// Providers are scanned in preference order, and the first one that supports the
			// algorithm wins.
			Provider[] pro = Security.getProviders();
			for (Provider provider : pro) {
				try {
					// Any failure for one provider, such as an unsupported algorithm, moves on to
					// the next.
					out = MessageDigest.getInstance(algorithm, provider.getName());
					return out;
				} catch (Exception e) {
					// next provider
				}
			}
		}

		// Still null when neither the default lookup nor any provider succeeded.
		return out;
	}

	/**
	 * Returns a new object for KeyFactory. Represent a public and private key
	 * - RSA...
	 * 
	 * Falls back to every installed provider if the default lookup fails.
	 * 
	 * @param algorithm - RSA, DSA...
	 * @return KeyFactory, or null if no provider supports the algorithm
	 */
	public static KeyFactory getKeyFactory(String algorithm) {
		// Same fallback as getMessageDigest: try the default lookup, then each installed provider
		// in order.
		KeyFactory out = null;

		try {
			out = KeyFactory.getInstance(algorithm);
		} catch (Exception e) {
			// sometimes, fail
		}

		if (out == null) {
			Provider[] pro = Security.getProviders();
			for (Provider provider : pro) {
				try {
					out = KeyFactory.getInstance(algorithm, provider.getName());
					return out;
				} catch (Exception e) {
					// next provider
				}
			}
		}

		return out;
	}

	/**
	 * Returns a new object for Signature. Represent the digital signature
	 * algorithm - SHA1withRSA, SHA256withECDSA...
	 * 
	 * Falls back to every installed provider if the default lookup fails.
	 * 
	 * @param algorithm - SHA1withRSA, SHA256withECDSA, SHA384withECDSA...
	 * @return Signature, or null if no provider supports the algorithm
	 */
	public static Signature getSignature(String algorithm) {
		// Same fallback as getMessageDigest.
		Signature out = null;

		try {
			out = Signature.getInstance(algorithm);
		} catch (Exception e) {
			// sometimes, fail
		}

		if (out == null) {
			Provider[] pro = Security.getProviders();
			for (Provider provider : pro) {
				try {
					out = Signature.getInstance(algorithm, provider.getName());
					return out;
				} catch (Exception e) {
					// next provider
				}
			}
		}

		return out;
	}

	/**
	 * Returns a new object for KeyPairGenerator. Supply key pairs - RSA,
	 * EC,...
	 * 
	 * Falls back to every installed provider if the default lookup fails.
	 * 
	 * @param algorithm - RSA, EC...
	 * @return KeyPairGenerator, or null if no provider supports the algorithm
	 */
	public static KeyPairGenerator getKeyPairGenerator(String algorithm) {
		// Same fallback as getMessageDigest.
		KeyPairGenerator out = null;
		try {
			out = KeyPairGenerator.getInstance(algorithm);
		} catch (Exception e) {
			// sometimes, fail
		}

		if (out == null) {
			Provider[] pro = Security.getProviders();
			for (Provider provider : pro) {
				try {
					out = KeyPairGenerator.getInstance(algorithm, provider.getName());
					return out;
				} catch (Exception e) {
					// next provider
				}
			}
		}

		return out;
	}

	/**
	 * Returns a new Cipher, trying every installed provider if the default
	 * lookup fails.
	 * 
	 * @param transformation - RSA, RSA/ECB/PKCS1Padding, RSA/None/NoPadding
	 *            ....
	 * @return Cipher, or null if no provider supports the transformation
	 */
	public static Cipher getCipher(String transformation) {
		// Same fallback as getMessageDigest.
		Cipher out = null;

		try {
			out = Cipher.getInstance(transformation);
		} catch (Exception e) {
			// sometimes, fail
		}

		if (out == null) {
			Provider[] pro = Security.getProviders();
			for (Provider provider : pro) {
				try {
					// Each provider is asked for the whole transformation string, e.g.
					// "RSA/ECB/PKCS1Padding", not just the algorithm.
					out = Cipher.getInstance(transformation, provider.getName());
					return out;
				} catch (Exception e) {
					// next provider
				}
			}
		}

		return out;
	}

	/**
	 * Returns a new SecretKeyFactory. Represents a factory for secret keys.
	 * 
	 * @param algorithmName DES...
	 * @return SecretKeyFactory, or null if no provider supports the algorithm
	 */
	public static SecretKeyFactory getSecretKeyFactory(String algorithmName) {
		// Same fallback as getMessageDigest.
		SecretKeyFactory out = null;
		try {
			out = SecretKeyFactory.getInstance(algorithmName);
		} catch (Exception e) {
			// some times fail
		}

		if (out == null) {
			Provider[] pro = Security.getProviders();
			for (Provider provider : pro) {
				try {
					out = SecretKeyFactory.getInstance(algorithmName, provider.getName());
					return out;
				} catch (Exception e) {
					// try next provider
				}

			}
		}

		// Still null when no provider supports algorithmName.
		return out;
	}

}
