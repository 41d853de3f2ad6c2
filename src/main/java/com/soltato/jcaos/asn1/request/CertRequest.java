/*
 * Holds a certificate request made of an integer request id, a CertTemplate and optional Controls.
 * The int constructor wraps the id in a DERInteger, and the sequence constructor reads the same
 * three parts by position. toASN1Object writes them back in that order and leaves out null
 * controls.
 */
package com.soltato.jcaos.asn1.request;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

public class CertRequest extends ASN1Encodable {
    DERInteger certReqId;
    CertTemplate certTemplate;
    Controls controls;

    public CertRequest(int i, CertTemplate certTemplate, Controls controls) {
        this.certReqId = new DERInteger(i);
        this.certTemplate = certTemplate;
        this.controls = controls;
    }

    public DERInteger getCertReqId() {
        return this.certReqId;
    }

    public CertRequest(ASN1Sequence aSN1Sequence) {
        // Two elements mean id and template only, and a third is read as Controls. Any other count
        // is rejected before parsing.
        if (aSN1Sequence.size() < 2 || aSN1Sequence.size() > 3) {
            throw new IllegalArgumentException("bad sequence size : " + aSN1Sequence.size());
        }
        this.certReqId = DERInteger.getInstance(aSN1Sequence.getObjectAt(0));
        this.certTemplate = CertTemplate.fromObject(aSN1Sequence.getObjectAt(1));
        if (aSN1Sequence.size() == 3) {
            this.controls = Controls.fromObject(aSN1Sequence.getObjectAt(2));
        }
    }

    public static CertRequest fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        // The tagged object's content is cast straight to ASN1Sequence, so a non-sequence inside
        // the tag fails with ClassCastException.
        return fromObject((ASN1Sequence) aSN1TaggedObject.getObject());
    }

    public static CertRequest fromObject(Object obj) {
        if (obj instanceof CertRequest) {
            // An existing instance is returned unchanged, a sequence is parsed afresh, and
            // anything else is rejected.
            return (CertRequest) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertRequest((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertTemplate getCertTemplate() {
        return this.certTemplate;
    }

    public Controls getControls() {
        return this.controls;
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(this.certReqId);
        aSN1EncodableVector.add(this.certTemplate);
        if (this.controls != null) {
            aSN1EncodableVector.add(this.controls);
        }
        return new DERSequence(aSN1EncodableVector);
    }
}
