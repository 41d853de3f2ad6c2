/*
 * Wraps a list of RevDetails entries, kept as raw ASN.1 elements in a vector. Entries are decoded
 * lazily: getDetailsAt converts the element at an index through RevDetails.fromObject on each
 * call, and toASN1Object writes the vector out as one DER sequence.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

public class RevDetailsList extends ASN1Encodable {
    ASN1EncodableVector details;

    public RevDetailsList(ASN1EncodableVector aSN1EncodableVector) {
        // The caller's vector is kept by reference, so later changes to it show up in getCount and
        // in the encoding.
        this.details = aSN1EncodableVector;
    }

    public int getCount() {
        return this.details.size();
    }

    public RevDetailsList(ASN1Sequence aSN1Sequence) {
        int flag = CertId.flag;
        this.details = new ASN1EncodableVector();
        int i = 0;
        // The loop advances by the index that MiscUtils.addObjectAt returns. It also stops after
        // one pass when CertId.flag is nonzero.
        while (i < aSN1Sequence.size()) {
            i = MiscUtils.addObjectAt(aSN1Sequence, i, this.details, i, 1);
            if (flag != 0) {
                break;
            }
        }
    }

    public RevDetails getDetailsAt(int i) {
        return RevDetails.fromObject(this.details.get(i));
    }

    public static RevDetailsList fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        return fromObject(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public static RevDetailsList fromObject(Object obj) {
        if (obj instanceof RevDetailsList) {
            return (RevDetailsList) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new RevDetailsList((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        return new DERSequence(this.details);
    }
}
