/*
 * Implements a JCA Signature engine. Bytes passed to the update methods go into a Digest. On sign,
 * the hash is wrapped in a DER DigestInfo that carries the configured OID, and the cipher's
 * processBlock turns that into the signature. On verify, processBlock recovers a block from the
 * signature, which is compared with a freshly encoded DigestInfo. An init method must run first,
 * since it resets the digest and sets the cipher's direction and key. Each nested subclass fixes
 * the name, OID and digest for one pairing.
 */
package com.soltato.jcaos.jce.provider;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.Digest;
import com.soltato.jcaos.crypto.digests.HAS160Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import com.soltato.jcaos.crypto.util.DERUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

public class JCAOSDigestSignature
extends Signature
{
    /**
     * Put into sign mode (true) or verify mode (false) by the init methods. The same instance
     * serves both, so the most recent init decides what engineSign and engineVerify do.
     */
    private AsymmetricBlockCipher signer;
    private Digest digest;
	private String oid;

    /**
     * use the passed in class to calculate a digest and the signer for the actual signature.
     */
    public JCAOSDigestSignature(
        String              sigOidName,
		String 			    oid ,
		Digest              digest,
        AsymmetricBlockCipher signer)
    {
        super(sigOidName);
        this.digest = digest;
        this.signer = signer;
        try	{
			this.oid = oid;
        } catch (Exception e) {
        }
    }
    
    /**
     * Feeds the key-type error messages. A null key yields null, so the message reads "(null)"
     * instead of throwing.
     */
    private String keyClassName(Object key)
    {
        if (key == null) {
            return null;
        }

        String keyClassName = key.getClass().getName();

        return keyClassName;
    }

    @Override
    public void engineInitVerify(
        PublicKey    publicKey)
        throws InvalidKeyException
    {
        if (!(publicKey instanceof RSAPublicKey)) {
            throw new InvalidKeyException("Supplied key ("
                + keyClassName(publicKey)
                + ") is not a RSAPublicKey instance");
        }

        // ExcludedNameTree converts the key to BouncyCastle parameters. The digest is reset so
        // bytes from an earlier, unfinished operation are not counted.
        RSAKeyParameters key = ExcludedNameTree.toPublicKeyParameters((RSAPublicKey)publicKey);
        digest.reset();
        signer.init(false, key);
    }

    @Override
    public void engineInitSign(
        PrivateKey    privateKey)
        throws InvalidKeyException
    {
        if (!(privateKey instanceof RSAPrivateKey)) {
            throw new InvalidKeyException("Supplied key ("
                                + keyClassName(privateKey)
                                + ") is not a RSAPrivateKey instance");
        }
        RSAPrivateKey k = (RSAPrivateKey)privateKey;
        ExcludedNameTree.toPrivateKeyParameters(k);
        RSAKeyParameters key = ExcludedNameTree.toPrivateKeyParameters(k);
        // Dropping previously hashed bytes means the signature covers only data passed to update
        // after this init.
        digest.reset();
        signer.init(true, key);
    }

    @Override
    public void engineUpdate(
        byte    b)
        throws SignatureException
    {
        digest.update(b);
    }

    @Override
    public void engineUpdate(
        byte[]  b,
        int     off,
        int     len)
        throws SignatureException
    {
        digest.update(b, off, len);
    }

    @Override
    public byte[] engineSign()
        throws SignatureException
    {
        // Per the BouncyCastle Digest contract, doFinal also resets the digest, so a new message
        // can be hashed right after signing.
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);

        try {
            byte[] data = encodeDigestInfo(hash);
			return signer.processBlock(data, 0, data.length);
       	} catch (ArrayIndexOutOfBoundsException e) {
			throw new SignatureException("key too small for signature type");
       	} catch (Exception e) {
            throw new SignatureException(e.toString());
        }
    }

    @Override
    public boolean engineVerify(
        byte[]  sigBytes)
        throws SignatureException
    {
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        byte[] sig;
        byte[] expected;

        try {
            // Any failure while recovering the block or encoding the expected DigestInfo makes
            // verification return false rather than throw.
            sig = signer.processBlock(sigBytes, 0, sigBytes.length);
            expected = encodeDigestInfo(hash);
        } catch (Exception e) {
            return false;
        }

        if (sig.length == expected.length) {
            for (int i = 0; i < sig.length; i++) {
                if (sig[i] != expected[i]) {
                    return false;
                }
            }
            return true;
        } else if (sig.length != expected.length - 2) {
            return false;
        } else {
            // Both offsets point two bytes before the last hash.length bytes. For a 32-byte hash,
            // an expected DigestInfo of 51 bytes and a recovered block of 49 give sigOffset 15 and
            // expectedSigOffset 17.
            int sigOffset = sig.length - hash.length - 2;
            int expectedSigOffset = expected.length - hash.length - 2;

			// Lowering bytes 1 and 3 by 2 lets the expected outer and AlgorithmIdentifier lengths
			// match a block that lacks two bytes before the hash, such as one with no NULL
			// parameter. This relies on single-byte lengths at those positions.
			expected[1] -= 2;
			expected[3] -= 2;

            // Compares hash.length bytes starting at each offset. The next loop then compares
            // everything before the offset, including the adjusted length bytes and the OID.
            for (int i = 0; i < hash.length; i++) {
                if (sig[sigOffset + i] != expected[expectedSigOffset + i]) {
                    return false;
                }
            }

            for (int i = 0; i < sigOffset; i++) {
                if (sig[i] != expected[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Yields SEQUENCE { AlgorithmIdentifier { oid, NULL }, OCTET STRING hash }. The output depends
     * only on oid and the hash, so signing and verification build identical bytes for the same
     * input.
     */
    private byte[] encodeDigestInfo(byte[] digest) 
		throws IOException
    { 
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(DERUtil.encodeAlgorithmIdentifier(oid, DERUtil.encodeNull()));
		os.write(DERUtil.encodeOctetString(digest));
		return DERUtil.encodeSequence(os.toByteArray());
    }

    @Override
    public void engineSetParameter(
        String              param, 
        Object              value)
    { 
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    @Override
    public void engineSetParameter(
        AlgorithmParameterSpec    params) {
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    @Override
    public Object engineGetParameter(
        String              param) 
    {
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    /**
     * Each nested engine creates its own digest and PKCS#1 v1.5 RSA cipher, so instances share no
     * state.
     */
    static public class MD5WithRSAEncryption
        extends JCAOSDigestSignature {
        public MD5WithRSAEncryption()
        {
            super("MD5withRSA", "1.2.840.113549.2.5", new MD5Digest(),
                  new PKCS1Encoding(new RSAEngine()));
        }
    }

    static public class SHA1WithRSAEncryption
        extends JCAOSDigestSignature {
        public SHA1WithRSAEncryption() {
            super("SHA1withRSA", "1.3.14.3.2.26", new SHA1Digest(),
                  new PKCS1Encoding(new RSAEngine()));
        }
    }
	
    static public class SHA256WithRSAEncryption
        extends JCAOSDigestSignature {
        public SHA256WithRSAEncryption() 
        {
            super("SHA256withRSA", "2.16.840.1.101.3.4.2.1", new SHA256Digest(),
                  new PKCS1Encoding(new RSAEngine()));
        }
    }
	
    static public class SHA384WithRSAEncryption
        extends JCAOSDigestSignature {
        public SHA384WithRSAEncryption() {
            super("SHA384withRSA", "2.16.840.1.101.3.4.2.2", new SHA384Digest(),
                  new PKCS1Encoding(new RSAEngine()));
        }
    }
	
    static public class SHA512WithRSAEncryption
        extends JCAOSDigestSignature {
        public SHA512WithRSAEncryption()
        {
            super("SHA512withRSA", "2.16.840.1.101.3.4.2.3", new SHA512Digest(),
                  new PKCS1Encoding(new RSAEngine()));
        }
    }

    static public class HAS160WithRSAEncryption
            extends JCAOSDigestSignature {
        public HAS160WithRSAEncryption() {
            super("HAS160withRSA", "1.2.410.200004.1.2",
                    new HAS160Digest(), new PKCS1Encoding(new RSAEngine()));
        }
    }

}
