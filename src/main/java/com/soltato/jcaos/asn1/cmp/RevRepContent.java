/*
 * Holds a revocation reply: a required sequence of status entries, then an optional [0] list of CA
 * certificates and an optional [1] list of revoked certificates. Each part is copied element by
 * element into its own vector. toASN1Object wraps each non-null vector in a DER sequence and adds
 * tags 0 and 1, so decoded content re-encodes in the same layout.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class RevRepContent extends ASN1Encodable {
    ASN1EncodableVector statusList;
    ASN1EncodableVector caCerts;
    ASN1EncodableVector revCerts;

    /**
     * The vectors are stored by reference. Passing null for the second or third leaves that tagged
     * part out of the encoding, while the status list is always written.
     */
    public RevRepContent(ASN1EncodableVector aSN1EncodableVector, ASN1EncodableVector aSN1EncodableVector2, ASN1EncodableVector aSN1EncodableVector3) {
        this.statusList = aSN1EncodableVector;
        this.caCerts = aSN1EncodableVector2;
        this.revCerts = aSN1EncodableVector3;
    }

    public ASN1EncodableVector getStatusList() {
        return this.statusList;
    }

    public RevRepContent(ASN1Sequence aSN1Sequence) {
        int i;
        int i2 = 0;
        int flag = CertId.flag;
        if (aSN1Sequence.size() < 1 || aSN1Sequence.size() > 3) {
            throw new IllegalArgumentException("bad sequence size : " + aSN1Sequence.size());
        }
        // size counts the elements left after the status list, and i points at the next one. Each
        // matching tagged part decrements size, and any element left over makes the final check
        // throw.
        int size = aSN1Sequence.size() - 1;
        int i3 = 0;
        this.statusList = new ASN1EncodableVector();
        ASN1Sequence aSN1Sequence2 = ASN1Sequence.getInstance(aSN1Sequence.getObjectAt(0));
        // Each copy loop advances by the index that MiscUtils.addObjectAt returns, and stops after
        // one pass when CertId.flag is nonzero.
        while (i3 < aSN1Sequence2.size()) {
            i3 = MiscUtils.addObjectAt(aSN1Sequence2, i3, this.statusList, i3, 1);
            if (flag != 0) {
                break;
            }
        }
        // Element 1 is cast to ASN1TaggedObject before its tag is checked, so an untagged element
        // here raises ClassCastException instead of the format error.
        if (size > 0 && ((ASN1TaggedObject) aSN1Sequence.getObjectAt(1)).getTagNo() == 0) {
            this.caCerts = new ASN1EncodableVector();
            ASN1Sequence aSN1Sequence3 = ASN1Sequence.getInstance((ASN1TaggedObject) aSN1Sequence.getObjectAt(1), true);
            int i4 = 0;
            while (i4 < aSN1Sequence3.size()) {
                i4 = MiscUtils.addObjectAt(aSN1Sequence3, i4, this.caCerts, i4, 1);
                if (flag != 0) {
                    break;
                }
            }
            size = aSN1Sequence.size() - 2;
            i = 2;
        } else {
            i = 1;
        }
        // Trace for [statuses, [1] list]: size is 1 and the tag-0 test fails, so i stays 1. Tag 1
        // then matches, revCerts is filled and size reaches 0. When both [0] and [1] are present,
        // i moves to 2 first.
        if (size > 0 && ((ASN1TaggedObject) aSN1Sequence.getObjectAt(i)).getTagNo() == 1) {
            this.revCerts = new ASN1EncodableVector();
            ASN1Sequence aSN1Sequence4 = ASN1Sequence.getInstance((ASN1TaggedObject) aSN1Sequence.getObjectAt(i), true);
            while (i2 < aSN1Sequence4.size()) {
                i2 = MiscUtils.addObjectAt(aSN1Sequence4, i2, this.revCerts, i2, 1);
                if (flag != 0) {
                    break;
                }
            }
            size--;
        }
        if (size != 0) {
            throw new IllegalArgumentException("sequence is not RevRepContent format.");
        }
    }

    public static RevRepContent fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        return fromObject(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public static RevRepContent fromObject(Object obj) {
        if (obj instanceof RevRepContent) {
            return (RevRepContent) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new RevRepContent((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public ASN1EncodableVector getCaCerts() {
        return this.caCerts;
    }

    public ASN1EncodableVector getRevCerts() {
        return this.revCerts;
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(new DERSequence(this.statusList));
        if (this.caCerts != null) {
            aSN1EncodableVector.add(new DERTaggedObject(0, new DERSequence(this.caCerts)));
        }
        if (this.revCerts != null) {
            aSN1EncodableVector.add(new DERTaggedObject(1, new DERSequence(this.revCerts)));
        }
        return new DERSequence(aSN1EncodableVector);
    }
}
