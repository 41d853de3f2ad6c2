/*
 * Wraps a list of CertReqMsg entries held as raw ASN.1 elements. The sequence constructor copies
 * each element into the vector, getRequestAt converts one element through CertReqMsg.fromObject on
 * each call, and toASN1Object writes the vector back as a single DER sequence.
 */
package com.soltato.jcaos.asn1.request;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

public class CertReqMsgList extends ASN1Encodable {
    ASN1EncodableVector requests;

    public CertReqMsgList(ASN1EncodableVector aSN1EncodableVector) {
        // The vector is kept by reference, so later changes to it alter getCount and the encoding.
        this.requests = aSN1EncodableVector;
    }

    public int getCount() {
        return this.requests.size();
    }

    public CertReqMsgList(ASN1Sequence aSN1Sequence) {
        int i = 0;
        boolean flag = PermittedNameTree.flag;
        this.requests = new ASN1EncodableVector();
        // The loop advances by the index that MiscUtils.addObjectAt returns. It also exits after
        // one pass when PermittedNameTree.flag is true.
        while (i < aSN1Sequence.size()) {
            i = MiscUtils.addObjectAt(aSN1Sequence, i, this.requests, i, 1);
            if (flag) {
                break;
            }
        }
    }

    public static CertReqMsgList fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        return fromObject(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public static CertReqMsgList fromObject(Object obj) {
        if (obj instanceof CertReqMsgList) {
            return (CertReqMsgList) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertReqMsgList((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public CertReqMsg getRequestAt(int i) {
        return CertReqMsg.fromObject(this.requests.get(i));
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        return new DERSequence(this.requests);
    }
}
