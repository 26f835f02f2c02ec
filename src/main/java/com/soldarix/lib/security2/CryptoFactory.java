/*
 * Looks up java.security and javax.crypto engine objects by algorithm name in two steps: first the
 * platform's default lookup, and if that throws, each installed provider by name in turn, keeping
 * the first that succeeds. Every lookup error is swallowed, so each method returns either a ready
 * instance or null, and callers must check for null. The five methods share no state and can be
 * called in any order.
 */
package com.soldarix.lib.security2;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;

public class CryptoFactory {
	
    
    /**
     * Used by DigestHex for hex digests; any name that neither the default lookup nor a provider
     * accepts, null included, yields null.
     */
    public static MessageDigest getMessageDigest(String mdAlgorithm) {
    	
    	MessageDigest messageDigest = null;
		
    	// try old-fashion way
    	try {
			messageDigest = java.security.MessageDigest.getInstance(mdAlgorithm);
			
		} catch (Exception e) { }
		
		// try all providers
		if (messageDigest == null) {
			// try each provider to create the instance
			Provider[] providers = java.security.Security.getProviders();
	    	// Providers come back from Security.getProviders in preference order, so the first one
	    	// able to build the algorithm wins; the break is reached only when getInstance did not
	    	// throw.
	    	for (int i=0; i<providers.length; i++) {
	    		Provider p = providers[i];
				try { 
					messageDigest = java.security.MessageDigest.getInstance(mdAlgorithm, p.getName());
					break;
				} catch (Exception e) {}
	    	}
		}
		return messageDigest;
    }
	
    /**
     * Same two-step lookup as getMessageDigest, for a KeyFactory of the given key type; null when
     * no provider supports it.
     */
    public static KeyFactory getKeyFactory(String type) {
    	
    	KeyFactory kf = null;
		
    	// try old-fashion way
    	try {
			kf = java.security.KeyFactory.getInstance(type);
			
		} catch (Exception e) { }
		
		// try all providers
		if (kf == null) {
			// try each provider to create instance
			Provider[] providers = java.security.Security.getProviders();
	    	for (int i=0; i<providers.length; i++) {
	    		Provider p = providers[i];
				try { 
					kf = java.security.KeyFactory.getInstance(type, p.getName());
					break;
				} catch (Exception e) {}
	    	}
		}
		return kf;
    }
    
    /**
     * Same lookup for a Signature engine; the returned object still needs initSign or initVerify
     * before use.
     */
    public static Signature getSignature(String algorithm) {
    	
    	Signature sign = null;
		
    	// try old-fashion way
    	try {
			sign = java.security.Signature.getInstance(algorithm);
			
		} catch (Exception e) { }
		
		// try all providers
		if (sign == null) {
			// try each provider
			Provider[] providers = java.security.Security.getProviders();
	    	for (int i=0; i<providers.length; i++) {
	    		Provider p = providers[i];
				try { 
					sign = java.security.Signature.getInstance(algorithm, p.getName());
					break;
				} catch (Exception e) {}
	    	}
		}
		return sign;
    }
    
    /**
     * Same lookup for a KeyPairGenerator; null when every provider rejects the algorithm.
     */
    public static KeyPairGenerator getKeyPairGenerator(String algorithm) {
		
    	KeyPairGenerator kpg = null;
		try {
			kpg = java.security.KeyPairGenerator.getInstance(algorithm);
		} catch (Exception e) {}
		
		// try each provider
		if (kpg == null) {
			Provider[] providers = java.security.Security.getProviders();
			for (int i=0; i<providers.length; i++) {
				Provider p = providers[i];
				try { 
					kpg = java.security.KeyPairGenerator.getInstance(algorithm, p.getName());
					break;
				} catch (Exception e) {}
			}
		}
		return kpg;
    }
    
    /**
     * Same lookup for a Cipher; algorithm may be a bare name or a full transformation string, and
     * the Cipher still needs init before use.
     */
    public static Cipher getCipher(String algorithm) {
		
    	Cipher cipher = null;
		try {
			cipher = javax.crypto.Cipher.getInstance(algorithm);
		} catch (Exception e) {}
		
		// try each provider
		if (cipher == null) {
			Provider[] providers = java.security.Security.getProviders();
			for (int i=0; i<providers.length; i++) {
				Provider p = providers[i];
				try { 
					cipher = javax.crypto.Cipher.getInstance(algorithm, p.getName());
					break;
				} catch (Exception e) {}
			}
		}
		return cipher;
    }
}
