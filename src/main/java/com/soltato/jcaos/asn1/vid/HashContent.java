/*
 * Holds the identification number and random value that get hashed into a virtual ID, and encodes
 * them as a two-element DER SEQUENCE whose bytes form the hash input. Because the hash is taken
 * over this encoding, the element order and types here determine the resulting VID.
 */
package com.soltato.jcaos.asn1.vid;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;

/**
 * VID 계산의 해시 입력: 식별번호와 난수.
 * <pre>
 * 	<b>HashContent ::= SEQUENCE &#123;</b>
 * 		<b>idn        PrintableString</b>,
 * 		<b>randomNum  BIT STRING</b>
 * 	<b>&#125;</b>
 * 	<i>-- virtualID = h(h(DER(HashContent)))</i>
 * </pre>
 * @see VirtualId
 */
public class HashContent extends ASN1Encodable {
    DERPrintableString idn;
    DERBitString randomNum;

    /**
     * @param idn 식별번호
     * @param randomNum 난수
     */
    public HashContent(byte[] idn, byte[] randomNum) {
        // The raw bytes go into a PrintableString and a BIT STRING as they are.
        this.idn = new DERPrintableString(idn);
        this.randomNum = new DERBitString(randomNum);
    }

    public HashContent(ASN1Sequence seq) {
        // Accepts only two elements, in the order idn then randomNum. Any other count throws.
        if (seq.size() != 2)
            throw new IllegalArgumentException("invalid HashContent format.");
        idn = DERPrintableString.getInstance(seq.getObjectAt(0));
        randomNum = DERBitString.getInstance(seq.getObjectAt(1));
    }

    public static HashContent getInstance(Object o) {
        if (o instanceof HashContent)
            return (HashContent) o;
        if (o instanceof ASN1Sequence)
            return new HashContent((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(idn);
        v.add(randomNum);
        return new DERSequence(v);
    }
}
