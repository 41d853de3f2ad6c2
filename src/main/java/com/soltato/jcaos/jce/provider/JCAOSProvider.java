/*
 * Registers the "JCAOS" provider's services. The constructor maps each "Type.Algorithm" key to the
 * class the JCA instantiates on lookup, and each "Alg.Alias" key to another registered algorithm
 * name, so OIDs and alternate spellings resolve to the same class. Most classes are
 * BouncyCastle's, named by string under the BC prefix; the KCDSA, HAS-160 and random generator
 * classes are the library's own. The static installProvider methods add one shared instance to
 * java.security.Security and can extend it or move it to the front. The nested DigestDRBG classes
 * serve SecureRandom, seeding themselves from another provider's generator.
 */
package com.soltato.jcaos.jce.provider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;

/**
 * The "JCAOS" JCA provider: what the library (com.soltato.jcaos) and the SSO library
 * (com.soltato.sso.crypto.DSCryptoApi) ask of it by that name: message digests, RSA/ECDSA/DSA signatures,
 * the RSA, SEED, DES, DESede, AES, RC2 and RC4 ciphers, HMACs, key factories and generators, algorithm
 * parameters and the SHA256DRBG and SHA1PRNG random generators. The work is done by BouncyCastle's
 * implementations (bcprov 1.46), and for HAS160 and KCDSA by the library's own (crypto.digests.HAS160Digest,
 * crypto.signers.KCDSASigner). ARIA and LEA are not served.
 */
public final class JCAOSProvider extends Provider
{
  /**
   * This is both the Provider's name and the key the install methods and DigestDRBG use to find
   * the installed instance, so all of those lookups depend on it.
   */
  public static final String PROVIDER_NAME = "JCAOS";

  private static final long serialVersionUID = 1L;

  /**
   * Prefix of BouncyCastle's provider package. Class names are kept as strings, so the JCA loads
   * each one by reflection only when that algorithm is requested.
   */
  private static final String BC = "org.bouncycastle.jce.provider.";

