/*
 * Holds an EC public point and curve parameters behind PublicValueKey. It can be built from
 * BouncyCastle parameters, specs, other keys or an X.509 SubjectPublicKeyInfo, and writes that
 * X.509 form back out for one named curve only. getQ, equals and hashCode treat the point and
 * parameters together. A key with null parameters exposes a point detached from any curve.
 */
package com.soltato.jcaos.jce.provider;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import com.soltato.jcaos.crypto.util.DERUtil;
import com.soltato.jcaos.jce.key.Named;
import com.soltato.jcaos.jce.key.PublicValueKey;

import java.io.ByteArrayOutputStream;
import java.security.spec.X509EncodedKeySpec;

/**
 * EC Public Key
 */
public class JCAOSECPublicKey implements PublicValueKey, Named {
    private ECParameterSpec params;
    private ECPoint point;
    /**
     * Set only by setAlgorithm or the copy constructor, and false by default.
     */
    private boolean compressed;

    public JCAOSECPublicKey(ECPoint point, ECParameterSpec params) {
        this.point = point;
        this.params = params;
    }

    @Override
    public ECParameterSpec getParams() {
        return params;
    }

    /**
     * Leaves params null, which makes getQ rebuild the point without a curve and getEncoded return
     * null.
     */
    public JCAOSECPublicKey(ECPublicKeyParameters x509Key) {
        this.point = x509Key.getQ();
        this.params = null;
    }

    @Override
    public void setAlgorithm(String s) {
        compressed = !"UNCOMPRESSED".equalsIgnoreCase(s);
    }

    public JCAOSECPublicKey(ECPublicKeyParameters x509Key, ECParameterSpec params) {
        ECDomainParameters ecPublicKey = x509Key.getParameters();
        this.point = x509Key.getQ();

        // Without explicit params, the spec is rebuilt from the domain parameters. It has no curve
        // name, so getEncoded returns null for such keys.
        if (params == null) {
            this.params = new ECParameterSpec(ecPublicKey.getCurve(), ecPublicKey.getG(), ecPublicKey.getN(), ecPublicKey.getH(), ecPublicKey.getSeed());
        } else {
            this.params = params;
        }
    }

    public JCAOSECPublicKey(ECPublicKeySpec pubKey) {
        this.point = pubKey.getQ();

        // A spec without params leaves the field null, with the same effects as the
        // single-argument constructor.
        if (pubKey.getParams() != null) {
            this.params = pubKey.getParams();
        }
    }

    public JCAOSECPublicKey(PublicValueKey pubKey) {
        this.point = pubKey.getQ();
        this.params = pubKey.getParamsSpec();
    }

    public JCAOSECPublicKey(JCAOSECPublicKey pubKey) {
        this.point = pubKey.point;
        this.params = pubKey.params;
        this.compressed = pubKey.compressed;
    }

    public JCAOSECPublicKey(X509EncodedKeySpec keySpec) {
        try {
            byte[][] slice = DERUtil.decodeSequence(keySpec.getEncoded());
            // slice[0] is the AlgorithmIdentifier with the algorithm and curve OIDs. slice[1] is
            // the BIT STRING whose contents are decoded as a point on secp256r1.
            byte[][] inner = DERUtil.decodeSequence(slice[0]);
            String algID = DERUtil.decodeObjectIdentifier(inner[0]);
            String curve = DERUtil.decodeObjectIdentifier(inner[1]);
            // This rejection is caught below and rethrown with the generic invalid-structure
            // message, as are point-decoding failures.
            if (!algID.equalsIgnoreCase("1.2.840.10045.2.1") || !curve.equalsIgnoreCase("1.2.840.10045.3.1.7")) {
                throw new IllegalArgumentException("only support EC named curve");
            }
            params = ECNamedCurveTable.getParameterSpec("secp256r1");
            point = params.getCurve().decodePoint(DERUtil.decodeBitString(slice[1]));
        } catch (Exception e) {
            throw new IllegalArgumentException("invalid info structure in EC public key");
        }
    }

    @Override
    public ECParameterSpec getParamsSpec() {
        return params;
    }

    @Override
    public ECPoint getQ() {
        // With no params, a fresh point is built from the coordinates with a null curve: Fp for an
        // Fp point, and F2m for every other point type.
        if (params == null) {
            if (this.point instanceof ECPoint.Fp) {
                return new ECPoint.Fp(null, point.getX(), point.getY());
            } else {
                return new ECPoint.F2m(null, point.getX(), point.getY());
            }
        } else {
            return this.point;
        }
    }

    public ECPoint getPoint() {
        return point;
    }

    /**
     * Equivalent to returning the field directly, null included.
     */
    public ECParameterSpec getParameters() {
        if (this.params != null) {
            return this.params;
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JCAOSECPublicKey)) {
            return false;
        }

        JCAOSECPublicKey other = (JCAOSECPublicKey) o;

        // Keys are equal when their getQ points are equal and their parameter specs are either
        // both null or equal. Only JCAOSECPublicKey instances can match.
        return getQ().equals(other.getQ()) && (this.getParameters() == null ? other.getParameters() == null : this.getParameters().equals(other.getParameters()));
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

        if (!curve.equalsIgnoreCase("secp256r1") && !curve.equalsIgnoreCase("p-256")) {
            return null;
        }
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // algorithmIdentifier
            byte[] oid1 = DERUtil.encodeObjectIdentifier("1.2.840.10045.2.1");
            byte[] oid2 = DERUtil.encodeObjectIdentifier("1.2.840.10045.3.1.7");
            byte[] oid = new byte[oid1.length + oid2.length];
            System.arraycopy(oid1, 0, oid, 0, oid1.length);
            System.arraycopy(oid2, 0, oid, oid1.length, oid2.length);
            os.write(DERUtil.encodeSequence(oid));

            // The point's own encoding becomes the BIT STRING contents, the form the
            // X509EncodedKeySpec constructor decodes.
            byte[] bytes = point.getEncoded();

            os.write(DERUtil.encodeBitString(bytes));
            return DERUtil.encodeSequence(os.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        // XORs the hashes of the two values equals compares, so equal keys hash alike. Null params
        // contribute 0.
        return getQ().hashCode() ^ (this.getParameters() == null ? 0 : this.getParameters().hashCode());
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        String lineSeparator = System.getProperty("line.separator");
        // Prints the X and Y coordinates of getQ in hexadecimal, one per line.
        buf.append("EC Public Key").append(lineSeparator)
                .append("            X: " + this.getQ()
                        .getX().toBigInteger().toString(16)).append(lineSeparator)
                .append("            Y: " + this.getQ()
                        .getY().toBigInteger().toString(16)).append(lineSeparator);

        return buf.toString();
    }
}
