package com.soltato.jcaos.asn1.pkcs12;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * PFX 는 {@link MacData}를 선택적으로 포함할 수 있습니다.
 * <pre>
 *	cf. RFC 7292.
 *
 *	<b>PFX ::= SEQUENCE &#123;</b>
 *		<b>version    INTEGER &#123;v3(3)&#125;(v3,...)</b>,
 *		<b>authSafe   ContentInfo</b>,
 *		<b>macData    MacData OPTIONAL</b>
 *	<b>&#125;</b>
 *
 *	<b>MacData ::= SEQUENCE &#123;</b>
 *		<b>mac        DigestInfo</b>,
 *		<b>macSalt    OCTET STRING</b>,
 *       <b>iterations INTEGER DEFAULT 1</b>
 *		<i>-- Note: The default is for historical reasons and its use is deprecated. A</i>
 *		<i>-- higher value, like 1024, is recommended.</i>
 *	<b>&#125;</b>
 * </pre>
 * @see MacData
 */
public class PFX extends ASN1Encodable {
    DERInteger version;
    ContentInfo authSafe;
    MacData macData;

    /**
     * Creates a new PFX with the specified version and specified authSafe.
     * @param version PFX의 버전
     * @param authSafe ContentInfo
     * @see ContentInfo
     */
    public PFX(int version, ContentInfo authSafe) {
        // Passes null for macData, so the encoding holds only version and authSafe.
        this(version, authSafe, null);
    }

    /**
     * Creates a new PFX instance with the specified tagged object.
     * @param o 태그된 객체
     * @param explicitly 명시적 여부
     * @return PFX
     */
    public static PFX getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Creates a new PFX with the specified version, specified authSafe and specified macData.
     * @param version PFX의 버전
     * @param authSafe ContentInfo
     * @param macData MacData
     * @see ContentInfo
     * @see MacData
     */
    public PFX(int version, ContentInfo authSafe, MacData macData) {
        // The int is wrapped as given; no check limits it to version 3.
        this.version = new DERInteger(version);
        this.authSafe = authSafe;
        this.macData = macData;
    }

    /**
     * Creates a new PFX instance with the specified object.
     * @param o the object
     * @return PFX
     */
    public static PFX getInstance(Object o) {
        if(o instanceof PFX) // PFX?
            return (PFX)o;

        if(!(o instanceof ASN1Sequence))
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));

        return new PFX((ASN1Sequence)o);
    }

    /**
     * Accepts two or three elements; anything else fails before any field is read.
     */
    public PFX(ASN1Sequence seq) {
        // A :: version    INTEGER
        // B :: authSafe   ContentInfo
        // C :: macData    MacData OPTIONAL

        if(seq.size() < 2 || seq.size() > 3) // A, B / A, B, C
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PFX"));

        version = DERInteger.getInstance(seq.getObjectAt(0));
        authSafe = ContentInfo.getInstance(seq.getObjectAt(1));

        // With two elements macData stays null, and toASN1Object then leaves it out.
        if(seq.size() == 3) // C is optional
            macData = MacData.getInstance(seq.getObjectAt(2));
    }

    /**
     * Returns the ContentInfo in this PFX.
     * @return ContentInfo
     */
    public ContentInfo getAuthSafe() { return authSafe; }

    /**
     * Returns the MacData in this PFX.
     * @return MacData
     */
    public MacData getMacData() { return macData; }

    /**
     * Return the version in this PFX.
     * @return PFX의 버전
     */
    public DERInteger getVersion() { return version; }

    @Override
    public DERObject toASN1Object() {
        ASN1EncodableVector self = new ASN1EncodableVector();
        self.add(version);
        self.add(authSafe);

        if(macData != null) // optional
            self.add(macData);

        return new DERSequence(self);
    }
}
