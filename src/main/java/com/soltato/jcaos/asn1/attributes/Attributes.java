/*
 * Holds a SET OF Attribute, built from a vector or a decoded ASN1Set by copying the elements into
 * its own vector, and encodes back as a DERSet. getAttribute searches that vector by attribute
 * type, decoding each element with Attribute.getInstance.
 */
package com.soltato.jcaos.asn1.attributes;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.asn1.cms.Attribute;

/**
 * 속성(Attribute)의 집합. PKCS#10 인증요청 정보의 attributes 로 쓰입니다.
 * <pre>
 * 	cf. RFC 2986.
 * 	<b>Attributes ::= SET OF Attribute</b>
 * </pre>
 */
public class Attributes extends ASN1Encodable {
    ASN1EncodableVector attributes = new ASN1EncodableVector();

    /**
     * @param attributes Attribute 들
     */
    public Attributes(ASN1EncodableVector attributes) {
        // Elements are copied one by one, so later changes to the caller's vector don't change
        // this set.
        for (int i = 0; i < attributes.size(); i++)
            this.attributes.add(attributes.get(i));
    }

    public Attributes(ASN1Set set) {
        for (int i = 0; i < set.size(); i++)
            attributes.add(set.getObjectAt(i));
    }

    public static Attributes getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Set.getInstance(o, explicitly));
    }

    /**
     * Anything other than an Attributes or an ASN1Set, null included, throws
     * IllegalArgumentException.
     */
    public static Attributes getInstance(Object o) {
        if (o instanceof Attributes)
            return (Attributes) o;
        if (o instanceof ASN1Set)
            return new Attributes((ASN1Set) o);
        throw new IllegalArgumentException("unknown object.");
    }

    /**
     * @param oid attribute type
     * @return the first attribute of that type, or null
     */
    public Attribute getAttribute(DERObjectIdentifier oid) {
        // Scans in stored order, so when several attributes share a type the first one is
        // returned.
        for (int i = 0; i < attributes.size(); i++) {
            Attribute a = Attribute.getInstance(attributes.get(i));
            if (a.getAttrType().equals(oid))
                return a;
        }
        return null;
    }

    /**
     * A new DERSet is built from the stored vector on each call, so the encoding reflects the
     * current elements.
     */
    public DERObject toASN1Object() {
        return new DERSet(attributes);
    }
}
