package com.soltato.jcaos.crypto.params;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A KCDSA public key: Y = G^(X^-1 mod Q) mod P, with its domain parameters. Like BouncyCastle's
 * DSAPublicKeyParameters.
 */
public class KCDSAPublicKeyParameters
  extends AsymmetricKeyParameter
{
  private BigInteger y;
  private KCDSAParameters params;

  /**
   * Y and the parameters are kept as given; nothing here checks that Y lies in the group.
   */
  public KCDSAPublicKeyParameters(BigInteger y, KCDSAParameters params)
  {
    // false makes isPrivate() return false, which marks this as a public key.
    super(false);
    this.y = y;
    this.params = params;
  }

  public BigInteger getY()
  {
    return y;
  }

  public KCDSAParameters getParameters()
  {
    return params;
  }
}
