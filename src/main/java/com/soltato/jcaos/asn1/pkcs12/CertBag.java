package com.soltato.jcaos.asn1.pkcs12;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.oid.PKCS12ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.resources.Resource;

import java.io.IOException;

/**
 * CertBag 은 X.509 인증서를 담습니다.
 * <pre>
 * 	cf. RFC 7292.
 * 	<b>CertBag ::= SEQUENCE &#123;</b>
 *               <b>certId    BAG-TYPE.&id   ({CertTypes})</b>,
 *               <b>certValue [0] EXPLICIT BAG-TYPE.&Type   ({CertTypes})</b>
 *       <b>&#125;</b>
 *
 * 	<b>CertTypes BAG-TYPE ::= &#123;</b>
 *               <b>x509Certificate | sdsiCertificate, ...&#125;</b>
 *
 * 	<b>x509Certificate BAG-TYPE ::= &#123;</b>
 *               <i>-- DER-encoded X.509 certificate stored in OCTET STRING</i>
 *               <b>OCTET STRING IDENTIFIED BY &#123;certTypes 1&#125;</b>
 *       <b>&#125;</b>
 * </pre>
 */
public class CertBag extends ASN1Encodable {
    DERObjectIdentifier bagId;
    DEREncodable bagValue;

    public CertBag(ASN1Sequence seq) throws IOException {
        // A :: certId    BAG-TYPE.&id   ({CertTypes})
        // B :: certValue [0] EXPLICIT BAG-TYPE.&Type   ({CertTypes})

        if(seq.size() != 2) // A, B
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertBag"));

        // X.509 CERT BAG ONLY
        if((bagId = DERObjectIdentifier.getInstance(seq.getObjectAt(0))).equals(PKCS12ObjectIdentifiers.x509Certificate)) {
            // certValue [0] EXPLICIT
            ASN1OctetString octets = ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getObject());
            // The octet string holds a DER certificate, which is parsed into a Certificate object;
            // this may throw IOException on malformed bytes.
            bagValue = Certificate.getInstance(new ASN1InputStream(octets.getOctets()).readObject());
            // Returns early so the unsupported-type exception below is reached only for other bag
            // ids.
            return;
        }

        throw new IllegalArgumentException(Resource.getErrMsg_OnlySupported("x509Certificate"));
    }

    /**
     * Returns the bag OID in this CertBag.
     * @return bag OID
     */
    public DERObjectIdentifier getBagId() {
        return bagId;
    }

    /**
     * Creates a new CertBag with the specified id and specified value.
     * @param id bag OID
     * @param value CertValue
     */
    public CertBag(DERObjectIdentifier id, DEREncodable value) {
        // Nothing here checks that value suits the given id.
        this.bagId = id;
        this.bagValue = value;
    }

    /**
     * Creates a new CertBag instance with the specified tagged object.
     * @param o 태그된 객체
     * @param explicitly 명시적 여부
     * @return CertBag
     * @throws IOException 입출력 에러
     */
    public static CertBag getInstance(ASN1TaggedObject o, boolean explicitly) throws IOException {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Creates a new CertBag instance with the specified object.
     * @param o the object
     * @return CertBag
     * @throws IOException 입출력 에러
     */
    public static CertBag getInstance(Object o) throws IOException {
        if(o instanceof CertBag) // CertBag?
            return (CertBag)o;

        if(!(o instanceof ASN1Sequence))
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));

        return new CertBag((ASN1Sequence)o);
    }

    /**
     * Returns the CertValue in this CertBag.
     * @return CertValue
     */
    public DEREncodable getBagValue() {
        return bagValue;
    }

    @Override
    public DERObject toASN1Object() {
        // The value is written only for x509Certificate bags; any other id gives a sequence with
        // just the id.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(bagId);

        // X.509 CERT BAG ONLY
        if(bagId.equals(PKCS12ObjectIdentifiers.x509Certificate))
            v.add(new DERTaggedObject(0, new DEROctetString(bagValue)));

        return new DERSequence(v);
    }
}