  public JCAOSProvider()
  {
    super(PROVIDER_NAME, 1.0, "JCAOS provider (digests, signatures, ciphers, MACs, keys, SHA256DRBG through BouncyCastle)");

    // SHA256 and SEED are registered ahead of the grouped sections. The provider keeps one value
    // per key, so a later put with the same key would replace these entries.
    put("MessageDigest.SHA256", "org.bouncycastle.jce.provider.JDKMessageDigest$SHA256");
    put("Alg.Alias.MessageDigest.SHA-256", "SHA256");

    // Cipher.SEED is the ECB class. A transformation such as "SEED/CBC/PKCS5Padding" has no key of
    // its own, so the JCA falls back to this key and sets mode and padding on the instance.
    put("Cipher.SEED", "org.bouncycastle.jce.provider.symmetric.SEED$ECB");
    put("AlgorithmParameters.SEED", "org.bouncycastle.jce.provider.symmetric.SEED$AlgParams");
    put("KeyGenerator.SEED", "org.bouncycastle.jce.provider.symmetric.SEED$KeyGen");

    // Registered by the nested class's binary name, with "$", which is the form Class.forName
    // needs.
    put("SecureRandom.SHA256DRBG", SHA256DRBG.class.getName());

    // message digests
    put("MessageDigest.SHA1", BC + "JDKMessageDigest$SHA1");
    // An alias's value must match an existing algorithm key exactly, so "SHA-1" and "SHA" both
    // resolve to MessageDigest.SHA1.
    put("Alg.Alias.MessageDigest.SHA-1", "SHA1");
    put("Alg.Alias.MessageDigest.SHA", "SHA1");
    put("MessageDigest.SHA224", BC + "JDKMessageDigest$SHA224");
    put("Alg.Alias.MessageDigest.SHA-224", "SHA224");
    put("MessageDigest.SHA384", BC + "JDKMessageDigest$SHA384");
    put("Alg.Alias.MessageDigest.SHA-384", "SHA384");
    put("MessageDigest.SHA512", BC + "JDKMessageDigest$SHA512");
    put("Alg.Alias.MessageDigest.SHA-512", "SHA512");
    put("MessageDigest.MD5", BC + "JDKMessageDigest$MD5");
    put("MessageDigest.MD2", BC + "JDKMessageDigest$MD2");
    // OID aliases let a caller take the dotted OID from an AlgorithmIdentifier and pass it
    // straight to getInstance.
    put("Alg.Alias.MessageDigest.1.3.14.3.2.26", "SHA1");
    put("Alg.Alias.MessageDigest.2.16.840.1.101.3.4.2.1", "SHA256");
    put("Alg.Alias.MessageDigest.2.16.840.1.101.3.4.2.2", "SHA384");
    put("Alg.Alias.MessageDigest.2.16.840.1.101.3.4.2.3", "SHA512");
    put("Alg.Alias.MessageDigest.2.16.840.1.101.3.4.2.4", "SHA224");
    put("Alg.Alias.MessageDigest.1.2.840.113549.2.5", "MD5");
    put("MessageDigest.HAS160", HAS160.class.getName());
    put("Alg.Alias.MessageDigest.1.2.410.200004.1.2", "HAS160");

    // signatures
    put("Signature.MD5withRSA", BC + "JDKDigestSignature$MD5WithRSAEncryption");
    put("Signature.SHA1withRSA", BC + "JDKDigestSignature$SHA1WithRSAEncryption");
    put("Signature.SHA224withRSA", BC + "JDKDigestSignature$SHA224WithRSAEncryption");
    put("Signature.SHA256withRSA", BC + "JDKDigestSignature$SHA256WithRSAEncryption");
    put("Signature.SHA384withRSA", BC + "JDKDigestSignature$SHA384WithRSAEncryption");
    put("Signature.SHA512withRSA", BC + "JDKDigestSignature$SHA512WithRSAEncryption");
    put("Signature.SHA1withECDSA", BC + "asymmetric.ec.Signature$ecDSA");
    put("Signature.SHA224withECDSA", BC + "asymmetric.ec.Signature$ecDSA224");
    put("Signature.SHA256withECDSA", BC + "asymmetric.ec.Signature$ecDSA256");
    put("Signature.SHA384withECDSA", BC + "asymmetric.ec.Signature$ecDSA384");
    put("Signature.SHA512withECDSA", BC + "asymmetric.ec.Signature$ecDSA512");
    put("Signature.SHA1withDSA", BC + "JDKDSASigner$stdDSA");
    // HAS-160 and KCDSA signatures are served by the library's classes rather than BouncyCastle's.
    put("Signature.HAS160withRSA", JCAOSDigestSignature.HAS160WithRSAEncryption.class.getName());
    put("Signature.SHA1withKCDSA", JCAOSKCDSASignature.SHA1withKCDSA.class.getName());
    put("Signature.SHA256withKCDSA", JCAOSKCDSASignature.SHA256withKCDSA.class.getName());
    put("Signature.HAS160withKCDSA", JCAOSKCDSASignature.HAS160withKCDSA.class.getName());
    // the generators name a signature "<digest>with<key algorithm>", and an EC key names itself "EC"
    put("Alg.Alias.Signature.SHA1withEC", "SHA1withECDSA");
    put("Alg.Alias.Signature.SHA224withEC", "SHA224withECDSA");
    put("Alg.Alias.Signature.SHA256withEC", "SHA256withECDSA");
    put("Alg.Alias.Signature.SHA384withEC", "SHA384withECDSA");
    put("Alg.Alias.Signature.SHA512withEC", "SHA512withECDSA");
    put("Alg.Alias.Signature.1.2.840.113549.1.1.4", "MD5withRSA");
    put("Alg.Alias.Signature.1.2.840.113549.1.1.5", "SHA1withRSA");
    put("Alg.Alias.Signature.1.2.840.113549.1.1.14", "SHA224withRSA");
    put("Alg.Alias.Signature.1.2.840.113549.1.1.11", "SHA256withRSA");
    put("Alg.Alias.Signature.1.2.840.113549.1.1.12", "SHA384withRSA");
    put("Alg.Alias.Signature.1.2.840.113549.1.1.13", "SHA512withRSA");
    put("Alg.Alias.Signature.1.2.840.10045.4.1", "SHA1withECDSA");
    put("Alg.Alias.Signature.1.2.840.10045.4.3.2", "SHA256withECDSA");
    put("Alg.Alias.Signature.1.2.840.10045.4.3.3", "SHA384withECDSA");
    put("Alg.Alias.Signature.1.2.840.10045.4.3.4", "SHA512withECDSA");
    put("Alg.Alias.Signature.1.2.840.10040.4.3", "SHA1withDSA");
    put("Alg.Alias.Signature.1.2.410.200004.1.22", "HAS160withKCDSA");
    put("Alg.Alias.Signature.1.2.410.200004.1.23", "SHA1withKCDSA");
    put("Alg.Alias.Signature.1.2.410.200004.1.38", "SHA256withKCDSA");

    // ciphers (mode and padding are set on them: "SEED/CBC/PKCS5Padding", "RSA/ECB/PKCS1Padding" ...)
    put("Cipher.RSA", BC + "JCERSACipher$NoPadding");
    // jcaos names PKCS#1 v1.5 padding "PKCSV1_5Padding" (cms.EnvelopedDataGenerator, cms.EnvelopedData)
    put("Cipher.RSA/ECB/PKCSV1_5Padding", BC + "JCERSACipher$PKCS1v1_5Padding");
    put("Cipher.DES", BC + "JCEBlockCipher$DES");
    put("Cipher.DESede", BC + "symmetric.DESede$ECB");
    // Both alternate spellings lead to the one DESede ECB class.
    put("Alg.Alias.Cipher.TripleDES", "DESede");
    put("Alg.Alias.Cipher.3DES", "DESede");
    put("Cipher.AES", BC + "symmetric.AES$ECB");
    put("Cipher.RC2", BC + "JCEBlockCipher$RC2");
    put("Cipher.RC4", BC + "symmetric.ARC4$Base");
    put("Alg.Alias.Cipher.ARC4", "RC4");

    // MACs
    put("Mac.HmacSHA1", BC + "JCEMac$SHA1");
    put("Mac.HmacSHA224", BC + "JCEMac$SHA224");
    put("Mac.HmacSHA256", BC + "JCEMac$SHA256");
    put("Mac.HmacSHA384", BC + "JCEMac$SHA384");
    put("Mac.HmacSHA512", BC + "JCEMac$SHA512");
    put("Mac.DESMac", BC + "JCEMac$DES");

    // keys
    put("KeyFactory.RSA", BC + "JDKKeyFactory$RSA");
    put("KeyFactory.EC", BC + "asymmetric.ec.KeyFactory$EC");
    // The "ECDSA" spelling reaches the same factory as "EC", which is the name an EC key reports
    // as its algorithm.
    put("Alg.Alias.KeyFactory.ECDSA", "EC");
    put("KeyFactory.DSA", BC + "JDKKeyFactory$DSA");
    // KCDSA keys come from the library's factory, and its key pairs from the nested
    // JCAOSKeyGenerator.KCDSA class.
    put("KeyFactory.KCDSA", JCAOSKCDSAKeyFactory.class.getName());
    put("KeyPairGenerator.RSA", BC + "JDKKeyPairGenerator$RSA");
    put("KeyPairGenerator.EC", BC + "asymmetric.ec.KeyPairGenerator$EC");
    put("Alg.Alias.KeyPairGenerator.ECDSA", "EC");
    put("KeyPairGenerator.DSA", BC + "JDKKeyPairGenerator$DSA");
    put("KeyPairGenerator.KCDSA", JCAOSKeyGenerator.KCDSA.class.getName());
    put("KeyGenerator.DES", BC + "JCEKeyGenerator$DES");
    put("KeyGenerator.DESede", BC + "symmetric.DESede$KeyGenerator");
    put("KeyGenerator.AES", BC + "symmetric.AES$KeyGen");
    put("KeyGenerator.RC2", BC + "JCEKeyGenerator$RC2");
    put("KeyGenerator.RC4", BC + "symmetric.ARC4$KeyGen");
    put("KeyGenerator.HmacSHA1", BC + "JCEKeyGenerator$HMACSHA1");
    put("KeyGenerator.HmacSHA256", BC + "JCEKeyGenerator$HMACSHA256");

    // algorithm parameters
    put("AlgorithmParameters.DES", BC + "JDKAlgorithmParameters$IVAlgorithmParameters");
    // DESede reuses the IV parameters class registered for DES.
    put("AlgorithmParameters.DESede", BC + "JDKAlgorithmParameters$IVAlgorithmParameters");
    put("AlgorithmParameters.AES", BC + "symmetric.AES$AlgParams");
    put("AlgorithmParameters.RC2", BC + "JDKAlgorithmParameters$RC2AlgorithmParameters");
    put("AlgorithmParameters.DSA", BC + "JDKAlgorithmParameters$DSA");
    // KCDSA parameters are P, Q, G as DSA's (JCAOSAlgorithmParameterGenerator.KCDSA)
    put("AlgorithmParameters.KCDSA", BC + "JDKAlgorithmParameters$DSA");
    put("AlgorithmParameters.OAEP", BC + "JDKAlgorithmParameters$OAEP");
    // the library's own generators look their parameters up in this provider; BouncyCastle's look them up
    // in "BC", which is not installed
    put("AlgorithmParameterGenerator.DES", JCAOSAlgorithmParameterGenerator.DES.class.getName());
    put("AlgorithmParameterGenerator.DESede", JCAOSAlgorithmParameterGenerator.DES.class.getName());
    put("AlgorithmParameterGenerator.AES", JCAOSAlgorithmParameterGenerator.AES.class.getName());
    put("AlgorithmParameterGenerator.RC2", JCAOSAlgorithmParameterGenerator.RC2.class.getName());
    // DSA parameter generation is the one generator in this group left to BouncyCastle's class.
    put("AlgorithmParameterGenerator.DSA", BC + "JDKAlgorithmParameterGenerator$DSA");
    put("AlgorithmParameterGenerator.SEED", JCAOSAlgorithmParameterGenerator.SEED.class.getName());
    put("AlgorithmParameterGenerator.KCDSA", JCAOSAlgorithmParameterGenerator.KCDSA.class.getName());

    // A caller asking this provider for "SHA1PRNG" gets the SHA-1 DigestDRBG below, not the
    // platform generator of that name.
    put("SecureRandom.SHA1PRNG", SHA1PRNG.class.getName());
  }

