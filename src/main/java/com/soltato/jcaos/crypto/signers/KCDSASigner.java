package com.soltato.jcaos.crypto.signers;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import com.soltato.jcaos.asn1.crypto.KCDSASignatureValue;
import com.soltato.jcaos.crypto.params.KCDSAParameters;
import com.soltato.jcaos.crypto.params.KCDSAPrivateKeyParameters;
import com.soltato.jcaos.crypto.params.KCDSAPublicKeyParameters;

/**
 * KCDSA signatures (TTAS.KO-12.0001) over a hash h of block length l bits. With the public key
 * Y = G^(X^-1) mod P and Z its low l bits, a message M is signed with a random K, 0 < K < Q:
 * W = G^K mod P, R = h(W), E = (R xor h(Z || M)) mod Q, S = X(K - E) mod Q. The signature (R, S) is
 * verified by R = h(Y^S G^E mod P). Its encoding is KCDSASignatureValue (R as a BIT STRING, S an INTEGER).
 * Numbers are hashed as big-endian octets of the length of P (W) or l/8 (Z).
 */
public class KCDSASigner
  implements Signer
{
  private ExtendedDigest digest;
  private KCDSAParameters params;
  private BigInteger x;
  private BigInteger y;
  private byte[] z;
  private SecureRandom random;

  public KCDSASigner(ExtendedDigest digest)
  {
    this.digest = digest;
  }

  public void init(boolean forSigning, CipherParameters param)
  {
    if (param instanceof ParametersWithRandom)
    {
      random = ((ParametersWithRandom)param).getRandom();
      param = ((ParametersWithRandom)param).getParameters();
    }
    if (forSigning)
    {
      KCDSAPrivateKeyParameters key = (KCDSAPrivateKeyParameters)param;
      params = key.getParameters();
      x = key.getX();
      // The private key gives only X, so Y is derived as G^(X^-1 mod Q) mod P.
      // BigInteger.modInverse throws ArithmeticException when X has no inverse mod Q.
      y = params.getG().modPow(x.modInverse(params.getQ()), params.getP());
      if (random == null)
        random = new SecureRandom();
    }
    else
    {
      KCDSAPublicKeyParameters key = (KCDSAPublicKeyParameters)param;
      params = key.getParameters();
      y = key.getY();
    }
    // Z is the low block-length octets of Y. With a 64-byte block, as for SHA-256, Z is the low
    // 512 bits.
    z = toOctets(y, digest.getByteLength());
    // Primes the digest with Z, so that update() then feeds M into h(Z || M).
    reset();
  }

  public void update(byte b)
  {
    digest.update(b);
  }

  public void update(byte[] in, int off, int len)
  {
    digest.update(in, off, len);
  }

  public byte[] generateSignature()
  {
    BigInteger p = params.getP();
    BigInteger q = params.getQ();
    // This must come before hashOf, which resets and reuses the same digest.
    byte[] h = hash();
    BigInteger k, s;
    byte[] r;

    // A result of S = 0 is rejected and a new K is drawn.
    do
    {
      do
      {
        // Draws q.bitLength() random bits and retries until 0 < K < Q. Each draw is accepted with
        // probability above one half, so fewer than two tries are needed on average.
        k = new BigInteger(q.bitLength(), random);
      }
      while (k.signum() == 0 || k.compareTo(q) >= 0);

      r = hashOf(params.getG().modPow(k, p));
      BigInteger e = xor(r, h).mod(q);
      s = x.multiply(k.subtract(e)).mod(q);
    }
    while (s.signum() == 0);

    // Leaves the digest holding Z, ready for the next message.
    reset();
    return new KCDSASignatureValue(r, s).getDEREncoded();
  }

  public boolean verifySignature(byte[] signature)
  {
    BigInteger p = params.getP();
    BigInteger q = params.getQ();
    // This is computed first for the same reason as in generateSignature: hashOf reuses the
    // digest.
    byte[] h = hash();

    try
    {
      KCDSASignatureValue value = KCDSASignatureValue.getInstance(ASN1Object.fromByteArray(signature));
      byte[] r = value.getSignatureValue().getBytes();
      BigInteger s = value.getSignatureInteger().getValue();
      // R must be a whole digest for xor, and S must lie in 1..Q-1.
      if (r.length != digest.getDigestSize() || s.signum() <= 0 || s.compareTo(q) >= 0)
        return false;

      BigInteger e = xor(r, h).mod(q);
      // W = Y^S G^E mod P, which equals G^K mod P for a valid signature.
      BigInteger w = y.modPow(s, p).multiply(params.getG().modPow(e, p)).mod(p);
      return java.util.Arrays.equals(r, hashOf(w));
    }
    catch (Exception e)
    {
      // Any parse or arithmetic failure counts as a mismatch and is not thrown.
      return false;
    }
    finally
    {
      // Runs on every outcome, so the next message still starts with Z.
      reset();
    }
  }

  /** Starts the next message: h(Z || M) begins with Z. */
  public void reset()
  {
    digest.reset();
    digest.update(z, 0, z.length);
  }

  private byte[] hash()
  {
    byte[] h = new byte[digest.getDigestSize()];
    digest.doFinal(h, 0);
    return h;
  }

  private byte[] hashOf(BigInteger w)
  {
    byte[] octets = toOctets(w, (params.getP().bitLength() + 7) / 8);
    digest.reset();
    digest.update(octets, 0, octets.length);
    return hash();
  }

  private static BigInteger xor(byte[] a, byte[] b)
  {
    // Only a.length bytes are used, so b must be at least as long. Both arrays are digest-sized
    // here.
    byte[] c = new byte[a.length];
    for (int i = 0; i < c.length; i++)
      c[i] = (byte)(a[i] ^ b[i]);
    return new BigInteger(1, c);
  }

  /** the low length octets of n, big-endian, zeros in front where n is shorter */
  private static byte[] toOctets(BigInteger n, int length)
  {
    // toByteArray may carry a leading zero sign byte, and taking the low octets drops it. Example:
    // 0x80 gives {00, 80}; a length of 3 yields {00, 00, 80} and a length of 1 yields {80}.
    byte[] bytes = n.toByteArray();
    byte[] octets = new byte[length];
    int copied = Math.min(length, bytes.length);
    System.arraycopy(bytes, bytes.length - copied, octets, length - copied, copied);
    return octets;
  }
}
