/*
 * Adapts the library's KCDSASigner to the JCA Signature API. Each instance owns one signer, built
 * around the digest its subclass picks: SHA-1, SHA-256 or HAS-160. initVerify or initSign must
 * come first; either one unpacks a DSA-shaped key into KCDSA key parameters and inits the signer
 * for verifying or signing. After that, the update calls feed the signer, and sign or verify ask
 * it for the result. Setting or reading parameters is not supported.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.digests.HAS160Digest;
import com.soltato.jcaos.crypto.params.KCDSAParameters;
import com.soltato.jcaos.crypto.params.KCDSAPrivateKeyParameters;
import com.soltato.jcaos.crypto.params.KCDSAPublicKeyParameters;
import com.soltato.jcaos.crypto.signers.KCDSASigner;

import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

/**
 * KCDSA signatures of the provider (KCDSASigner over a digest) for KCDSA keys, which are DSA-shaped
 * (JCAOSKCDSAPrivateKey, JCAOSKCDSAPublicKey). Like BouncyCastle's JDKDSASigner.
 */
public class JCAOSKCDSASignature extends Signature {
    private final KCDSASigner signer;

    public JCAOSKCDSASignature(String name, ExtendedDigest digest) {
        super(name);
        this.signer = new KCDSASigner(digest);
    }

    /**
     * KCDSA domain parameters are the same P, Q, G triple as DSA's, so they are copied across
     * field by field.
     */
    private static KCDSAParameters parameters(DSAParams params) {
        return new KCDSAParameters(params.getP(), params.getQ(), params.getG());
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
        // Any DSAPublicKey passes this check, not only JCAOSKCDSAPublicKey, since only Y and P, Q,
        // G are read from it.
        if (!(publicKey instanceof DSAPublicKey)) {
            throw new InvalidKeyException("Supplied key is not a KCDSA public key");
        }
        DSAPublicKey key = (DSAPublicKey) publicKey;
        signer.init(false, new KCDSAPublicKeyParameters(key.getY(), parameters(key.getParams())));
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey, SecureRandom random) throws InvalidKeyException {
        // As with verification, any DSAPrivateKey is accepted; only X and P, Q, G are taken.
        if (!(privateKey instanceof DSAPrivateKey)) {
            throw new InvalidKeyException("Supplied key is not a KCDSA private key");
        }
        DSAPrivateKey key = (DSAPrivateKey) privateKey;
        KCDSAPrivateKeyParameters params = new KCDSAPrivateKeyParameters(key.getX(), parameters(key.getParams()));
        // With no random source, the bare key parameters go to the signer; otherwise they are
        // wrapped together with the random in ParametersWithRandom.
        signer.init(true, random == null ? params : new ParametersWithRandom(params, random));
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
        // The one-argument form passes a null random, so it always takes the bare-parameter branch
        // above.
        engineInitSign(privateKey, null);
    }

    @Override
    protected void engineUpdate(byte b) {
        signer.update(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) {
        signer.update(b, off, len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        // The signature bytes come straight from the signer in its own layout, and engineVerify
        // hands bytes back to it in that same layout.
        return signer.generateSignature();
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) {
        return signer.verifySignature(sigBytes);
    }

    @Override
    protected void engineSetParameter(String param, Object value) {
        // All three parameter methods throw UnsupportedOperationException, so no algorithm options
        // exist here. The digest is fixed by the subclass, and everything else comes from the key.
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    @Override
    protected void engineSetParameter(AlgorithmParameterSpec params) {
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    @Override
    protected Object engineGetParameter(String param) {
        throw new UnsupportedOperationException("engineGetParameter unsupported");
    }

    /**
     * Each nested class fixes one digest and one algorithm name, and the provider registers it
     * under that name. The no-argument constructor is what the JCA calls when it instantiates a
     * registered class.
     */
    static public class SHA1withKCDSA extends JCAOSKCDSASignature {
        public SHA1withKCDSA() {
            super("SHA1withKCDSA", new SHA1Digest());
        }
    }

    static public class SHA256withKCDSA extends JCAOSKCDSASignature {
        public SHA256withKCDSA() {
            super("SHA256withKCDSA", new SHA256Digest());
        }
    }

    static public class HAS160withKCDSA extends JCAOSKCDSASignature {
        public HAS160withKCDSA() {
            super("HAS160withKCDSA", new HAS160Digest());
        }
    }
}
