package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.generators.KCDSAParametersGenerator;
import com.soltato.jcaos.crypto.params.KCDSAParameters;
import com.soltato.jcaos.crypto.params.KCDSAPrivateKeyParameters;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

/**
 * The provider's key pair generators: KCDSA. enabled is the library's static switch that
 * JCAOSAlgorithmParameterGenerator reads (off by default).
 */
public class JCAOSKeyGenerator {
    public static boolean enabled;

    /**
     * KCDSA key pairs (TTAS.KO-12.0001): X random, 0 < X < Q, and Y = G^(X^-1 mod Q) mod P. The domain
     * parameters are given as a DSAParameterSpec (PKIMessageGenerator's), or made by KCDSAParametersGenerator
     * for a size (1024 when none is given).
     */
    public static class KCDSA extends KeyPairGenerator {
        private DSAParameterSpec params;
        private int size = 1024;
        private SecureRandom random;

        public KCDSA() {
            super("KCDSA");
        }

        @Override
        public void initialize(int size, SecureRandom random) {
            this.size = size;
            this.random = random;
            // A size-based initialize drops any earlier DSAParameterSpec, so the next key pair
            // gets freshly generated parameters.
            this.params = null;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof DSAParameterSpec)) {
                throw new InvalidAlgorithmParameterException("parameter object not a DSAParameterSpec");
            }
            this.params = (DSAParameterSpec) params;
            // The size is kept but ignored while explicit parameters are set.
            this.random = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (random == null) {
                // This covers initialize with a null random, or no initialize at all.
                random = new SecureRandom();
            }
            if (params == null) {
                // The generated parameters are cached in params, so later key pairs from this
                // generator share the same P, Q and G.
                KCDSAParametersGenerator generator = new KCDSAParametersGenerator();
                generator.init(size, 20, random);
                KCDSAParameters p = generator.generateParameters();
                params = new DSAParameterSpec(p.getP(), p.getQ(), p.getG());
            }
            BigInteger q = params.getQ();
            BigInteger x;
            // This is rejection sampling over bitLength(Q) bits, giving X uniform in [1, Q-1]. For
            // a 160-bit Q each draw lies in [0, 2^160) and is accepted at least half the time,
            // since Q >= 2^159.
            do {
                x = new BigInteger(q.bitLength(), random);
            } while (x.signum() == 0 || x.compareTo(q) >= 0);
            // modInverse throws ArithmeticException if X and Q share a factor, which cannot happen
            // for a prime Q.
            BigInteger y = params.getG().modPow(x.modInverse(q), params.getP());

            KCDSAParameters p = new KCDSAParameters(params.getP(), q, params.getG());
            // The public key keeps the DSAParameterSpec, and the private key keeps KCDSAParameters
            // built from the same values.
            return new KeyPair(new JCAOSKCDSAPublicKey(y, params), new JCAOSKCDSAPrivateKey(new KCDSAPrivateKeyParameters(x, p)));
        }
    }
}
