package com.soltato.jcaos.asn1.pkcs10;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.attributes.Attributes;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

/**
 * PKCS#10 인증요청 정보 (서명 대상).
 * <pre>
 * 	cf. RFC 2986.
 * 	<b>CertificationRequestInfo ::= SEQUENCE &#123;</b>
 * 		<b>version       INTEGER &#123; v1(0) &#125; (v1,...)</b>,
 * 		<b>subject       Name</b>,
 * 		<b>subjectPKInfo SubjectPublicKeyInfo&#123;&#123; PKInfoAlgorithms &#125;&#125;</b>,
 * 		<b>attributes    [0] Attributes&#123;&#123; CRIAttributes &#125;&#125;</b>
 * 	<b>&#125;</b>
 * </pre>
 * 파싱한 정보는 받은 인코딩 그대로 다시 인코딩되므로, 서명 검증은 서명된 바이트 그대로 이루어집니다.
 */
public class CertificationRequestInfo extends ASN1Encodable {
    /**
     * Built requests are always v1 (0). Parsed ones take the received value, which is not checked.
     */
    DERInteger version = new DERInteger(0);
    Name subject;
    SubjectPublicKeyInfo subjectPKInfo;
    Attributes attributes;
    ASN1Sequence parsed; // the received encoding, when parsed

    public CertificationRequestInfo(Name subject, SubjectPublicKeyInfo subjectPKInfo, Attributes attributes) {
        this.subject = subject;
        this.subjectPKInfo = subjectPKInfo;
        this.attributes = attributes;
    }

    public CertificationRequestInfo(ASN1Sequence seq) {
        // Three elements are accepted as well as four, so a request without attributes still
        // parses.
        if (seq.size() < 3 || seq.size() > 4)
            throw new IllegalArgumentException("invalid CertificationRequestInfo format.");

        // Keeping the received sequence matters because rebuilding it from the fields is not
        // certain to reproduce the signed bytes, and verification would then fail.
        parsed = seq;
        version = DERInteger.getInstance(seq.getObjectAt(0));
        subject = Name.getInstance(seq.getObjectAt(1));
        subjectPKInfo = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(2));

        // attributes are required by RFC 2986, but some requesters leave them out
        if (seq.size() == 4) {
            // This element is read as implicit Attributes whatever its tag number.
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(3));
            attributes = Attributes.getInstance(tagged, false);
        }
    }

    public static CertificationRequestInfo getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static CertificationRequestInfo getInstance(Object o) {
        if (o instanceof CertificationRequestInfo)
            return (CertificationRequestInfo) o;
        if (o instanceof ASN1Sequence)
            return new CertificationRequestInfo((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public DERInteger getVersion() {
        return version;
    }

    public Name getSubject() {
        return subject;
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return subjectPKInfo;
    }

    /**
     * @return the attributes, or null when absent
     */
    public Attributes getAttributes() {
        return attributes;
    }

    public DERObject toASN1Object() {
        // A parsed info always returns its stored sequence, and the fields are not used for
        // encoding.
        if (parsed != null)
            return parsed;

        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(version);
        v.add(subject);
        v.add(subjectPKInfo);
        // Attributes are written as implicit [0], matching the parser. When null they are omitted,
        // giving 3 elements.
        if (attributes != null)
            v.add(new DERTaggedObject(false, 0, attributes));
        return new DERSequence(v);
    }
}
