package com.soltato.jcaos.jce.provider;

import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/**
 * Turns JCA RSA keys into BouncyCastle's lightweight RSA key parameters for the provider's signature engines
 * (JCAOSDigestSignature). A CRT private key keeps its CRT values.
 */
class ExcludedNameTree
{
  private ExcludedNameTree() {
  }

  static RSAKeyParameters toPublicKeyParameters(RSAPublicKey key)
  {
    // false marks the parameters as a public key to BouncyCastle's RSA engines.
    return new RSAKeyParameters(false, key.getModulus(), key.getPublicExponent());
  }

  static RSAKeyParameters toPrivateKeyParameters(RSAPrivateKey key)
  {
    // A CRT key keeps P, Q and the CRT exponents, which lets BouncyCastle's RSA engine take the
    // CRT path.
    if (key instanceof RSAPrivateCrtKey) {
      RSAPrivateCrtKey k = (RSAPrivateCrtKey)key;
      return new RSAPrivateCrtKeyParameters(k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(),
          k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient());
    }
    // Any other private key carries only the modulus and the private exponent, so it is used
    // without CRT.
    return new RSAKeyParameters(true, key.getModulus(), key.getPrivateExponent());
  }
}
