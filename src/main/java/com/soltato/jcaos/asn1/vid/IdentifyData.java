package com.soltato.jcaos.asn1.vid;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * 인증서 subjectAltName 의 otherName (type id-kisa-identifyData) 값: 실명과 사용자 정보.
 * <pre>
 * 	<b>IdentifyData ::= SEQUENCE &#123;</b>
 * 		<b>realName   UTF8String</b>,
 * 		<b>userInfos  SEQUENCE OF AttributeTypeAndValue OPTIONAL</b>   <i>-- e.g. id-VID / VID</i>
 * 	<b>&#125;</b>
 * </pre>
 * @see VirtualId
 */
public class IdentifyData extends ASN1Encodable {
    DERUTF8String realName;
    ASN1EncodableVector userInfos; // optional

    /**
     * @param realName 실명
     * @param userInfos AttributeTypeAndValue 들 (null 이면 생략)
     */
    public IdentifyData(String realName, ASN1EncodableVector userInfos) {
        this.realName = new DERUTF8String(realName);
        // Null leaves userInfos out. An empty vector still writes an empty SEQUENCE OF, which is a
        // different encoding.
        this.userInfos = userInfos;
    }

    public IdentifyData(ASN1Sequence seq) {
        // realName is required and userInfos optional, so only one or two elements are accepted.
        if (seq.size() < 1 || seq.size() > 2)
            throw new IllegalArgumentException("invalid IdentifyData format.");
        realName = DERUTF8String.getInstance(seq.getObjectAt(0));
        if (seq.size() == 2) {
            // The entries are copied as parsed and are not decoded as AttributeTypeAndValue.
            ASN1Sequence infos = ASN1Sequence.getInstance(seq.getObjectAt(1));
            userInfos = new ASN1EncodableVector();
            for (int i = 0; i < infos.size(); i++)
                userInfos.add(infos.getObjectAt(i));
        }
    }

    public static IdentifyData getInstance(Object o) {
        if (o instanceof IdentifyData)
            return (IdentifyData) o;
        if (o instanceof ASN1Sequence)
            return new IdentifyData((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(realName);
        // This null check is what keeps the optional field out of the encoding; an empty vector
        // still passes it.
        if (userInfos != null)
            v.add(new DERSequence(userInfos));
        return new DERSequence(v);
    }
}
