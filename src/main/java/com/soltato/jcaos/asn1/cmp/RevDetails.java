/*
 * Holds one revocation entry: a required CertTemplate, followed by up to three optional parts told
 * apart by their ASN.1 type, namely a bit string, a generalized time and an extensions sequence.
 * The sequence constructor walks them in that fixed order. toASN1Object writes only the non-null
 * parts, in the same order, so decoding and encoding agree on positions.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.request.CertTemplate;
import com.soltato.jcaos.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.ReasonFlags;

public class RevDetails extends ASN1Encodable {
    CertTemplate certTemplate;
    DERBitString bits;
    DERGeneralizedTime time;
    Extensions extensions;

    public RevDetails(ASN1Sequence aSN1Sequence) {
        int i;
        if (aSN1Sequence.size() < 1 || aSN1Sequence.size() > 4) {
            throw new IllegalArgumentException("bad sequence size : " + aSN1Sequence.size());
        }
        // size counts the elements still to consume after the template, and i points at the next
        // one. Each optional part that matches decrements size and advances i, and any element
        // left over makes the final check throw.
        int size = aSN1Sequence.size() - 1;
        this.certTemplate = CertTemplate.fromObject(aSN1Sequence.getObjectAt(0));
        // Trace for [template, bits, time]: size starts at 2. Element 1 is a DERBitString, so bits
        // is set, size becomes 1 and i becomes 2. Element 2 is a time, so size ends at 0 and
        // parsing succeeds.
        if (size <= 0 || !(aSN1Sequence.getObjectAt(1) instanceof DERBitString)) {
            i = 1;
        } else {
            this.bits = DERBitString.getInstance(aSN1Sequence.getObjectAt(1));
            size = aSN1Sequence.size() - 2;
            i = 2;
        }
        if (size > 0 && (aSN1Sequence.getObjectAt(i) instanceof DERGeneralizedTime)) {
            this.time = DERGeneralizedTime.getInstance(aSN1Sequence.getObjectAt(i));
            size--;
            i++;
        }
        // Extensions match any ASN1Sequence, so they must come last. For example, [template,
        // INTEGER] matches nothing here, leaves size at 1 and is rejected below.
        if (size > 0 && (aSN1Sequence.getObjectAt(i) instanceof ASN1Sequence)) {
            this.extensions = Extensions.getInstance(aSN1Sequence.getObjectAt(i));
            size--;
        }
        if (size != 0) {
            throw new IllegalArgumentException("sequence is not RevDetails format.");
        }
    }

    public static RevDetails fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        return fromObject(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public RevDetails(CertTemplate certTemplate, ReasonFlags reasonFlags, DERGeneralizedTime dERGeneralizedTime, Extensions extensions) {
        this.certTemplate = certTemplate;
        // ReasonFlags is a DERBitString subtype, so it fits the bits field directly. Passing null
        // for any of the last three arguments leaves that part out of the encoding.
        this.bits = reasonFlags;
        this.time = dERGeneralizedTime;
        this.extensions = extensions;
    }

    public static RevDetails fromObject(Object obj) {
        if (obj instanceof RevDetails) {
            return (RevDetails) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new RevDetails((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertTemplate getCertTemplate() {
        return this.certTemplate;
    }

    public DERBitString getBits() {
        return this.bits;
    }

    public DERGeneralizedTime getTime() {
        return this.time;
    }

    public Extensions getExtensions() {
        return this.extensions;
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(this.certTemplate);
        if (this.bits != null) {
            aSN1EncodableVector.add(this.bits);
        }
        if (this.time != null) {
            aSN1EncodableVector.add(this.time);
        }
        if (this.extensions != null) {
            aSN1EncodableVector.add(this.extensions);
        }
        return new DERSequence(aSN1EncodableVector);
    }
}
