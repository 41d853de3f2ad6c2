/*
 * Holds a named private-key encryption entry made of a scheme choice, a UTF8 name and an optional
 * extra element. It is built either from values or from a parsed sequence of two or three
 * elements. Parsing hands the first element to EncryptionSchemeChoice.getInstance, which picks
 * PBES1 when that element's own first item is an OCTET STRING and PBES2 otherwise. toASN1Object
 * writes the fields back in the same order, leaving out extraInfo when it is null.
 */
package com.soltato.jcaos.asn1.pbe;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * 이름(BioInfo 이름)이 붙은 개인키 암호화 정보.
 * 암호화된 개인키 정보를 별도 OID 로 감쌀 때 그 알고리즘 파라미터의 첫 원소로 쓰입니다.
 * <pre>
 * 	<b>NamedEncryptionInfo ::= SEQUENCE &#123;</b>
 * 		<b>schemeChoice  EncryptionSchemeChoice</b>,
 * 		<b>name          UTF8String</b>,
 * 		<b>extraInfo     ANY OPTIONAL</b>
 * 	<b>&#125;</b>
 * </pre>
 * @see EncryptionSchemeChoice
 */
public class NamedEncryptionInfo extends ASN1Encodable {
    EncryptionSchemeChoice schemeChoice;
    DERUTF8String name;
    DEREncodable extraInfo; // optional

    /**
     * extraInfo may be null, and the encoding is then a two-element sequence.
     */
    public NamedEncryptionInfo(EncryptionSchemeChoice schemeChoice, String name, DEREncodable extraInfo) {
        this.schemeChoice = schemeChoice;
        this.name = new DERUTF8String(name);
        this.extraInfo = extraInfo;
    }

    public NamedEncryptionInfo(ASN1Sequence seq) {
        // Two elements means there is no extraInfo; a third element, when present, is kept as it
        // is without being decoded.
        if (seq.size() < 2 || seq.size() > 3)
            throw new IllegalArgumentException("invalid NamedEncryptionInfo format.");
        schemeChoice = EncryptionSchemeChoice.getInstance(seq.getObjectAt(0));
        name = DERUTF8String.getInstance(seq.getObjectAt(1));
        if (seq.size() == 3)
            extraInfo = seq.getObjectAt(2);
    }

    public static NamedEncryptionInfo getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Only an existing instance or a sequence is accepted; anything else, null included, ends in
     * IllegalArgumentException.
     */
    public static NamedEncryptionInfo getInstance(Object o) {
        if (o instanceof NamedEncryptionInfo)
            return (NamedEncryptionInfo) o;
        if (o instanceof ASN1Sequence)
            return new NamedEncryptionInfo((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public EncryptionSchemeChoice getSchemeChoice() {
        return schemeChoice;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(schemeChoice);
        v.add(name);
        if (extraInfo != null)
            v.add(extraInfo);
        return new DERSequence(v);
    }
}
