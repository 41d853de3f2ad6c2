/*
 * Bundles a VirtualId with the identification number and random value it was computed from, as a
 * three-element DER SEQUENCE. Its encoding is the plaintext that ASN1EncryptedVID carries in
 * encrypted form. Parsing and encoding both use the order virtualId, idn, randomNum.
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
 * VID 정보: VID 와 그 계산에 쓰인 식별번호, 난수. 암호화된 VID ({@link ASN1EncryptedVID}) 의 평문입니다.
 * <pre>
 * 	<b>VidInfo ::= SEQUENCE &#123;</b>
 * 		<b>vid        VID</b>,
 * 		<b>idn        PrintableString</b>,
 * 		<b>randomNum  BIT STRING</b>
 * 	<b>&#125;</b>
 * </pre>
 * @see VirtualId
 */
public class VidInfo extends ASN1Encodable {
    VirtualId virtualId;
    DERPrintableString idn;
    DERBitString randomNum;

    public VidInfo(VirtualId virtualId, byte[] idn, byte[] randomNum) {
        this.virtualId = virtualId;
        this.idn = new DERPrintableString(idn);
        this.randomNum = new DERBitString(randomNum);
    }

    public VidInfo(ASN1Sequence seq) {
        // Any count other than three throws. The first element must itself be a two-element VID
        // sequence, because VirtualId.getInstance checks that.
        if (seq.size() != 3)
            throw new IllegalArgumentException("invalid VidInfo format.");
        // The nested VID is parsed first, so a malformed VID fails here before idn or randomNum
        // are read.
        virtualId = VirtualId.getInstance(seq.getObjectAt(0));
        idn = DERPrintableString.getInstance(seq.getObjectAt(1));
        randomNum = DERBitString.getInstance(seq.getObjectAt(2));
    }

    public static VidInfo getInstance(Object o) {
        if (o instanceof VidInfo)
            return (VidInfo) o;
        if (o instanceof ASN1Sequence)
            return new VidInfo((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public VirtualId getVirtualId() {
        return virtualId;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(virtualId);
        v.add(idn);
        v.add(randomNum);
        return new DERSequence(v);
    }
}
