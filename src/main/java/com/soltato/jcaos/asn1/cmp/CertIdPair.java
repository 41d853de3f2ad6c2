/*
 * Models a two-element DER sequence that pairs a CertId with a CertStatus. Instances come from the
 * field constructor or from decoding a sequence through fromObject, or through fromTagged, which
 * unwraps a tagged object first. toASN1Object writes the two fields back in the same order, so
 * each keeps its position.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

public class CertIdPair extends ASN1Encodable {
    CertId certId;
    CertStatus status;

    public CertIdPair(ASN1Sequence aSN1Sequence) {
        // Exactly two elements are accepted. Element 0 is read as the CertId and element 1 as the
        // status, so their order matters.
        if (aSN1Sequence.size() != 2) {
            throw new IllegalArgumentException("sequence size is not 2.");
        }
        this.certId = CertId.fromObject(aSN1Sequence.getObjectAt(0));
        this.status = CertStatus.fromObject(aSN1Sequence.getObjectAt(1));
    }

    public CertId getCertId() {
        return this.certId;
    }

    public CertIdPair(CertId certId, CertStatus certStatus) {
        this.certId = certId;
        this.status = certStatus;
    }

    public static CertIdPair fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        // z is passed straight to ASN1Sequence.getInstance and says whether the tag is explicit.
        return fromObject(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public static CertIdPair fromObject(Object obj) {
        if (obj instanceof CertIdPair) {
            return (CertIdPair) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertIdPair((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertStatus getStatus() {
        return this.status;
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(this.certId);
        aSN1EncodableVector.add(this.status);
        return new DERSequence(aSN1EncodableVector);
    }
}
