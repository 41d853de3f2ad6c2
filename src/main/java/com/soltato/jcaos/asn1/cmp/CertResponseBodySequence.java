/*
 * Parses a key recovery response body: a required status first, then up to three explicitly tagged
 * optional parts, which are written back in tag order. Certificate lists under tags 1 and 2 are
 * copied element by element into vectors through CertificateListSequence.copy. They stay undecoded
 * entries and are re-wrapped as SEQUENCEs on encoding. Instances come only from a parsed sequence;
 * CertStatus.getKrp reaches this class through getInstance.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import com.soltato.jcaos.asn1.x509.Certificate;

/**
 * The CMP KeyRecRepContent (RFC 4210), body of krp: status, then the optional newSigCert [0],
 * caCerts [1] (SEQUENCE OF certificates) and keyPairHist [2], explicitly tagged.
 */
public class CertResponseBodySequence extends ASN1Encodable {
    PKIStatusInfo status;
    Certificate newSigCert;
    ASN1EncodableVector caCerts;
    ASN1EncodableVector keyPairHist;

    public CertResponseBodySequence(ASN1Sequence seq) {
        // The status is required and read by position, so an empty sequence fails here.
        status = PKIStatusInfo.getInstance(seq.getObjectAt(0));
        // Every later element must be a tagged object; input order is not enforced, and a repeated
        // tag replaces the earlier value.
        for (int i = 1; i < seq.size(); i++) {
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
            switch (tagged.getTagNo()) {
            case 0:
                // Tag 0 uses getObject to take the content inside the explicit tag, while tags 1
                // and 2 go through ASN1Sequence.getInstance with explicit tagging.
                newSigCert = Certificate.getInstance(tagged.getObject());
                break;
            case 1:
                // The CA certificates stay raw entries; callers decode each one from the vector
                // that getCertPath returns.
                caCerts = CertificateListSequence.copy(ASN1Sequence.getInstance(tagged, true));
                break;
            case 2:
                keyPairHist = CertificateListSequence.copy(ASN1Sequence.getInstance(tagged, true));
                break;
            default:
                // Any tag number above 2 aborts parsing.
                throw new IllegalArgumentException("unknown tag number: " + tagged.getTagNo());
            }
        }
    }

    public static CertResponseBodySequence getInstance(Object obj) {
        if (obj instanceof CertResponseBodySequence) {
            return (CertResponseBodySequence) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertResponseBodySequence((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /** The new signature certificate, or null. */
    public Certificate getCertificate() {
        return newSigCert;
    }

    /** The CA certificates, or null. */
    public ASN1EncodableVector getCertPath() {
        return caCerts;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(status);
        // Each optional part is written only when set, under the tag numbers the parser expects: 0
        // certificate, 1 CA list, 2 key pair history.
        if (newSigCert != null) {
            v.add(new DERTaggedObject(true, 0, newSigCert));
        }
        if (caCerts != null) {
            v.add(new DERTaggedObject(true, 1, new DERSequence(caCerts)));
        }
        if (keyPairHist != null) {
            v.add(new DERTaggedObject(true, 2, new DERSequence(keyPairHist)));
        }
        return new DERSequence(v);
    }
}
