package com.soltato.jcaos.crypto.params;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

/**
 * KCDSA domain parameters (TTAS.KO-12.0001): the prime modulus P, the prime Q dividing P - 1 and the
 * generator G of the subgroup of order Q. Like BouncyCastle's DSAParameters.
 */
public class KCDSAParameters
  implements CipherParameters
{
  private BigInteger p;
  private BigInteger q;
  private BigInteger g;

  /**
   * Kept as given, with no check that they are prime or that G has order Q.
   */
  public KCDSAParameters(BigInteger p, BigInteger q, BigInteger g)
  {
    this.p = p;
    this.q = q;
    this.g = g;
  }

  public BigInteger getP()
  {
    return p;
  }

  public BigInteger getQ()
  {
    return q;
  }

  public BigInteger getG()
  {
    return g;
  }
}
