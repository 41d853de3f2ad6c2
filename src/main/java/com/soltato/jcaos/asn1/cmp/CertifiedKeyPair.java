/*
 * Parses an issued key pair: the certificate choice first, read through CertOrEncCert, then
 * optional tagged elements for an encrypted private key and for publication info. Publication info
 * is kept as the raw inner object and is never decoded. Instances come only from parsing a
 * sequence via getInstance, which CertResponseSequence calls for its elements that are not an
 * OCTET STRING.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.crmf.EncryptedValue;

/**
 * The CMP CertifiedKeyPair (RFC 4210): certOrEncCert, then the optional privateKey [0]
 * EncryptedValue and publicationInfo [1], explicitly tagged.
 */
public class CertifiedKeyPair extends ASN1Encodable {
    CertOrEncCert certOrEncCert;
    EncryptedValue privateKey;
    DEREncodable publicationInfo;

    public CertifiedKeyPair(ASN1Sequence seq) {
        // The first element must be the tagged certificate choice; CertOrEncCert.getInstance
        // throws for anything that is not a tagged object.
        certOrEncCert = CertOrEncCert.getInstance(seq.getObjectAt(0));
        for (int i = 1; i < seq.size(); i++) {
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
            // Only tag 0 is singled out; every other tag number lands in publicationInfo, which
            // encoding then writes under tag 1 whatever tag it arrived with.
            if (tagged.getTagNo() == 0) {
                privateKey = EncryptedValue.getInstance(tagged.getObject());
            } else {
                publicationInfo = tagged.getObject();
            }
        }
    }

    public static CertifiedKeyPair getInstance(Object obj) {
        if (obj instanceof CertifiedKeyPair) {
            return (CertifiedKeyPair) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertifiedKeyPair((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertOrEncCert getCertOrEncCert() {
        return certOrEncCert;
    }

    /** The private key encrypted for the requester, or null. */
    public EncryptedValue getPrivateKey() {
        return privateKey;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(certOrEncCert);
        if (privateKey != null) {
            // Optional parts follow the choice in tag order, each written only when set.
            v.add(new DERTaggedObject(true, 0, privateKey));
        }
        if (publicationInfo != null) {
            v.add(new DERTaggedObject(true, 1, publicationInfo));
        }
        return new DERSequence(v);
    }
}
