/*
 * Parses a certificate response message: an optional tagged list of CA certificates followed by a
 * required list of responses, both kept as vectors of undecoded entries. The package-visible copy
 * helper moves every element of a sequence into a fresh vector, and CertResponseBodySequence uses
 * it too. Encoding re-wraps each vector as a SEQUENCE, putting the CA list under explicit tag 1
 * only when it is present.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * The CMP CertRepMessage (RFC 4210), body of ip and kup: the optional caPubs [1] (SEQUENCE OF
 * certificates) and the SEQUENCE OF CertResponse.
 */
public class CertificateListSequence extends ASN1Encodable {
    ASN1EncodableVector caPubs;
    ASN1EncodableVector responses;

    public CertificateListSequence(ASN1Sequence seq) {
        int index = 0;
        // The CA list is detected by whether the first element is tagged at all; its tag number is
        // not inspected.
        if (seq.getObjectAt(0) instanceof ASN1TaggedObject) {
            caPubs = copy(ASN1Sequence.getInstance((ASN1TaggedObject) seq.getObjectAt(0), true));
            // index becomes 1 when the CA list is present, so the responses are read from the
            // first or the second element.
            index++;
        }
        // Only one element after the optional CA list is read, and it must be a SEQUENCE.
        responses = copy(ASN1Sequence.getInstance(seq.getObjectAt(index)));
    }

    /**
     * Returns a new vector holding the same element objects in order; an empty sequence gives an
     * empty vector.
     */
    static ASN1EncodableVector copy(ASN1Sequence seq) {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (int i = 0; i < seq.size(); i++) {
            v.add(seq.getObjectAt(i));
        }
        return v;
    }

    public static CertificateListSequence getInstance(Object obj) {
        if (obj instanceof CertificateListSequence) {
            return (CertificateListSequence) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertificateListSequence((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /** The CA certificates (caPubs), or null when absent. */
    public ASN1EncodableVector getCertPath() {
        return caPubs;
    }

    /** The CertResponse entries. */
    public ASN1EncodableVector getCertificates() {
        return responses;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        if (caPubs != null) {
            v.add(new DERTaggedObject(true, 1, new DERSequence(caPubs)));
        }
        // responses is written with no null check; parsing is the only way to build an instance,
        // and parsing sets it.
        v.add(new DERSequence(responses));
        return new DERSequence(v);
    }
}
