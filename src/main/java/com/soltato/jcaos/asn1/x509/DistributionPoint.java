package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.x509.ReasonFlags;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * DistributionPoint ::= SEQUENCE {
 *      distributionPoint       [0]     DistributionPointName   OPTIONAL,
 *      isReasons               [1]     ReasonFlags             OPTIONAL,
 *      cRLIssuer               [2]     GeneralNames            OPTIONAL }
 */
public class DistributionPoint extends ASN1Encodable {
    /**
     * Any field may be null; toASN1Object omits null fields, matching the OPTIONAL components.
     */
    DistributionPointName distributionPoint;
    ReasonFlags reasons;
    GeneralNames cRLIssuer;

    /**
     * Constructor.
     * 
     * @param seq distributionPoint sequence
     */
    public DistributionPoint(ASN1Sequence seq) {
        // i is the read position and j the count of elements not yet consumed; fields are matched
        // in tag order 0, 1, 2, and each may be absent.
        int i = 0;
        int j = seq.size();
        if (j > 0) {
            // Every element is cast to DERTaggedObject, so an untagged element throws
            // ClassCastException rather than the format error.
            DERTaggedObject object = (DERTaggedObject)seq.getObjectAt(0);
            if (object.getTagNo() == 0) {
                this.distributionPoint = DistributionPointName.getInstance(object, false);
                i = 1;
                j--;
            }
        }

        if (j > 0) {
            DERTaggedObject object = (DERTaggedObject)seq.getObjectAt(i);
            if (object.getTagNo() == 1) {
                // Tagged fields are read as IMPLICIT, so the bit string is taken from the tag's
                // content.
                this.reasons = new ReasonFlags(DERBitString.getInstance(object, false));
                i++;
                j--;
            }
        }

        if (j > 0) {
            DERTaggedObject object = (DERTaggedObject)seq.getObjectAt(i);
            if (object.getTagNo() == 2) {
                this.cRLIssuer = GeneralNames.getInstance(object, false);
                // i is not advanced here because nothing follows cRLIssuer.
                j--;
            }
        }

        // Leftover elements mean a tag was out of order, repeated or unknown; for example tags
        // [1],[0] consume only [1] and leave j=1.
        if (j != 0) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("DistributionPoint"));
        }
    }

    /**
     * ASN1Object{@literal ->}DistributionPoint
     * 
     * @param tagged tagged asn1 object 
     * @param isExplicit true : explicit
     * @return DistributionPoint object
     */
    public static DistributionPoint getInstance(ASN1TaggedObject tagged, boolean isExplicit) {
        // The outer tag honours isExplicit; inner fields are always implicit.
        return getInstance((ASN1Sequence)ASN1Sequence.getInstance(tagged, isExplicit));
    }

    /**
     * Constructor.
     * 
     * @param reasons ReasonFlags object
     */
    public DistributionPoint(ReasonFlags reasons) {
        this.reasons = reasons;
    }

    /**
     * Object{@literal ->}ASN1Sequence
     * 
     * @param obj Object
     * @return DistributionPoint object if obj is ASN1Sequence. if can not to return [IllegalArgumentException]
     */
    public static DistributionPoint getInstance(Object obj) {
        if (obj instanceof DistributionPoint) {
            return (DistributionPoint)obj;
        } else {
            if (obj instanceof ASN1Sequence) {
                return new DistributionPoint((ASN1Sequence)obj);
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
            } 
        } 
    }

    /**
     * Constructor.
     * 
     * @param distributionPoint DistributionPointName object
     */
    public DistributionPoint(DistributionPointName distributionPoint) {
        this.distributionPoint = distributionPoint;
    }

    /**
     * Get DistributionPointName function.
     * 
     * @return DistributionPointName object
     */
    public DistributionPointName getDistributionPoint() {
        return this.distributionPoint;
    }

    /**
     * Constructor.
     * 
     * @param distributionPoint DistributionPointName object
     * @param reasons ReasonFlags object
     * @param cRLIssuer GeneralNames object
     */
    public DistributionPoint(DistributionPointName distributionPoint, ReasonFlags reasons, GeneralNames cRLIssuer) {
        this.distributionPoint = distributionPoint;
        this.reasons = reasons;
        this.cRLIssuer = cRLIssuer;
    }

    /**
     * Constructor.
     * 
     * @param cRLIssuer GeneralNames object
     */
    public DistributionPoint(GeneralNames cRLIssuer) {
        this.cRLIssuer = cRLIssuer;
    }

    /**
     * Get ReasonFlags function.
     * 
     * @return ReasonFlags object
     */
    public ReasonFlags getReasons() {
        return this.reasons;
    }

    /**
     * Get GeneralNames function.
     * 
     * @return GeneralNames object
     */
    public GeneralNames getCRLIssuer() {
        return this.cRLIssuer;
    }

    /**
     * Get ASN1 Object function.
     * 
     * @return ASN1Object object
     */
    @Override
    public DERObject toASN1Object() {
        // Order 0, 1, 2 must match the parse order in the sequence constructor; an all-null
        // instance encodes as an empty SEQUENCE.
        ASN1EncodableVector vector = new ASN1EncodableVector();
        if (this.distributionPoint != null)
            vector.add(new DERTaggedObject(false, 0, this.distributionPoint));
        if (this.reasons != null)
            vector.add(new DERTaggedObject(false, 1, this.reasons));
        if (this.cRLIssuer != null)
            vector.add(new DERTaggedObject(false, 2, this.cRLIssuer));
        return new DERSequence(vector);
    }
}
