package com.soltato.jcaos.crypto.params;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A KCDSA private key: X, 0 < X < Q, with its domain parameters. Like BouncyCastle's DSAPrivateKeyParameters.
 */
public class KCDSAPrivateKeyParameters
  extends AsymmetricKeyParameter
{
  private BigInteger x;
  private KCDSAParameters params;

  public KCDSAPrivateKeyParameters(BigInteger x, KCDSAParameters params)
  {
    // true marks this as a private key.
    super(true);
    // The range 0 < X < Q is not checked here.
    this.x = x;
    this.params = params;
  }

  public BigInteger getX()
  {
    return x;
  }

  public KCDSAParameters getParameters()
  {
    return params;
  }
}
