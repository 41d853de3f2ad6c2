package com.soltato.jcaos.crypto.generators;

import java.math.BigInteger;
import java.security.SecureRandom;

import com.soltato.jcaos.crypto.params.KCDSAParameters;

/**
 * Generates KCDSA domain parameters in the form TTAS.KO-12.0001 gives them: a prime J of size - |Q| bits,
 * then primes Q of |Q| bits until P = 2JQ + 1 is a prime of size bits, and G = H^(2J) mod P for a random
 * H with G != 1. |Q| is 160 bits for a P of up to 1024 bits and 256 bits above. The candidates are drawn
 * from the given random (the standard's seed and counter, which let a third party check the primes, are
 * not kept); those with a factor below 2000 are passed over before the prime tests. Like BouncyCastle's
 * DSAParametersGenerator.
 */
public class KCDSAParametersGenerator
{
  private static final BigInteger ONE = BigInteger.valueOf(1);
  private static final BigInteger TWO = BigInteger.valueOf(2);

  /** the product of the odd primes below 2000 */
  private static final BigInteger SMALL_PRIMES;

  /**
   * Built once at class load. A gcd of 1 with it means no odd prime factor below 2000.
   */
  static
  {
    BigInteger product = ONE;
    for (int i = 3; i < 2000; i += 2)
    {
      if (BigInteger.valueOf(i).isProbablePrime(30))
        product = product.multiply(BigInteger.valueOf(i));
    }
    SMALL_PRIMES = product;
  }

  private int size;
  private int certainty;
  private SecureRandom random;

  /**
   * @param size the bit length of P
   * @param certainty the certainty of the prime tests
   * @param random the source of the candidates
   */
  public void init(int size, int certainty, SecureRandom random)
  {
    this.size = size;
    this.certainty = certainty;
    this.random = random;
  }

  public KCDSAParameters generateParameters()
  {
    int qSize = size <= 1024 ? 160 : 256;
    // This holds 2J, not J. For size 2048, J has 1792 bits and Q has 256. size must exceed qSize
    // by at least 2.
    BigInteger j2 = new BigInteger(size - qSize, certainty, random).shiftLeft(1);
    BigInteger p, q;

    do
    {
      // Exactly qSize bits and odd: the top and bottom bits are set.
      q = new BigInteger(qSize - 1, random).setBit(qSize - 1).setBit(0);
      p = j2.multiply(q).add(ONE);
    }
    // The cheap length and gcd checks run before the prime tests. There is no bound on the
    // retries.
    while (p.bitLength() != size || !q.gcd(SMALL_PRIMES).equals(ONE) || !p.gcd(SMALL_PRIMES).equals(ONE)
      || !q.isProbablePrime(certainty) || !p.isProbablePrime(certainty));

    BigInteger pMinusTwo = p.subtract(TWO);
    BigInteger g;
    do
    {
      // mod (P - 2) gives 0..P-3, so H lies in 2..P-1.
      BigInteger h = new BigInteger(size, random).mod(pMinusTwo).add(TWO);
      // Since P - 1 = 2JQ, G^Q = 1 mod P, so a G other than 1 has the prime order Q.
      g = h.modPow(j2, p);
    }
    while (g.equals(ONE));

    return new KCDSAParameters(p, q, g);
  }
}
