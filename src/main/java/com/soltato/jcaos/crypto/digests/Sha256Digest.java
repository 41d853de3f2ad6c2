package com.soltato.jcaos.crypto.digests;

import org.bouncycastle.crypto.digests.SHA256Digest;

/**
 * SHA-256 (FIPS 180-4): BouncyCastle's SHA256Digest with an update over a whole byte array.
 */
public class Sha256Digest extends SHA256Digest
{
  public Sha256Digest()
  {
    super();
  }

  /**
   * Copies the running state, so a copy can be finished while this one goes on.
   */
  public Sha256Digest(Sha256Digest t)
  {
    super(t);
  }

  /** Adds all of in to the digest. */
  public void update(byte[] in)
  {
    // Same as update(in, 0, in.length); a null array throws.
    update(in, 0, in.length);
  }
}
