/*
 * Assembles a CMP message: a header read through CertId.fromObject and a body read through
 * CertStatus.fromObject. These are followed by an optional protection BIT STRING and an optional
 * list of extra certificates, each in an explicit tag. The field constructor turns raw protection
 * bytes into a BIT STRING and keeps nulls. Encoding writes header and body, then only the optional
 * parts that are set. The body's content stays undecoded until a CertStatus getter is called, so
 * parsing a message does not decode the body contents.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * The CMP PKIMessage (RFC 4210): header (PKIHeader, here CertId), body (PKIBody, here
 * CertStatus), then the optional protection [0] BIT STRING and extraCerts [1] SEQUENCE OF
 * certificates, explicitly tagged.
 */
public class PKIMessageSequence extends ASN1Encodable {
    CertId header;
    CertStatus body;
    DERBitString protection;
    ASN1EncodableVector extraCerts;

    /**
     * protection and extraCerts may be null and are then left out.
     */
    public PKIMessageSequence(CertId header, CertStatus body, byte[] protection, ASN1EncodableVector extraCerts) {
        this.header = header;
        this.body = body;
        // A null array leaves protection out of the encoding; otherwise the bytes become a BIT
        // STRING.
        this.protection = protection != null ? new DERBitString(protection) : null;
        this.extraCerts = extraCerts;
    }

    public PKIMessageSequence(ASN1Sequence seq) {
        // Header and body are read by position, so a sequence shorter than two elements fails
        // here.
        header = CertId.fromObject(seq.getObjectAt(0));
        body = CertStatus.fromObject(seq.getObjectAt(1));
        for (int i = 2; i < seq.size(); i++) {
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
            // Tag 0 is protection; any other tag number is taken as the extra certificate list.
            if (tagged.getTagNo() == 0) {
                protection = DERBitString.getInstance(tagged, true);
            } else {
                // A new vector is filled from the tagged SEQUENCE so toASN1Object can re-wrap it;
                // the entries are not decoded.
                extraCerts = new ASN1EncodableVector();
                ASN1Sequence certs = ASN1Sequence.getInstance(tagged, true);
                for (int j = 0; j < certs.size(); j++) {
                    extraCerts.add(certs.getObjectAt(j));
                }
            }
        }
    }

    public static PKIMessageSequence getInstance(Object obj) {
        if (obj instanceof PKIMessageSequence) {
            return (PKIMessageSequence) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new PKIMessageSequence((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertId getHeader() {
        return header;
    }

    public CertStatus getBody() {
        return body;
    }

    public DERBitString getProtection() {
        return protection;
    }

    public ASN1EncodableVector getExtraCerts() {
        return extraCerts;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(header);
        v.add(body);
        // Protection goes under tag 0 and extraCerts under tag 1, the split the sequence
        // constructor makes when reading.
        if (protection != null) {
            v.add(new DERTaggedObject(true, 0, protection));
        }
        if (extraCerts != null) {
            v.add(new DERTaggedObject(true, 1, new DERSequence(extraCerts)));
        }
        return new DERSequence(v);
    }
}
