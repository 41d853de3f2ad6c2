/*
 * Holds a KCDSA public value Y with its domain parameters P, Q and G, and converts it to and from
 * the X.509 SubjectPublicKeyInfo form through DERUtil. The decoding constructor reads the same
 * nesting that getEncoded writes: an outer SEQUENCE of an AlgorithmIdentifier whose parameters are
 * SEQUENCE{P, Q, G}, then a BIT STRING wrapping Y as an INTEGER.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.util.DERUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * KCDSA public key Y with its P, Q, G; encoded as X.509 SubjectPublicKeyInfo under the KCDSA OID, with
 * P, Q, G as the algorithm parameters and Y as an INTEGER in the bit string (as PKCS10CertRequest and
 * PublicKeyInfoHolder read it). The public counterpart of JCAOSKCDSAPrivateKey.
 */
public class JCAOSKCDSAPublicKey implements DSAPublicKey {
    private static final long serialVersionUID = 1L;

    BigInteger y;
    DSAParams params;

    public JCAOSKCDSAPublicKey(BigInteger y, DSAParams params) {
        this.y = y;
        this.params = params;
    }

    public JCAOSKCDSAPublicKey(X509EncodedKeySpec spec) throws InvalidKeySpecException {
        try {
            // slice[0] is the AlgorithmIdentifier and slice[1] the BIT STRING. Element 1 of the
            // AlgorithmIdentifier is the parameters SEQUENCE, whose three INTEGERs are P, Q and G
            // in that order.
            byte[][] slice = DERUtil.decodeSequence(spec.getEncoded());
            byte[][] inner = DERUtil.decodeSequence(DERUtil.decodeSequence(slice[0])[1]);

            // Y is an INTEGER inside the BIT STRING's contents, so it is unwrapped twice.
            this.y = DERUtil.decodeInteger(DERUtil.decodeBitString(slice[1]));
            this.params = new DSAParameterSpec(DERUtil.decodeInteger(inner[0]),
                    DERUtil.decodeInteger(inner[1]), DERUtil.decodeInteger(inner[2]));
        } catch (IOException | RuntimeException e) {
            // A sequence with too few elements fails as a RuntimeException, such as an array index
            // out of range, so both kinds of failure surface as InvalidKeySpecException.
            throw new InvalidKeySpecException("invalid KCDSA public key: " + e);
        }
    }

    @Override
    public DSAParams getParams() {
        return params;
    }

    @Override
    public BigInteger getY() {
        return y;
    }

    @Override
    public String getAlgorithm() {
        return "KCDSA";
    }

    @Override
    public byte[] getEncoded() {
        ByteArrayOutputStream s = new ByteArrayOutputStream();

        try {
            // The parameters are written P, Q, G, the order the decoding constructor reads them
            // back.
            s.write(DERUtil.encodeInteger(params.getP()));
            s.write(DERUtil.encodeInteger(params.getQ()));
            s.write(DERUtil.encodeInteger(params.getG()));

            byte[] bSubAlgID = DERUtil.encodeAlgorithmIdentifier("1.2.410.200004.1.21", DERUtil.encodeSequence(s.toByteArray()));
            // The buffer is emptied and reused for the outer SEQUENCE body: the
            // AlgorithmIdentifier first, then the BIT STRING holding Y's INTEGER encoding.
            s.reset();

            s.write(bSubAlgID);
            s.write(DERUtil.encodeBitString(DERUtil.encodeInteger(y)));

            return DERUtil.encodeSequence(s.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "X.509";
    }
}
