/*
 * Parameter generators for the JCAOS provider, one nested subclass per algorithm, sharing the
 * random and size fields set by engineInit(int, SecureRandom). The block-cipher subclasses build a
 * random IV (8 bytes for DES and RC2, 16 for SEED, ARIA and AES) and wrap it in
 * AlgorithmParameters taken from the "JCAOS" provider. KCDSA instead runs KCDSAParametersGenerator
 * and wraps its P, Q, G in a DSAParameterSpec. RC2 is the only subclass whose spec-based
 * engineInit accepts input; all the others reject every spec. Provider lookup or init failures
 * surface as RuntimeException carrying only the message.
 */
package com.soltato.jcaos.jce.provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;

public abstract class JCAOSAlgorithmParameterGenerator extends java.security.AlgorithmParameterGeneratorSpi{
    protected SecureRandom random;
    /**
     * Read only by KCDSA, as the first argument to its generator's init; the IV-based subclasses
     * ignore it, and 1024 applies until engineInit(int, ...) runs.
     */
    protected int size = 1024;

    /**
     * @param i int
     * @param secureRandom SecureRandom
     */
    public void engineInit(int i, SecureRandom secureRandom) {
        // No range check: zero or a negative value reaches KCDSA unchanged. A null secureRandom is
        // stored as is, and each generator then supplies its own SecureRandom.
        size = i;
        random = secureRandom;
    }

    /**
     * Generates a fresh 8-byte IV each call, matching DES's 64-bit block.
     */
    public static class DES extends JCAOSAlgorithmParameterGenerator {
        /**
         * @return AlgorithmParameters
         */
        public java.security.AlgorithmParameters engineGenerateParameters() {
            java.security.AlgorithmParameters algorithmParameters = null;
            byte[] extension = new byte[8];

            // Lazily creates a SecureRandom and stores it in the field, so later calls on this
            // instance reuse it.
            if (random == null)
                random = new SecureRandom();
            random.nextBytes(extension);

            try {
                // Needs a registered provider named "JCAOS" offering DES parameters.
                // NoSuchAlgorithmException, NoSuchProviderException or an init failure becomes a
                // RuntimeException with the cause dropped.
                algorithmParameters = java.security.AlgorithmParameters.getInstance("DES", "JCAOS");
                algorithmParameters.init(new javax.crypto.spec.IvParameterSpec(extension));
            }
            catch(Exception e) {
                throw new RuntimeException(e.getMessage());
            }
            return algorithmParameters;
        }

        /**
         * @param algorithmParameterSpec AlgorithmParameterSpec
         * @param secureRandom SecureRandom
         * @throws InvalidAlgorithmParameterException
         */
        public void engineInit(java.security.spec.AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom)
        throws InvalidAlgorithmParameterException  {
            // Every spec is refused, null included, so only engineInit(int, SecureRandom)
            // configures this generator.
            throw new InvalidAlgorithmParameterException("No supported AlgorithmParameterSpec for DES parameter generation.");
        }
    }

    /**
     * Same flow as DES but with a 16-byte IV, matching SEED's 128-bit block.
     */
    public static class SEED extends JCAOSAlgorithmParameterGenerator {
        /**
         * @return AlgorithmParameters
         */
        public java.security.AlgorithmParameters engineGenerateParameters() {
            java.security.AlgorithmParameters algorithmParameters = null;
            byte[] extension = new byte[16];

            if (random == null)
                random = new SecureRandom();
            random.nextBytes(extension);

            try {
                algorithmParameters = java.security.AlgorithmParameters.getInstance("SEED", "JCAOS");
                algorithmParameters.init(new javax.crypto.spec.IvParameterSpec(extension));
            }
            catch(Exception e) {
                throw new RuntimeException(e.getMessage());
            }
            return algorithmParameters;
        }

        /**
         * @param algorithmParameterSpec AlgorithmParameterSpec
         * @param secureRandom SecureRandom
         * @throws InvalidAlgorithmParameterException
         */
        public void engineInit(java.security.spec.AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom)
        throws InvalidAlgorithmParameterException  {
            throw new InvalidAlgorithmParameterException("No supported AlgorithmParameterSpec for SEED parameter generation.");
        }
    }

    /**
     * Same flow as DES but with a 16-byte IV, matching ARIA's 128-bit block.
     */
    public static class ARIA extends JCAOSAlgorithmParameterGenerator {
        /**
         * @return AlgorithmParameters
         */
        public java.security.AlgorithmParameters engineGenerateParameters() {
            java.security.AlgorithmParameters algorithmParameters = null;
            byte[] extension = new byte[16];

            if (random == null)
                random = new SecureRandom();
            random.nextBytes(extension);

            try {
                algorithmParameters = java.security.AlgorithmParameters.getInstance("ARIA", "JCAOS");
                algorithmParameters.init(new javax.crypto.spec.IvParameterSpec(extension));
            }
            catch(Exception e) {
                throw new RuntimeException(e.getMessage());
            }
            return algorithmParameters;
        }

        /**
         * @param algorithmParameterSpec AlgorithmParameterSpec
         * @param secureRandom SecureRandom
         * @throws InvalidAlgorithmParameterException
         */
        public void engineInit(java.security.spec.AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom)
        throws InvalidAlgorithmParameterException  {
            throw new InvalidAlgorithmParameterException("No supported AlgorithmParameterSpec for ARIA parameter generation.");
        }
    }

