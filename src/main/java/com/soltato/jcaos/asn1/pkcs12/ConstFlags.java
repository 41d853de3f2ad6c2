package com.soltato.jcaos.asn1.pkcs12;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * SafeBag 은 키, 인증서 등 하나의 가방(bag)과 그 속성을 담습니다.
 * <pre>
 * 	cf. RFC 7292.
 * 	<b>SafeBag ::= SEQUENCE &#123;</b>
 * 		<b>bagId          BAG-TYPE.&id (&#123;PKCS12BagSet&#125;)</b>,
 * 		<b>bagValue       [0] EXPLICIT BAG-TYPE.&Type(&#123;PKCS12BagSet&#125;&#123;@bagId&#125;)</b>,
 * 		<b>bagAttributes  SET OF PKCS12Attribute OPTIONAL</b>
 * 	<b>&#125;</b>
 * </pre>
 * @see SafeContents2
 */
public class ConstFlags extends ASN1Encodable {
    DERObjectIdentifier bagId;
    DEREncodable bagValue;
    /**
     * A null vector means no attribute SET is written. An empty vector writes an empty SET.
     */
    ASN1EncodableVector bagAttributes; // optional

    /**
     * Creates a new SafeBag without attributes.
     * @param bagId bag OID
     * @param bagValue bag value
     */
    public ConstFlags(DERObjectIdentifier bagId, DEREncodable bagValue) {
        this(bagId, bagValue, null);
    }

    /**
     * @param bagId bag OID
     * @param bagValue bag value
     * @param bagAttributes Attribute 들 (null 이면 생략)
     */
    public ConstFlags(DERObjectIdentifier bagId, DEREncodable bagValue, ASN1EncodableVector bagAttributes) {
        this.bagId = bagId;
        this.bagValue = bagValue;
        this.bagAttributes = bagAttributes;
    }

    public ConstFlags(ASN1Sequence seq) {
        // A :: bagId
        // B :: bagValue [0] EXPLICIT
        // C :: bagAttributes SET OF OPTIONAL
        if (seq.size() < 2 || seq.size() > 3)
            throw new IllegalArgumentException("invalid SafeBag format.");

        bagId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
        // The explicit [0] wrapper is stripped and only the inner value is kept. The tag number is
        // not compared.
        bagValue = ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getObject();

        // An empty attribute SET gives an empty vector, not null, so it is written back as an
        // empty SET.
        if (seq.size() == 3) {
            // On encoding, DERSet sorts its elements, so re-encoded attributes may come out in a
            // different order than they were received.
            ASN1Set set = ASN1Set.getInstance(seq.getObjectAt(2));
            bagAttributes = new ASN1EncodableVector();
            for (int i = 0; i < set.size(); i++)
                bagAttributes.add(set.getObjectAt(i));
        }
    }

    public static ConstFlags getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static ConstFlags getInstance(Object o) {
        if (o instanceof ConstFlags)
            return (ConstFlags) o;
        if (o instanceof ASN1Sequence)
            return new ConstFlags((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public DERObjectIdentifier getBagId() {
        return bagId;
    }

    public DEREncodable getBagValue() {
        return bagValue;
    }

    /**
     * @return the attributes, or null when absent
     */
    public ASN1EncodableVector getBagAttributes() {
        return bagAttributes;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(bagId);
        // The bag value is rewrapped as explicit [0], the inverse of what the parser strips.
        v.add(new DERTaggedObject(true, 0, bagValue));
        if (bagAttributes != null)
            v.add(new DERSet(bagAttributes));
        return new DERSequence(v);
    }
}
