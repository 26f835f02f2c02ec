/*
 * Looks up Java Cryptography Architecture engine objects (message digest, key factory, signature,
 * key pair generator, cipher) by algorithm name without throwing. Each method first asks for the
 * default provider's instance. If that lookup fails, it walks Security.getProviders() in
 * preference order and returns the first instance a named provider can build. Every exception is
 * swallowed, so a null result is the only sign that no installed provider supports the name. The
 * methods share no state and can be called in any order.
 */
package vn.soldarix.util;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;

import javax.crypto.Cipher;

/**
 * Looks up security objects with the default provider first and then with each
 * installed provider in turn.
 */
public class CryptoFactory
{
    /**
     * Returns null rather than throwing when the algorithm is unknown, so callers such as Sha1Util
     * must expect a null digest.
     */
    public static MessageDigest getMessageDigest(String algorithm)
    {
        MessageDigest digest = null;
        try
        {
            // A failure here leaves digest null, which is what triggers the provider loop below.
            digest = MessageDigest.getInstance(algorithm);
        }
        catch (Exception e) {
        }

        if (digest == null)
        {
            // Providers are tried in preference order, and the first one that builds the digest is
            // returned at once.
            for (Provider provider : Security.getProviders())
            {
                try
                {
                    MessageDigest providerDigest = MessageDigest.getInstance(algorithm, provider.getName());
                    return providerDigest;
                }
                catch (Exception e)
                {
                }
            }
        }
        // Reached when the default lookup succeeded or when every provider failed, in which case
        // the value is null.
        return digest;
    }

    public static KeyFactory getKeyFactory(String algorithm)
    {
        KeyFactory keyFactory = null;
        try
        {
            // An unknown algorithm or other failure leaves keyFactory null and falls through to
            // the per-provider search.
            keyFactory = KeyFactory.getInstance(algorithm);
        }
        catch (Exception e) {
        }

        if (keyFactory == null)
        {
            for (Provider provider : Security.getProviders())
            {
                try
                {
                    KeyFactory providerKeyFactory = KeyFactory.getInstance(algorithm, provider.getName());
                    return providerKeyFactory;
                }
                catch (Exception e)
                {
                }
            }
        }
        return keyFactory;
    }

    public static Signature getSignature(String algorithm)
    {
        Signature signature = null;
        try
        {
            // The name combines a digest and a key type, and any lookup failure only leads to the
            // provider loop.
            signature = Signature.getInstance(algorithm);
        }
        catch (Exception e) {
        }

        if (signature == null)
        {
            for (Provider provider : Security.getProviders())
            {
                try
                {
                    Signature providerSignature = Signature.getInstance(algorithm, provider.getName());
                    return providerSignature;
                }
                catch (Exception e)
                {
                }
            }
        }
        return signature;
    }

    public static KeyPairGenerator getKeyPairGenerator(String algorithm)
    {
        KeyPairGenerator generator = null;
        try
        {
            // A failure leaves generator null; the result still needs initialising with a key size
            // or parameters before use.
            generator = KeyPairGenerator.getInstance(algorithm);
        }
        catch (Exception e) {
        }

        if (generator == null)
        {
            for (Provider provider : Security.getProviders())
            {
                try
                {
                    KeyPairGenerator providerGenerator = KeyPairGenerator.getInstance(algorithm, provider.getName());
                    return providerGenerator;
                }
                catch (Exception e)
                {
                }
            }
        }
        return generator;
    }

    public static Cipher getCipher(String transformation)
    {
        Cipher cipher = null;
        try
        {
            // The argument is a full transformation string with algorithm, mode and padding, and
            // it is passed unchanged to each provider below.
            cipher = Cipher.getInstance(transformation);
        }
        catch (Exception e) {
        }

        if (cipher == null)
        {
            for (Provider provider : Security.getProviders())
            {
                try
                {
                    Cipher providerCipher = Cipher.getInstance(transformation, provider.getName());
                    return providerCipher;
                }
                catch (Exception e)
                {
                }
            }
        }
        // Null when no provider accepted the transformation.
        return cipher;
    }
}
