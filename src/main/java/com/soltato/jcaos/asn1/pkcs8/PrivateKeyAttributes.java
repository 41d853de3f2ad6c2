package com.soltato.jcaos.asn1.pkcs8;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;

/**
 * PKCS#8 개인키 정보의 속성 집합 (attributes [0] IMPLICIT Attributes).
 * <pre>
 * 	cf. RFC 5208.
 * 	<b>Attributes ::= SET OF Attribute</b>
 * </pre>
 * 한국 전자서명 인증체계에서는 VID 검증용 난수(randomNum, BIT STRING)를 이 속성으로 저장합니다.
 */
public class PrivateKeyAttributes extends ASN1Encodable {
    /** randomNum 속성의 OID (1.2.410.200004.10.1.1.3) */
    public static final DERObjectIdentifier RANDOM_NUM_OID = VIDObjectIdentifiers.id_randomNum;

    ASN1EncodableVector attributes = new ASN1EncodableVector();

    /**
     * @param attributes Attribute 들
     */
    public PrivateKeyAttributes(ASN1EncodableVector attributes) {
        for (int i = 0; i < attributes.size(); i++)
            this.attributes.add(attributes.get(i));
    }

    public PrivateKeyAttributes(ASN1Set set) {
        for (int i = 0; i < set.size(); i++)
            attributes.add(set.getObjectAt(i));
    }

    public static PrivateKeyAttributes getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Set.getInstance(o, explicitly));
    }

    public static PrivateKeyAttributes getInstance(Object o) {
        if (o instanceof PrivateKeyAttributes)
            return (PrivateKeyAttributes) o;
        if (o instanceof ASN1Set)
            return new PrivateKeyAttributes((ASN1Set) o);
        throw new IllegalArgumentException("unknown object.");
    }

    /**
     * @param oid 속성 OID
     * @return the first attribute of that type, or null
     */
    public Attribute getAttribute(DERObjectIdentifier oid) {
        for (int i = 0; i < attributes.size(); i++) {
            Attribute a = Attribute.getInstance(attributes.get(i));
            if (a.getAttrType().equals(oid))
                return a;
        }
        return null;
    }

    public DERObject toASN1Object() {
        return new DERSet(attributes);
    }
}
