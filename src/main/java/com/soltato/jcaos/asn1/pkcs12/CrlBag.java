package com.soltato.jcaos.asn1.pkcs12;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * CrlBag 은 CRL 을 담습니다.
 * <pre>
 * 	cf. RFC 7292.
 * 	<b>CrlBag ::= SEQUENCE &#123;</b>
            <b>crlId    BAG-TYPE.&id &#40;&#123;PKCS12BagSet&#125;&#41;</b>,
            <b>crlValue [0] EXPLICIT BAG-TYPE.&Type &#40;&#123;PKCS12BagSet&#125;&#41;</b>
       <b>&#125;</b>
    -- crlId BAG-TYPE ::= x509CRL
    -- Type indicated by x509CRL

    <b>x509CRL BAG-TYPE ::= &#123;</b>
      -- DER-encoded X.509 CRL stored in OCTET STRING
      <b>OCTET STRING IDENTIFIED BY &#123;pkcs-12-x509Crl&#125;</b>
       <b>&#125;</b>
 * </pre>
 */
public class CrlBag extends ASN1Encodable {
    DERObjectIdentifier bagId;
    DEREncodable bagValue;

    /**
     * Requires exactly two elements; the bag id is not checked against any CRL type here.
     */
    public CrlBag(ASN1Sequence seq) {
        // A :: crlId BAG-TYPE.&id
        // B :: crlValue [0] EXPLICIT BAG-TYPE.&Type

        if(seq.size() != 2) // A, B
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CRLBag"));

        bagId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
        // crlValue [0] EXPLICIT BAG-TYPE.&Type
        bagValue = ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getObject();
    }

    /**
     * Returns the bag OID in this CrlBag.
     * @return bag OID
     */
    public DERObjectIdentifier getBagId() {
        return bagId;
    }

    /**
     * Creates a new CrlBag with the specified id and specified value.
     * @param id bag OID
     * @param value CrlValue
     */
    public CrlBag(DERObjectIdentifier id, DEREncodable value) {
        // The id and value are stored as given, with no type check.
        this.bagId = id;
        this.bagValue = value;
    }

    /**
     * Creates a new CrlBag instance with the specified tagged object.
     * @param o 태그된 객체
     * @param explicitly 명시적 여부
     * @return CrlBag
     */
    public static CrlBag getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Creates a new CrlBag instance with the specified object.
     * @param o the object
     * @return CrlBag
     */
    public static CrlBag getInstance(Object o) {
        if(o instanceof CrlBag) // CrlBag?
            return (CrlBag)o;

        if(!(o instanceof ASN1Sequence))
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));

        return new CrlBag((ASN1Sequence)o);
    }

    /**
     * Returns the CrlValue in this CrlBag.
     * @return CrlValue
     */
    public DEREncodable getBagValue() {
        return bagValue;
    }

    @Override
    public DERObject toASN1Object() {
        // Adds the [0] tag back, mirroring how the parsing constructor removed it.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(bagId);
        // Uses the DERTaggedObject constructor that takes a tag number and an object, here tag 0.
        v.add(new DERTaggedObject(0, bagValue));

        return new DERSequence(v);
    }
}