  /** Adds the provider to java.security.Security once. */
  public static synchronized void installProvider()
  {
    // Checking by name first keeps a repeated call from adding a second instance. All three
    // install methods are static synchronized on the same class, so this check and the add run as
    // one step.
    if (Security.getProvider(PROVIDER_NAME) == null)
      Security.addProvider(new JCAOSProvider());
  }

  /**
   * Adds the provider (once) and registers the given services on it: names[i] ("Type.Algorithm") is served
   * by the class classNames[i].
   */
  public static synchronized void installProvider(String[] names, String[] classNames)
  {
    installProvider();
    // The instance found under this name is extended in place, so services added here are visible
    // to every later lookup.
    Provider provider = Security.getProvider(PROVIDER_NAME);
    // Pairs are matched by index, and entries past the shorter array are ignored; for example,
    // three names with two class names register only the first two.
    for (int i = 0; i < names.length && i < classNames.length; i++)
      provider.put(names[i], classNames[i]);
  }

  /** Adds the provider (once); when preferred, it is moved to the head of the provider list. */
  public static synchronized void installProvider(boolean preferred)
  {
    installProvider();
    if (!preferred)
      return;

    // Security positions are 1-based and the array is 0-based, so index 0 is position 1, the head,
    // and nothing needs to move.
    Provider[] providers = Security.getProviders();
    if (providers.length > 0 && providers[0].getName().equals(PROVIDER_NAME))
      return;

    // The instance is fetched before removal, so the same object is reinserted, including any
    // services added by the two-array method. insertProviderAt with position 1 shifts the others
    // down by one.
    Provider provider = Security.getProvider(PROVIDER_NAME);
    Security.removeProvider(PROVIDER_NAME);
    Security.insertProviderAt(provider, 1);
  }

