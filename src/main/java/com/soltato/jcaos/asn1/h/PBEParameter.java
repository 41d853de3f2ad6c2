/*
 * Wraps the PKCS#12 PBE parameters, a salt octet string and an iteration count, converting between
 * raw Java values and a two-element ASN.1 SEQUENCE. The tagged getInstance unwraps the tagged
 * object to a sequence and delegates to the Object getInstance, which either reuses an existing
 * instance or parses the sequence.
 */
package com.soltato.jcaos.asn1.h;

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
 * PKCS#12 PBE 알고리즘(pbeWithSHAAnd...)의 파라미터.
 * <pre>
 * 	cf. RFC 7292 Appendix C.
 * 	<b>pkcs-12PbeParams ::= SEQUENCE &#123;</b>
 * 		<b>salt        OCTET STRING</b>,
 * 		<b>iterations  INTEGER</b>
 * 	<b>&#125;</b>
 * </pre>
 */
public class PBEParameter extends ASN1Encodable {
    ASN1OctetString salt;
    DERInteger iterations;

    public PBEParameter(byte[] salt, int iterations) {
        this.salt = new DEROctetString(salt);
        // The int count becomes an ASN.1 INTEGER; for example, 2048 is encoded as the two content
        // bytes 0x08 0x00.
        this.iterations = new DERInteger(iterations);
    }

    public PBEParameter(ASN1Sequence seq) {
        // Exactly two elements are required, salt first and then iterations. Any other size is
        // rejected before either element is parsed.
        if (seq.size() != 2)
            throw new IllegalArgumentException("invalid pkcs-12PbeParams format.");
        salt = ASN1OctetString.getInstance(seq.getObjectAt(0));
        iterations = DERInteger.getInstance(seq.getObjectAt(1));
    }

    public static PBEParameter getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static PBEParameter getInstance(Object o) {
        // null is an instance of neither type, so it ends in the exception.
        if (o instanceof PBEParameter)
            return (PBEParameter) o;
        if (o instanceof ASN1Sequence)
            return new PBEParameter((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public ASN1OctetString getSalt() {
        return salt;
    }

    public DERInteger getIterations() {
        return iterations;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(salt);
        v.add(iterations);
        return new DERSequence(v);
    }
}
