/*
 * Looks up JCA service objects (digest, key factory, signature, key pair generator and cipher) for
 * an algorithm name. Each method first tries the default lookup. Only if that fails does it walk
 * Security.getProviders() in preference order, asking each provider by name and keeping the first
 * that succeeds. Every method returns null when no provider supports the algorithm, so callers
 * must check for null or catch the resulting NullPointerException.
 */
package vn.soldarix.security.util;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;

/*
 * Helper class to look up cryptographic service objects, falling back to
 * each installed provider by name when the default lookup fails.
 * Any request here may return null, client code should handle it.
 */
public class ProviderLookup {
	/**
	 * @param algorithm
	 * @return MessageDigest from cryptographic provider, or null
	 */
	public static MessageDigest getDigest(String algorithm) {
		MessageDigest result = null;

		try {
			result = MessageDigest.getInstance(algorithm);
		} catch (Exception e) {
		}
		if (result == null) {
			Provider[] providers = Security.getProviders();
			for (Provider provider : providers) {
				try {
					// The break runs only when getInstance returns; a provider that throws is
					// skipped and result stays null.
					result = MessageDigest.getInstance(algorithm,provider.getName());
					break;
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	public static KeyFactory getKeyFactory(String algorithm) {
		KeyFactory result = null;
		try {
			result = KeyFactory.getInstance(algorithm);
		} catch (Exception e) {
		}
		if (result == null) {
			Provider[] providers = Security.getProviders();
			for (Provider provider : providers) {
				try {
					result = KeyFactory.getInstance(algorithm, provider.getName());
					break;
				} catch (Exception e) {
				}
			}
		}

		return result;
	}


	public static java.security.Signature getSignature(String algorithm) {
		java.security.Signature result = null;
		try {
			result = java.security.Signature.getInstance(algorithm);
		} catch (Exception e) {
		}

		if (result == null) {
			Provider[] providers = Security.getProviders();
			for (Provider provider : providers) {
				try {
					result = java.security.Signature.getInstance(algorithm,
							provider.getName());
					break;
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	public static KeyPairGenerator getKeyPairGenerator(String algorithm) {
		KeyPairGenerator result = null;
		try {
			result = KeyPairGenerator.getInstance(algorithm);
		} catch (Exception e) {
		}
		if (result == null) {
			Provider[] providers = Security.getProviders();
			for (Provider provider : providers) {
				try {
					result = KeyPairGenerator.getInstance(algorithm,provider.getName());
					break;				
				} catch (Exception e) {
				}
			}
		}
		return result;
	}
	
	public static Cipher getCipher(String algorithm) {
		Cipher result = null;
		try {
			result = Cipher.getInstance(algorithm);
		} catch (Exception e) {
		}

		// The whole transformation, including mode and padding, must be supported by one provider;
		// a provider lacking the padding throws and is passed over.
		if (result == null) {
			Provider[] providers = Security.getProviders();
			for (Provider provider : providers) {
				try {
					result = Cipher.getInstance(algorithm, provider.getName());
					break;
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

}
