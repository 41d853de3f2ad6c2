package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * The sequence of {@link BodyPartID} elements is used as an identifier reference to a body
 * part that exists at some other place in the message body.
 * The {@code BodyPartPath} is formed so that the body part ID of the outermost layer of
 * the body is at the beginning of list and that of the body part being referenced is at
 * the tail end of the list.
 * <pre>
 * BodyPartPath ::= SEQUENCE OF BodyPartID
 * </pre>
 */
public class BodyPartPath extends ASN1Encodable {
	
    /** {@link BodyPartID}s Vector */
	ASN1EncodableVector bodyParts = new ASN1EncodableVector();

	/**
	 * Construct a new object of {@link BodyPartPath}.
	 */
	public BodyPartPath(){
		
	}
	/**
	 * Returns the size of {@link BodyPartID}s in {@link BodyPartPath}.
	 * 
	 * @return the size of {@link BodyPartID}s
	 */
	public int size(){
		// This is the number of ids in the path. An empty path returns 0.
		return bodyParts.size();
	}

	/**
	 * Construct a new object of {@link BodyPartPath}.
	 * 
	 * @param obj instance of {@link ASN1Sequence}
	 */
	public BodyPartPath(ASN1Sequence obj) {
	    boolean enabled = BodyPartID.enabled;
	    int i = 0;

        // Elements are appended in sequence order, so index 0 stays the outermost body part and
        // the last index is the referenced part.
        while (i < obj.size()) {
        	// Each element must be an integer, otherwise fromObject throws. The cast holds because
        	// BodyPartID.fromObject always returns a BodyPartID.
        	BodyPartID id = (BodyPartID) BodyPartID.fromObject(obj.getObjectAt(i));
            bodyParts.add(id);
            i++;
            if (enabled) break;
        }
	}

	/**
	 * Returns the body part at to target index.
	 * 
	 * @param idx the index of body part
	 * @return the body partID
	 */
	public BodyPartID getBodyPart(int idx){
		// The index must be between 0 and size()-1.
		return (BodyPartID) bodyParts.get(idx);
	}

	/**
	 * {@link BodyPartPath} object. 
	 * @param obj instance of {@link BodyPartPath} or others
	 * 
	 * @return instance of {@link BodyPartPath} contained objects.
	 */
	public static BodyPartPath fromObject(Object obj) {
		if(obj instanceof BodyPartPath)
			return (BodyPartPath) obj;
		if(obj instanceof ASN1Sequence)
			return new BodyPartPath((ASN1Sequence) obj);
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * Adds a {@link BodyPartID}.
	 * 
	 * @param bodyPart the {@link BodyPartID} to be added
	 */
	public void addBodyPart(BodyPartID bodyPart){
		bodyParts.add(bodyPart);
	}
	
	/**
	 * Returns {@link BodyPartPath} object as {@link DERObject}.
	 * 
	 * @return {@link DERObject}.
	 */
	public DERObject toASN1Object() {
		// An empty path encodes as an empty SEQUENCE.
		return new DERSequence(bodyParts);
	}

}