  /** SecureRandom over a BouncyCastle digest generator, seeded from the platform's SecureRandom. */
  static class DigestDRBG extends SecureRandomSpi
  {
    private static final long serialVersionUID = 1L;

    /**
     * BouncyCastle's generator does the hashing; this class routes the SecureRandomSpi calls to
     * it.
     */
    private final DigestRandomGenerator generator;

    DigestDRBG(Digest digest)
    {
      generator = new DigestRandomGenerator(digest);
      // The 32 bytes from another provider's generator are added at construction, so even the
      // first engineNextBytes draws on outside seed material.
      generator.addSeedMaterial(platformRandom().generateSeed(32));
    }

    private static SecureRandom platformRandom()
    {
      // Providers are searched in preference order, and this one is skipped. Picking its own
      // SHA256DRBG or SHA1PRNG would construct another DigestDRBG, which would call this method
      // again without end.
      for (Provider provider : Security.getProviders())
      {
        if (provider.getName().equals(PROVIDER_NAME))
          continue;
        for (Provider.Service service : provider.getServices())
        {
          if (!service.getType().equals("SecureRandom"))
            continue;
          try
          {
            // The first SecureRandom service that instantiates is used; one that throws
            // NoSuchAlgorithmException is passed over for the next.
            return SecureRandom.getInstance(service.getAlgorithm(), provider);
          }
          catch (NoSuchAlgorithmException e)
          {
          }
        }
      }
      // Reached when no other provider yields a SecureRandom instance.
      return new SecureRandom();
    }

