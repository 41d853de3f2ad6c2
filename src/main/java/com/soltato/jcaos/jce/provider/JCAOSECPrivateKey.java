/*
 * Holds an EC private value and curve parameters behind PrivateValueKey. It can be built from
 * BouncyCastle parameter objects, specs, other keys or a PKCS#8 encoding, and can write PKCS#8
 * back out. The PKCS#8 constructor and getEncoded both handle only the one named curve fixed by
 * the OIDs they check or write. getEncoded returns null for any other key, including keys with
 * null params or an unnamed ECParameterSpec.
 */
package com.soltato.jcaos.jce.provider;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import com.soltato.jcaos.crypto.util.DERUtil;
import com.soltato.jcaos.crypto.util.HexUtil;
import com.soltato.jcaos.jce.key.Named;
import com.soltato.jcaos.jce.key.PrivateValueKey;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Private EC Key.
 */
public class JCAOSECPrivateKey implements PrivateValueKey, Named {
    private BigInteger privateValue;
    private ECParameterSpec params;
    private boolean compressed = false;

    @Override
    public ECParameterSpec getParams() {
        return this.params;
    }

    public JCAOSECPrivateKey() {
    }

    /**
     * Leaves params null, so getEncoded returns null for keys built this way.
     */
    public JCAOSECPrivateKey(ECPrivateKeyParameters pvtInfo) {
        this.privateValue = pvtInfo.getD();
        this.params = null;
    }

    @Override
    public void setAlgorithm(String s) {
        // Any value other than "UNCOMPRESSED" (in any case), null included, sets compressed to
        // true.
        compressed = !"UNCOMPRESSED".equalsIgnoreCase(s);
    }

    public JCAOSECPrivateKey(ECPrivateKeyParameters pvtInfo, ECParameterSpec params) {
        ECDomainParameters ecPrivateKey = pvtInfo.getParameters();
        this.privateValue = pvtInfo.getD();

        // Without explicit params, the spec is rebuilt from the key's domain parameters. This
        // plain ECParameterSpec has no curve name, so getEncoded returns null for it.
        if (params == null) {
            ECParameterSpec ecDomainParam = new ECParameterSpec(ecPrivateKey.getCurve(), ecPrivateKey.getG(), ecPrivateKey.getN(), ecPrivateKey.getH(), ecPrivateKey.getSeed());
            this.params = ecDomainParam;
        } else {
            this.params = params;
        }
    }

    public JCAOSECPrivateKey(ECPrivateKeySpec pvtKey) {
        this.privateValue = pvtKey.getD();
        this.params = pvtKey.getParams();
    }

    public JCAOSECPrivateKey(PrivateValueKey pvtX9Key) {
        this.privateValue = pvtX9Key.getPrivateX();
        this.params = pvtX9Key.getParamsSpec();
    }

    public JCAOSECPrivateKey(JCAOSECPrivateKey pvtKey) {
        this.privateValue = pvtKey.privateValue;
        this.params = pvtKey.params;
        this.compressed = pvtKey.compressed;
    }

    public JCAOSECPrivateKey(PKCS8EncodedKeySpec spec) {
        BigInteger privateValue;

        try {
            // slice[1] is the AlgorithmIdentifier holding the algorithm and curve OIDs. slice[2]
            // is the octet string wrapping the inner private-key SEQUENCE.
            byte[][] slice = DERUtil.decodeSequence(spec.getEncoded());
            byte[][] slice1 = DERUtil.decodeSequence(slice[1]);
            String algID = DERUtil.decodeObjectIdentifier(slice1[0]);
            String curve = DERUtil.decodeObjectIdentifier(slice1[1]);

            // This IllegalArgumentException is caught below and replaced by the generic
            // invalid-structure message, as is every other decoding failure.
            if (!algID.equalsIgnoreCase("1.2.840.10045.2.1") || !curve.equalsIgnoreCase("1.2.840.10045.3.1.7")) {
                throw new IllegalArgumentException("only support EC named curve");
            }

            params = ECNamedCurveTable.getParameterSpec("secp256r1");
            // Element 1 of the inner SEQUENCE is the private-key octet string, read as an unsigned
            // big-endian integer. Params are always the secp256r1 named spec.
            byte[][] octet = DERUtil.decodeSequence(DERUtil.decodeOctetString(slice[2]));
            privateValue = new BigInteger(1, DERUtil.decodeOctetString(octet[1]));
        } catch (Exception e) {
            throw new IllegalArgumentException("invalid info structure in EC private key");
        }

        this.privateValue = privateValue;
    }

    @Override
    public ECParameterSpec getParamsSpec() {
        return params;
    }

    @Override
    public BigInteger getPrivateX() {
        return privateValue;
    }

    @Override
    public String getAlgorithm() {
        return "EC";
    }

    @Override
    public byte[] getEncoded() {
        String curve;
        ECParameterSpec p = this.params;

        if (p instanceof ECNamedCurveParameterSpec) {
            ECNamedCurveParameterSpec c = (ECNamedCurveParameterSpec) p;

            curve = c.getName();
        } else {
            curve = "";
        }

        // Only a named spec called secp256r1 or p-256 (any case) is encoded. Anything else,
        // including null params, yields null.
        if (!curve.equalsIgnoreCase("secp256r1") && !curve.equalsIgnoreCase("p-256")) {
            return null;
        }

        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // version(0)
            os.write(DERUtil.encodeInt(0));

            // algorithmIdentifier
            byte[] oid1 = DERUtil.encodeObjectIdentifier("1.2.840.10045.2.1");
            byte[] oid2 = DERUtil.encodeObjectIdentifier("1.2.840.10045.3.1.7");
            byte[] oid = new byte[oid1.length + oid2.length];
            System.arraycopy(oid1, 0, oid, 0, oid1.length);
            System.arraycopy(oid2, 0, oid, oid1.length, oid2.length);
            os.write(DERUtil.encodeSequence(oid));

            // privatekey
            oid1 = DERUtil.encodeInt(1);
            // Formats the private value as zero-padded hex sized to the order's byte length, then
            // decodes it back to bytes. For a 256-bit order, (256+7)/8 = 32 gives format %064x and
            // a 32-byte octet string.
            oid2 = DERUtil.encodeOctetString(HexUtil.decode(String.format("%0" + (2 * ((p.getN().bitLength() + 7) / 8)) + "x", privateValue)));
            oid = new byte[oid1.length + oid2.length];
            System.arraycopy(oid1, 0, oid, 0, oid1.length);
            System.arraycopy(oid2, 0, oid, oid1.length, oid2.length);

            // Wraps SEQUENCE { 1, OCTET STRING key } in an octet string after version 0 and the
            // AlgorithmIdentifier. This is the layout the PKCS#8 constructor reads.
            os.write(DERUtil.encodeOctetString(DERUtil.encodeSequence(oid)));
            return DERUtil.encodeSequence(os.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }
}
