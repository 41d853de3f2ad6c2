package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * DistributionPointName ::= CHOICE {
 *      fullName                [0]     GeneralNames,
 *      nameRelativeToCRLIssuer [1]     RelativeDistinguishedName }
 */
public class DistributionPointName extends ASN1Encodable implements ASN1Choice {
    /**
     * Either GeneralNames or RelativeDistinguishedName; toASN1Object picks tag 0 or 1 from the
     * runtime class.
     */
    DEREncodable name;

    /**
     * Constructor.
     * 
     * @param name RelativeDistinguishedName object
     */
    public DistributionPointName(RelativeDistinguishedName name) {
        this.name = (DEREncodable)name;
    }

    /**
     * Get name function.
     * 
     * @return name object
     */
    public DEREncodable getName() {
        return this.name;
    }

    /**
     * Constructor.
     * 
     * @param name GeneralNames object
     */
    public DistributionPointName(GeneralNames name) {
        this.name = (DEREncodable)name;
    }

    /**
     * ASN1Object{@literal ->} DistributionPointName
     * @param object ASN1Object
     * @param isExplicit true : explicit
     * @return DistributionPointName object
     */
    public static DistributionPointName getInstance(ASN1TaggedObject object, boolean isExplicit) {
        // The outer tag's content is passed on and must itself be the [0]/[1] tagged choice;
        // isExplicit is not used.
        return getInstance(object.getObject());
    }

    /**
     * Object{@literal ->} DistributionPointName
     * 
     * @param obj Object
     * @return DistributionPointName object. if can not to return{@literal [ IllegalArgumentException]}
     */
    public static DistributionPointName getInstance(Object obj) {
        if (obj instanceof DistributionPointName) {
            return (DistributionPointName)obj;
        }
        // Tags other than 0 and 1 fall through to the exception.
        if (obj instanceof ASN1TaggedObject) {
            ASN1TaggedObject object = (ASN1TaggedObject)obj;
            switch (object.getTagNo()) {
                case 0:
                    return new DistributionPointName(GeneralNames.getInstance(object, false));
                case 1:
                    return new DistributionPointName(RelativeDistinguishedName.getInstance(object, false));
            }
        }
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    /**
     * Get ASN1 Object function.
     * 
     * @return ASN1Object object
     */
    @Override
    public DERObject toASN1Object() {
        // Anything that is not GeneralNames is tagged [1], so the tag follows which constructor
        // was used.
        if (this.name instanceof GeneralNames) {
            return new DERTaggedObject(false, 0, this.name);
        }
        return new DERTaggedObject(false, 1, this.name);
    }
}
