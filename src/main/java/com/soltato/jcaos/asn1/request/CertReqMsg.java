/*
 * Models a certificate request message: a required CertRequest, an optional tagged
 * ProofOfPossession and an optional sequence of controls copied into a vector. The sequence
 * constructor consumes these in order, matching the optional parts by ASN.1 type. toASN1Object
 * writes the non-null parts back in that order and wraps the controls vector in a DER sequence.
 */
package com.soltato.jcaos.asn1.request;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.crmf.ProofOfPossession;

public class CertReqMsg extends ASN1Encodable {
    CertRequest certRequest;
    ProofOfPossession regInfo;
    ASN1EncodableVector controls;

    public CertReqMsg(ASN1Sequence aSN1Sequence) {
        int i = 1;
        boolean flag = PermittedNameTree.flag;
        if (aSN1Sequence.size() < 1 || aSN1Sequence.size() > 3) {
            throw new IllegalArgumentException("Bad sequence size : " + aSN1Sequence.size());
        }
        // size counts the elements left after the CertRequest, and i indexes the next one. i
        // starts at 1 and moves to 2 once a tagged element is taken as the proof.
        int size = aSN1Sequence.size() - 1;
        this.certRequest = CertRequest.fromObject(aSN1Sequence.getObjectAt(0));
        // Any tagged element at position 1 is taken as the proof. Trace for [request, tagged
        // proof, sequence]: size starts at 2. Taking the proof makes size 1 and i 2, then the
        // sequence fills controls and size reaches 0.
        if (size > 0 && (aSN1Sequence.getObjectAt(1) instanceof ASN1TaggedObject)) {
            this.regInfo = ProofOfPossession.fromTagged((ASN1TaggedObject) aSN1Sequence.getObjectAt(1));
            size = aSN1Sequence.size() - 2;
            i = 2;
        }
        if (size > 0 && (aSN1Sequence.getObjectAt(i) instanceof ASN1Sequence)) {
            this.controls = new ASN1EncodableVector();
            ASN1Sequence aSN1Sequence2 = ASN1Sequence.getInstance(aSN1Sequence.getObjectAt(i));
            int i2 = 0;
            // The copy loop advances by the index that MiscUtils.addObjectAt returns, and stops
            // after one pass when PermittedNameTree.flag is true.
            while (i2 < aSN1Sequence2.size()) {
                i2 = MiscUtils.addObjectAt(aSN1Sequence2, i2, this.controls, i2, 1);
                if (flag) {
                    break;
                }
            }
            size--;
        }
        // A leftover element gets here with size above 0. For example, in [request, sequence, X]
        // the sequence is taken as controls and X remains.
        if (size != 0) {
            throw new IllegalArgumentException("sequence is not CertReqMsg format.");
        }
    }

    public static CertReqMsg fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        return fromObject(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public static CertReqMsg fromObject(Object obj) {
        if (obj instanceof CertReqMsg) {
            return (CertReqMsg) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertReqMsg((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertRequest getCertRequest() {
        return this.certRequest;
    }

    public CertReqMsg(CertRequest certRequest, ProofOfPossession regInfo, ASN1EncodableVector controls) {
        this.certRequest = certRequest;
        this.regInfo = regInfo;
        this.controls = controls;
    }

    public ProofOfPossession getRegInfo() {
        return this.regInfo;
    }

    public ASN1EncodableVector getControls() {
        return this.controls;
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(this.certRequest);
        if (this.regInfo != null) {
            aSN1EncodableVector.add(this.regInfo);
        }
        if (this.controls != null) {
            aSN1EncodableVector.add(new DERSequence(this.controls));
        }
        return new DERSequence(aSN1EncodableVector);
    }
}
