/*
 * Holds a response made of three lists of ASN.1 elements and converts between them and a sequence
 * of three inner sequences. Parsing flattens the items of each inner sequence into its own vector,
 * chosen by position. toASN1Object wraps each vector back into a sequence in the same order. Both
 * constructors leave every vector non-null, so encoding always emits three inner sequences,
 * including empty ones.
 */
package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/*
 PKIResponse ::= SEQUENCE
 {
   controlSequence 	SEQUENCE OF TaggedAttribute,
   cmsSequence   		SEQUENCE OF TaggedContentInfo,
   otherMsgSequence 	SEQUENCE OF OtherMsg
 }
*/

public class PKIResponse extends ASN1Encodable
{
    //control sequence
    ASN1EncodableVector firstItems;

    //CMS sequence
    ASN1EncodableVector secondItems;

    //other messages
    ASN1EncodableVector thirdItems;
    
   
    public PKIResponse(ASN1EncodableVector first,
                         ASN1EncodableVector second,
                         ASN1EncodableVector third)
    {
    	// A null argument becomes an empty vector, so new PKIResponse(null, null, null) encodes as
    	// a sequence holding three empty sequences.
    	if((this.firstItems = first) == null){
    		this.firstItems = new ASN1EncodableVector();
    	}
    	
        if((this.secondItems = second) == null){
        	this.secondItems = new ASN1EncodableVector();
        }
            
        if((this.thirdItems = third) == null){
        	this.thirdItems = new ASN1EncodableVector();
        }
    }
    
    public ASN1EncodableVector getFirstItems()
    {
        // Returns the stored vector itself, so later additions to it are encoded.
        return (this.firstItems);
    }
    
    public PKIResponse(ASN1Sequence seq)
    {
        int count = seq.size();
        
        // Exactly three elements are required, one per list, and the outer shape is checked before
        // any item is read.
        if(count != 3)
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PKIResponse"));

        this.firstItems = new ASN1EncodableVector();
        this.secondItems = new ASN1EncodableVector();
        this.thirdItems = new ASN1EncodableVector();
        
        for(int i=0; i<count; i++)
        {
            // Each outer element must be accepted by ASN1Sequence.getInstance, and its items go to
            // the vector chosen by the outer index i.
            ASN1Sequence messages = ASN1Sequence.getInstance(seq.getObjectAt(i));
            
            for(int j=0; j<messages.size(); j++)
            {
                // Example: outer elements holding {a, b}, {} and {c} give firstItems [a, b], an
                // empty secondItems and thirdItems [c].
                switch(i)
                {
                    case 0:
                    	firstItems.add(messages.getObjectAt(j));
                    	break;
                    case 1:
                        secondItems.add(messages.getObjectAt(j));
                        break;
                    case 2:
                        thirdItems.add(messages.getObjectAt(j));
                }
            }
        }
    }
    
    public static PKIResponse getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static PKIResponse getInstance(Object obj)
    {
        if(obj instanceof PKIResponse)
            return (PKIResponse)obj;
        
        if(obj instanceof ASN1Sequence)
            return new PKIResponse((ASN1Sequence)obj);
        
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

	public ASN1EncodableVector getSecondItems() {
		return secondItems;
	}

	public ASN1EncodableVector getThirdItems() {
		return thirdItems;
	}

    @Override
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        
        v.add(new DERSequence(this.firstItems));	// control sequence
        v.add(new DERSequence(this.secondItems));	// CMS sequence
        v.add(new DERSequence(this.thirdItems));	// other messages
        
        return new DERSequence(v);
    }    
}
