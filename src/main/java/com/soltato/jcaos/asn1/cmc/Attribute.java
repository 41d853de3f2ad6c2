/*
 * Models an attribute as a three-element ASN.1 sequence of an integer number, an object identifier
 * and a set of values, and converts between that sequence and Java fields. Instances come from the
 * value constructors or from getInstance, which either returns an existing instance or parses an
 * ASN1Sequence. toASN1Object rebuilds the same three-element shape for encoding.
 */
package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

public class Attribute extends ASN1Encodable
{
    DERInteger attrNo;
    DERObjectIdentifier attrOid;
    ASN1EncodableVector attrValues;
    
    public Attribute(int no, DERObjectIdentifier oid,
                     ASN1EncodableVector values)
    {
        this.attrNo = new DERInteger(no);
        this.attrOid = oid;
        this.attrValues = values;
    }

	public int getAttrNo() {
		// BigInteger.intValue keeps only the low 32 bits, so a number outside the int range comes
		// back altered instead of raising an error.
		return attrNo.getValue().intValue();
	}

	public Attribute(int no, String oid, ASN1EncodableVector values)
    {
        this(no,
             new DERObjectIdentifier(oid),
             values);
    }
    
    public static Attribute getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        // Unwraps the tag into a sequence, then routes it through the Object overload, which
        // builds a new Attribute from it.
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public Attribute(ASN1Sequence seq)
    {
        // Exactly three elements are accepted, and missing or extra elements are rejected before
        // any field is set.
        if(seq.size() != 3)
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Attribute"));

        this.attrNo = DERInteger.getInstance(seq.getObjectAt(0));
        this.attrOid = DERObjectIdentifier.getInstance(seq.getObjectAt(1));
        this.attrValues = new ASN1EncodableVector();
        
        // The values are copied one by one into a fresh vector, so the field holds a new vector
        // rather than the parsed set object.
        ASN1Set set = ASN1Set.getInstance(seq.getObjectAt(2));
        
        for(int i=0; i<set.size(); i++)
        {
            this.attrValues.add(set.getObjectAt(i));
        }
    }
    
    public static Attribute getInstance(Object obj)
    {
        if(obj instanceof Attribute)
            return (Attribute)obj;
        
        if(obj instanceof ASN1Sequence)
            return new Attribute((ASN1Sequence)obj);
        
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERObjectIdentifier getAttrOid()
    {
        return (this.attrOid);
    }
    
    public ASN1EncodableVector getAttrValues()
    {
        // Returns the field itself, so adding to it changes what toASN1Object encodes later.
        return (this.attrValues);
    }

    @Override
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        
        v.add(this.attrNo);
        v.add(this.attrOid);
        v.add(new DERSet(this.attrValues));
        
        return (new DERSequence(v));
    }
}
