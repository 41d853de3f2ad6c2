/*
 * Parses a single certificate response: a request id and a status read by position, then optional
 * trailing elements. Neither optional part is tagged, so they are told apart by type rather than
 * by tag. An OCTET STRING becomes rspInfo, and anything else goes to CertifiedKeyPair. Encoding
 * writes the two required fields, then the optional ones with the key pair before rspInfo.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;

/**
 * The CMP CertResponse (RFC 4210): certReqId, status, then the optional CertifiedKeyPair and
 * rspInfo OCTET STRING.
 */
public class CertResponseSequence extends ASN1Encodable {
    DERInteger certReqId;
    PKIStatusInfo status;
    CertifiedKeyPair certifiedKeyPair;
    ASN1OctetString rspInfo;

    public CertResponseSequence(ASN1Sequence seq) {
        // The first two elements are required and read by position, so a sequence shorter than two
        // fails here.
        certReqId = DERInteger.getInstance(seq.getObjectAt(0));
        status = PKIStatusInfo.getInstance(seq.getObjectAt(1));
        // Type, not position, picks the target: for a three-element sequence whose last item is an
        // OCTET STRING, rspInfo is set and certifiedKeyPair stays null.
        for (int i = 2; i < seq.size(); i++) {
            if (seq.getObjectAt(i) instanceof ASN1OctetString) {
                rspInfo = ASN1OctetString.getInstance(seq.getObjectAt(i));
            } else {
                // Anything that is not an OCTET STRING goes to CertifiedKeyPair.getInstance, which
                // throws unless it is a SEQUENCE or an existing CertifiedKeyPair.
                certifiedKeyPair = CertifiedKeyPair.getInstance(seq.getObjectAt(i));
            }
        }
    }

    public static CertResponseSequence getInstance(Object obj) {
        if (obj instanceof CertResponseSequence) {
            return (CertResponseSequence) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertResponseSequence((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public DERInteger getCertReqId() {
        return certReqId;
    }

    public PKIStatusInfo getStatus() {
        return status;
    }

    /** The issued certificate and key, or null when the request was not granted. */
    public CertifiedKeyPair getCertifiedKeyPair() {
        return certifiedKeyPair;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(certReqId);
        v.add(status);
        // The key pair precedes rspInfo, so a decoder that reads by type gets both back.
        if (certifiedKeyPair != null) {
            v.add(certifiedKeyPair);
        }
        if (rspInfo != null) {
            v.add(rspInfo);
        }
        return new DERSequence(v);
    }
}
