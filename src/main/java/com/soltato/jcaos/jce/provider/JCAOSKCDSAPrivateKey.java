/*
 * Stores a KCDSA private value x with DSA-style p, q and g behind the JCA DSAPrivateKey interface.
 * Keys come from KCDSA parameter objects, other DSA keys or specs, or a PKCS#8 encoding.
 * getEncoded writes the same PKCS#8 layout that the PKCS#8 constructor reads.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.params.KCDSAPrivateKeyParameters;
import com.soltato.jcaos.crypto.util.DERUtil;
import com.soltato.jcaos.jce.key.PrivateParamsKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.spec.DSAParameterSpec;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class JCAOSKCDSAPrivateKey implements DSAPrivateKey {
    private static final long serialVersionUID = 9078494070450494237L;

    BigInteger privateValue;
    DSAParams params;

    /**
     * Leaves x and params null. hashCode, equals and getEncoded need both to be set.
     */
    public JCAOSKCDSAPrivateKey() {
    }

    public JCAOSKCDSAPrivateKey(KCDSAPrivateKeyParameters pvtInfo) {
        this.privateValue = pvtInfo.getX();
        params = new DSAParameterSpec(pvtInfo.getParameters().getP(), pvtInfo.getParameters().getQ(), pvtInfo.getParameters().getG());
    }

    public JCAOSKCDSAPrivateKey(DSAPrivateKey pvtKey) {
        this.privateValue = pvtKey.getX();
        this.params = pvtKey.getParams();
    }

    public JCAOSKCDSAPrivateKey(DSAPrivateKeySpec spec) {
        this.privateValue = spec.getX();
        this.params = new DSAParameterSpec(spec.getP(), spec.getQ(), spec.getG());
    }

    public JCAOSKCDSAPrivateKey(PKCS8EncodedKeySpec spec) {
        try {
            // slice[1] is the AlgorithmIdentifier whose second element is the SEQUENCE of p, q and
            // g. slice[2] is an octet string wrapping the INTEGER x. Only an IOException is
            // wrapped as IllegalArgumentException; other decoding failures propagate unchanged.
            byte[][] slice = DERUtil.decodeSequence(spec.getEncoded());
            byte[][] slice1 = DERUtil.decodeSequence(slice[1]);
            byte[][] inner = DERUtil.decodeSequence(slice1[1]);

            this.privateValue = DERUtil.decodeInteger(DERUtil.decodeOctetString(slice[2]));
            this.params = new DSAParameterSpec(DERUtil.decodeInteger(inner[0]),
                    DERUtil.decodeInteger(inner[1]), DERUtil.decodeInteger(inner[2]));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public DSAParams getParams() {
        return params;
    }

    @Override
    public BigInteger getX() {
        return privateValue;
    }

    @Override
    public int hashCode() {
        // XORs the hashes of x, g, p and q, the same values equals compares.
        return getX().hashCode() ^ getParams().getG().hashCode()
                ^ getParams().getP().hashCode() ^ getParams().getQ().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Instances of this class are compared on x, g, p and q directly. Any other
        // PrivateParamsKey is compared through getX and getParameters, and every other type is
        // unequal.
        if (o instanceof JCAOSKCDSAPrivateKey) {
            JCAOSKCDSAPrivateKey key = (JCAOSKCDSAPrivateKey) o;

            return getX().equals(key.getX())
                    && getParams().getG().equals(key.getParams().getG())
                    && getParams().getP().equals(key.getParams().getP())
                    && getParams().getQ().equals(key.getParams().getQ());
        }

        if (!(o instanceof PrivateParamsKey)) {
            return false;
        }

        PrivateParamsKey other = (PrivateParamsKey) o;

        return getX().equals(other.getX())
                && getParams().getG().equals(other.getParameters().getG())
                && getParams().getP().equals(other.getParameters().getP())
                && getParams().getQ().equals(other.getParameters().getQ());
    }

    @Override
    public String getAlgorithm() {
        return "KCDSA";
    }

    @Override
    public byte[] getEncoded() {
        ByteArrayOutputStream s = new ByteArrayOutputStream();

        try {
            // p, q and g are written first so they can be wrapped as the parameter SEQUENCE inside
            // the AlgorithmIdentifier.
            s.write(DERUtil.encodeInteger(params.getP()));
            s.write(DERUtil.encodeInteger(params.getQ()));
            s.write(DERUtil.encodeInteger(params.getG()));

            byte[] bSubAlgID = DERUtil.encodeAlgorithmIdentifier("1.2.410.200004.1.21", DERUtil.encodeSequence(s.toByteArray()));
            // The stream is reused for the outer structure, so it must be cleared, or the
            // parameter integers would precede the version.
            s.reset();

            // The outer layout is version 0, the AlgorithmIdentifier, then x as an INTEGER inside
            // an OCTET STRING. An IOException yields null.
            s.write(DERUtil.encodeInteger(BigInteger.ZERO));
            s.write(bSubAlgID);
            s.write(DERUtil.encodeOctetString(DERUtil.encodeInteger(getX())));

            return DERUtil.encodeSequence(s.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }
}
