/*
 * Holds the PBES1 salt and iteration count, built from raw values or from a parsed two-element
 * sequence, and encodes them back as SEQUENCE { salt, iterationCount } in that order.
 */
package com.soltato.jcaos.asn1.pbe;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * PBES1 (PKCS#5 v1.5) 의 알고리즘 파라미터.
 * <pre>
 * 	cf. RFC 8018 A.3.
 * 	<b>PBEParameter ::= SEQUENCE &#123;</b>
 * 		<b>salt           OCTET STRING (SIZE(8))</b>,
 * 		<b>iterationCount INTEGER</b>
 * 	<b>&#125;</b>
 * </pre>
 */
public class PBES1Params extends ASN1Encodable {
    ASN1OctetString salt;
    DERInteger iterationCount;

    /**
     * The salt length is not checked, so a salt of any size is encoded as given; the int count
     * becomes a DER INTEGER, so 2048 encodes as an INTEGER of value 2048.
     */
    public PBES1Params(byte[] salt, int iterationCount) {
        this.salt = new DEROctetString(salt);
        this.iterationCount = new DERInteger(iterationCount);
    }

    public PBES1Params(ASN1Sequence seq) {
        // Exactly two elements are required; the getInstance calls then reject a first element
        // that is not an OCTET STRING or a second that is not an INTEGER.
        if (seq.size() != 2)
            throw new IllegalArgumentException("invalid PBEParameter format.");
        salt = ASN1OctetString.getInstance(seq.getObjectAt(0));
        iterationCount = DERInteger.getInstance(seq.getObjectAt(1));
    }

    public static PBES1Params getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * EncryptionSchemeChoice reaches this with the sequence whose first element is an OCTET
     * STRING.
     */
    public static PBES1Params getInstance(Object o) {
        if (o instanceof PBES1Params)
            return (PBES1Params) o;
        if (o instanceof ASN1Sequence)
            return new PBES1Params((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public ASN1OctetString getSalt() {
        return salt;
    }

    public DERInteger getIterationCount() {
        return iterationCount;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(salt);
        v.add(iterationCount);
        return new DERSequence(v);
    }
}
