package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * GeneralNames ::= SEQUENCE SIZE (1..) OF GeneralName
 */
public class GeneralNames extends ASN1Encodable {
    /**
     * Entries stay raw and are converted by getGeneralName on access.
     */
    ASN1EncodableVector names;

    /**
     * Constructor.
     * 
     * @see #size
     */
    public GeneralNames() {
        // Starts empty; at least one name must be added before encoding to meet SIZE (1..MAX).
        this.names = new ASN1EncodableVector();
    }

    /**
     * Get size function.
     * 
     * @return name size
     */
    public int size() {
        return this.names.size();
    }

    /**
     * Constructor.
     * 
     * @param seq name sequence
     */
    public GeneralNames(ASN1Sequence seq) {
        this.names = new ASN1EncodableVector();

        // addObjectAt returns the next index to read
        int i = 0;
        // Elements are copied without validating that they are GeneralName values.
        while (i < seq.size())
            i = MiscUtils.addObjectAt(seq, i, this.names, i, 1);
    }

    /**
     * Get GeneralName function.
     * 
     * @param index index
     * @return GeneralName object
     */
    public GeneralName getGeneralName(int index) {
        // Throws if the index is out of range or the entry is not a valid GeneralName.
        return GeneralName.getInstance(this.names.get(index));
    }

    /**
     * ASN1Object{@literal ->} GeneralNames
     * @param tagged ASN1Object
     * @param isExplicit true : explicit
     * @return GeneralNames object
     */
    public static GeneralNames getInstance(ASN1TaggedObject tagged, boolean isExplicit) {
        // The isExplicit flag decides how the sequence is unwrapped; DistributionPoint and
        // DistributionPointName pass false (implicit).
        return getInstance(ASN1Sequence.getInstance((ASN1TaggedObject)tagged, (boolean)isExplicit));
    }

    /**
     * Object{@literal ->} GeneralNames
     * 
     * @param obj Object
     * @return GeneralNames object. if can not to return {@literal [IllegalArgumentException]}
     */
    public static GeneralNames getInstance(Object obj) {
        if (obj instanceof GeneralNames) {
            return (GeneralNames)obj;
        } else {
            if (obj instanceof ASN1Sequence) {
                return new GeneralNames((ASN1Sequence)obj);
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
            } 
        } 
    }

    /**
     * Constructor.
     * 
     * @param name GeneralName object
     */
    public GeneralNames(GeneralName name) {
        this.names = new ASN1EncodableVector();
        this.names.add(name);
    }

    /**
     * Add general name function.
     * 
     * @param name GeneralName object
     */
    public void addGeneralName(GeneralName name) {
        // Duplicates are not checked; names are encoded in insertion order.
        this.names.add(name);
    }

    /**
     * Get ASN1 Object function.
     * 
     * @return ASN1Object object
     */
    @Override
    public DERObject toASN1Object() {
        return new DERSequence(this.names);
    }
}
