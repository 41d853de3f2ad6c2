package com.soltato.jcaos.asn1.pkcs12;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.crypto.DigestInfo2;
import com.soltato.jcaos.resources.Resource;

/**
 * PFX 는 {@link MacData}를 포함할 수 있습니다.
 * <pre>
 * 	cf. RFC 7292.
 * 	<b>MacData ::= SEQUENCE &#123;</b>
 *               <b>mac        DigestInfo,</b>
 *               <b>macSalt    OCTET STRING,</b>
 *               <b>iterations INTEGER DEFAULT 1</b>
 *               <i>-- Note: The default is for historical reasons and its use is deprecated. A</i>
 *               <i>-- higher value, like 1024, is recommended.</i>
 *       <b>&#125;</b>
 * </pre>
 * @see PFX
 * @see DigestInfo
 */
public class MacData extends ASN1Encodable {
    DigestInfo2 digestInfo;
    ASN1OctetString salt;
    DERInteger iterations; // optional

    /**
     * Accepts two or three elements; with two, iterations stays null, meaning the default of 1.
     */
    public MacData(ASN1Sequence seq) {
        // A :: mac        DigestInfo
        // B :: macSalt    OCTET STRING
        // C :: iterations INTEGER OPTIONAL

        if(seq.size() < 2 || seq.size() > 3) // A, B / A, B , C
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("MacData"));

        digestInfo = DigestInfo2.getInstance(seq.getObjectAt(0));
        salt = ASN1OctetString.getInstance(seq.getObjectAt(1));

        if(seq.size() == 3) // C is optional
            iterations = DERInteger.getInstance(seq.getObjectAt(2));
    }

    /**
     * Returns the DigestInfo in this MacData.
     * @return DigestInfo
     * @see DigestInfo
     */
    public DigestInfo2 getDigestInfo() {
        return digestInfo;
    }

    /**
     * Creates a new MacData with the specified digestInfo, specified salt, and specified iterations.
     * @param digestInfo DigestInfo
     * @param salt salt
     * @param iterations 반복횟수
     * @see DigestInfo
     */
    public MacData(DigestInfo2 digestInfo, byte[] salt, int iterations) {
        this.digestInfo = digestInfo;
        // The salt array is wrapped as passed in.
        this.salt = new DEROctetString(salt); // macSalt

        // macIterations: Default is (if absent) one
        if(iterations != 1)
            this.iterations = new DERInteger(iterations);
    }

    /**
     * Creates a new MacData instance with the specified tagged object.
     * @param o 태그된 객체
     * @param explicitly 명시적 여부
     * @return MacData
     */
    public static MacData getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Creates a new MacData instance with the specified object.
     * @param o the object
     * @return MacData
     */
    public static MacData getInstance(Object o) {
        if(o instanceof MacData) // MacData?
            return (MacData)o;

        if(!(o instanceof ASN1Sequence))
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));

        return new MacData((ASN1Sequence)o);
    }

    /**
     * Returns the salt in this MacData.
     * @return salt
     */
    public ASN1OctetString getSalt() {
        return salt;
    }

    /**
     * Returns the iterations in this MacData.
     * @return iterations
     */
    public DERInteger getIterations() {
        // Fills in the DEFAULT of 1 when the field is absent, so callers never get null.
        return iterations == null ? new DERInteger(1) : iterations;
    }

    @Override
    public DERObject toASN1Object() {
        // Fields are written in schema order; iterations is left out when null.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(digestInfo);
        v.add(salt);

        if(iterations != null) // DEFAULT 1, omitted when absent
            v.add(iterations);

        return new DERSequence(v);
    }
}