    protected void engineSetSeed(byte[] seed)
    {
      // Caller seed is added to the generator's existing state through addSeedMaterial rather than
      // replacing it.
      generator.addSeedMaterial(seed);
    }

    protected void engineNextBytes(byte[] bytes)
    {
      generator.nextBytes(bytes);
    }

    protected byte[] engineGenerateSeed(int numBytes)
    {
      // Seed requests bypass the digest generator, and each call looks up a platform generator
      // again.
      return platformRandom().generateSeed(numBytes);
    }
  }

  /** SecureRandom over BouncyCastle's SHA-256 digest generator. */
  public static final class SHA256DRBG extends DigestDRBG
  {
    private static final long serialVersionUID = 1L;

    public SHA256DRBG()
    {
      // The digest chosen here drives the generator; each instance gets its own digest and
      // generator state.
      super(new SHA256Digest());
    }
  }

  /** SecureRandom over BouncyCastle's SHA-1 digest generator. */
  public static final class SHA1PRNG extends DigestDRBG
  {
    private static final long serialVersionUID = 1L;

    public SHA1PRNG()
    {
      super(new SHA1Digest());
    }
  }

  /** HAS-160 (crypto.digests.HAS160Digest) as a MessageDigest. */
  public static final class HAS160 extends org.bouncycastle.jce.provider.JDKMessageDigest
  {
    public HAS160()
    {
      // Wraps HAS160Digest in BouncyCastle's JDKMessageDigest adapter, which supplies the
      // MessageDigestSpi methods.
      super(new com.soltato.jcaos.crypto.digests.HAS160Digest());
    }
  }
}
