package com.soltato.jcaos.jce.provider;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;

/**
 * The "JCAOS" JCA provider as far as the SSO library (com.soltato.sso.crypto.DSCryptoApi) asks it:
 * MessageDigest SHA256, Cipher SEED (with CBC and PKCS5Padding) and SecureRandom SHA256DRBG.
 * The work is done by BouncyCastle's implementations (bcprov 1.46).
 */
public final class JCAOSProvider extends Provider
{
  public static final String PROVIDER_NAME = "JCAOS";

  private static final long serialVersionUID = 1L;

  public JCAOSProvider()
  {
    super(PROVIDER_NAME, 1.0, "JCAOS provider (SHA256, SEED, SHA256DRBG through BouncyCastle)");

    put("MessageDigest.SHA256", "org.bouncycastle.jce.provider.JDKMessageDigest$SHA256");
    put("Alg.Alias.MessageDigest.SHA-256", "SHA256");

    put("Cipher.SEED", "org.bouncycastle.jce.provider.symmetric.SEED$ECB");
    put("AlgorithmParameters.SEED", "org.bouncycastle.jce.provider.symmetric.SEED$AlgParams");
    put("KeyGenerator.SEED", "org.bouncycastle.jce.provider.symmetric.SEED$KeyGen");

    put("SecureRandom.SHA256DRBG", SHA256DRBG.class.getName());
  }

  /** Adds the provider to java.security.Security once. */
  public static synchronized void installProvider()
  {
    if (Security.getProvider(PROVIDER_NAME) == null)
      Security.addProvider(new JCAOSProvider());
  }

  /** SecureRandom over BouncyCastle's SHA-256 digest generator, seeded from the platform's SecureRandom. */
  public static final class SHA256DRBG extends SecureRandomSpi
  {
    private static final long serialVersionUID = 1L;

    private final DigestRandomGenerator generator = new DigestRandomGenerator(new SHA256Digest());

    public SHA256DRBG()
    {
      generator.addSeedMaterial(new SecureRandom().generateSeed(32));
    }

    protected void engineSetSeed(byte[] seed)
    {
      generator.addSeedMaterial(seed);
    }

    protected void engineNextBytes(byte[] bytes)
    {
      generator.nextBytes(bytes);
    }

    protected byte[] engineGenerateSeed(int numBytes)
    {
      return new SecureRandom().generateSeed(numBytes);
    }
  }
}
