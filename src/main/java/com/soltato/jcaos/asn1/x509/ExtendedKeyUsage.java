package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * ExtKeyUsageSyntax ::= SEQUENCE SIZE (1..MAX) OF KeyPurposeId
 */
public class ExtendedKeyUsage extends ASN1Encodable {
    /**
     * Holds the purposes in input order; getObjectIdentifier converts each one on access.
     */
    ASN1EncodableVector identifiers;

    /**
     * Constructor.
     */
    public ExtendedKeyUsage() {
        // Leaves an empty list; encoding it before addOid gives an empty SEQUENCE, below the SIZE
        // (1..MAX) bound.
        this.identifiers = new ASN1EncodableVector();
    }

    /**
     * Get size function.
     * 
     * @return identifiers size
     */
    public int size() {
        return this.identifiers.size();
    }

    /**
     * Constructor.
     * 
     * @param seq key purposeId sequence
     */
    public ExtendedKeyUsage(ASN1Sequence seq) {
        this.identifiers = new ASN1EncodableVector();

        // addObjectAt returns the next index to read
        int i = 0;
        // Elements are copied one by one without checking they are OIDs; a bad element only fails
        // in getObjectIdentifier.
        while (i < seq.size())
            i = MiscUtils.addObjectAt(seq, i, this.identifiers, i, 1);
    }

    /**
     * Get Object identifier function.
     * 
     * @param index index
     * @return DERObjectIdentifier object
     */
    public DERObjectIdentifier getObjectIdentifier(int index) {
        return DERObjectIdentifier.getInstance(this.identifiers.get(index));
    }

    /**
     * ASN1Object{@literal ->}ExtendedKeyUsage
     * 
     * @param tagged ASN1Object
     * @param isExplicit true : explicit
     * @return ExtendedKeyUsage object
     */
    public static ExtendedKeyUsage getInstance(ASN1TaggedObject tagged, boolean isExplicit) {
        return getInstance(ASN1Sequence.getInstance((ASN1TaggedObject)tagged, (boolean)isExplicit));
    }

    /**
     * Object{@literal ->}ExtendedKeyUsage
     * @param obj Object
     * @return ExtendedKeyUsage object. if can not to return [IllegalArgumentException]
     */
    public static ExtendedKeyUsage getInstance(Object obj) {
        if (obj instanceof ExtendedKeyUsage) {
            return (ExtendedKeyUsage)obj;
        } else {
            if (obj instanceof ASN1Sequence) {
                return new ExtendedKeyUsage((ASN1Sequence)obj);
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
            } 
        } 
    }

    /**
     * Constructor.
     * 
     * @param oid String
     */
    public ExtendedKeyUsage(String oid) {
        this.identifiers = new ASN1EncodableVector();
        this.identifiers.add(new DERObjectIdentifier(oid));
    }

    /**
     * Add oid function.
     * 
     * @param oid String
     */
    public void addOid(String oid) {
        this.identifiers.add(new DERObjectIdentifier(oid));
    }

    /**
     * Get ASN1 Object function.
     * 
     * @return ASN1Object object
     */
    @Override
    public DERObject toASN1Object() {
        return new DERSequence(this.identifiers);
    }
}
