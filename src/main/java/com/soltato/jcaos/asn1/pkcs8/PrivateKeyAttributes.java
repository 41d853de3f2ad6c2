package com.soltato.jcaos.asn1.pkcs8;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.attributes.Attributes;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;

/**
 * PKCS#8 개인키 정보의 속성 집합 (attributes [0] IMPLICIT Attributes).
 * <pre>
 * 	cf. RFC 5208.
 * 	<b>Attributes ::= SET OF Attribute</b>
 * </pre>
 * 한국 전자서명 인증체계에서는 VID 검증용 난수(randomNum, BIT STRING)를 이 속성으로 저장합니다.
 */
public class PrivateKeyAttributes extends Attributes {
    /** randomNum 속성의 OID (1.2.410.200004.10.1.1.3) */
    public static final DERObjectIdentifier RANDOM_NUM_OID = VIDObjectIdentifiers.id_randomNum;

    /**
     * @param attributes Attribute 들
     */
    public PrivateKeyAttributes(ASN1EncodableVector attributes) {
        // No attribute is required here. RANDOM_NUM_OID only names the OID used to store
        // randomNum.
        super(attributes);
    }

    /**
     * All checks on the set are left to Attributes.
     */
    public PrivateKeyAttributes(ASN1Set set) {
        super(set);
    }
}