    /**
     * Produces KCDSA domain parameters rather than an IV, so it is the one subclass that uses
     * size.
     */
    public static class KCDSA extends JCAOSAlgorithmParameterGenerator {
        /**
         * @return AlgorithmParameters
         */
        public java.security.AlgorithmParameters engineGenerateParameters() {
            java.security.AlgorithmParameters algorithmParameters = null;
            com.soltato.jcaos.crypto.generators.KCDSAParametersGenerator kcdsa = new com.soltato.jcaos.crypto.generators.KCDSAParametersGenerator();

            if (random != null) {
                kcdsa.init(size, 20, random);
                if (JCAOSKeyGenerator.enabled) {
                    kcdsa.init(size, 20, new SecureRandom());
                }
            }
            else {
                // With no caller random, a fresh SecureRandom is used just for this call and,
                // unlike in the IV generators, it is not saved into the field.
                kcdsa.init(size, 20, new SecureRandom());
            }

            com.soltato.jcaos.crypto.params.KCDSAParameters params = kcdsa.generateParameters();
            try {
                algorithmParameters = java.security.AlgorithmParameters.getInstance("KCDSA", "JCAOS");
                // The three values are packed into the standard DSAParameterSpec because KCDSA
                // parameters have the same P, Q, G shape. The JCAOS "KCDSA" AlgorithmParameters
                // must accept that spec type.
                algorithmParameters.init(new java.security.spec.DSAParameterSpec(params.getP(), params.getQ(), params.getG()));
            }
            catch(Exception e) {
                throw new RuntimeException(e.getMessage());
            }
            return algorithmParameters;
        }

        /**
         * @param algorithmParameterSpec AlgorithmParameterSpec
         * @param secureRandom SecureRandom
         * @throws InvalidAlgorithmParameterException
         */
        public void engineInit(java.security.spec.AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom)
        throws InvalidAlgorithmParameterException  {
            throw new InvalidAlgorithmParameterException("No supported AlgorithmParameterSpec for DSA parameter generation.");
        }
    }


    public static class RC2 extends JCAOSAlgorithmParameterGenerator {
        /**
         * Stays null until engineInit(spec, random) succeeds; from then on every generate call
         * reuses this spec and draws no new random IV.
         */
        javax.crypto.spec.RC2ParameterSpec paramSpec = null;

        /**
         * @return AlgorithmParameters
         */
        public java.security.AlgorithmParameters engineGenerateParameters() {
            java.security.AlgorithmParameters algorithmParameters = null;

            // With no spec, it behaves like DES: a random 8-byte IV matching RC2's 64-bit block.
            if (paramSpec == null) {
                byte[] extension = new byte[8];
                if (random == null)
                    random = new SecureRandom();

                random.nextBytes(extension);

                try {
                    algorithmParameters = java.security.AlgorithmParameters.getInstance("RC2", "JCAOS");
                    algorithmParameters.init(new javax.crypto.spec.IvParameterSpec(extension));
                }
                catch(Exception e) {
                    throw new RuntimeException(e.getMessage());
                }
            }
            else {
                try {
                    algorithmParameters = java.security.AlgorithmParameters.getInstance("RC2", "JCAOS");
                    // The caller's spec (effective key bits plus optional IV) goes in unchanged,
                    // so repeated calls return equal parameters.
                    algorithmParameters.init(paramSpec);
                }
                catch(Exception e) {
                    throw new RuntimeException(e.getMessage());
                }
            }
            return algorithmParameters;
        }

        /**
         * @param algorithmParameterSpec AlgorithmParameterSpec
         * @param secureRandom SecureRandom
         * @throws InvalidAlgorithmParameterException
         */
        public void engineInit(java.security.spec.AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom)
        throws InvalidAlgorithmParameterException  {
            // A null spec fails the instanceof test and is refused. The secureRandom argument is
            // ignored and not stored, so random keeps its earlier value.
            if (!(algorithmParameterSpec instanceof javax.crypto.spec.RC2ParameterSpec))
                throw new InvalidAlgorithmParameterException("No supported AlgorithmParameterSpec for RC2 parameter generation.");

            paramSpec = (javax.crypto.spec.RC2ParameterSpec)algorithmParameterSpec;
        }
    }

    /**
     * Same flow as DES but with a 16-byte IV, matching AES's 128-bit block.
     */
    public static class AES extends JCAOSAlgorithmParameterGenerator {
        /**
         * @return AlgorithmParameters
         */
        public java.security.AlgorithmParameters engineGenerateParameters() {
            java.security.AlgorithmParameters algorithmParameters = null;
            byte[] extension = new byte[16];

            if (random == null)
                random = new SecureRandom();
            random.nextBytes(extension);

            try {
                algorithmParameters = java.security.AlgorithmParameters.getInstance("AES", "JCAOS");
                algorithmParameters.init(new javax.crypto.spec.IvParameterSpec(extension));
            }
            catch(Exception e) {
                throw new RuntimeException(e.getMessage());
            }
            return algorithmParameters;
        }

        /**
         * @param algorithmParameterSpec AlgorithmParameterSpec
         * @param secureRandom SecureRandom
         * @throws InvalidAlgorithmParameterException
         */
        public void engineInit(java.security.spec.AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom)
        throws InvalidAlgorithmParameterException  {
            // Every spec is refused, null included, so AES parameters always come from a random
            // IV.
            throw new InvalidAlgorithmParameterException("No supported AlgorithmParameterSpec for AES parameter generation.");
        }
    }


}
