package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * The BodyPartID uniquely identifies a body part. However, a body part may also be
 * referenced by a path of body part IDs. This reference is constrained to other body
 * parts contained in the present PKIData or PKIResponse structure.
 */
public class BodyPartReference extends ASN1Encodable implements ASN1Choice {
	
	/** bodyPartID tag (tag 0) */
	static final int ID_TAG = 0;
	/** bodyPartPath tag (tag 1) */
	static final int PATH_TAG = 1;
	
	/** {@link BodyPartPath} or {@link BodyPartID} */
	DEREncodable value;
	
	/**
	 * Construct a new {@link BodyPartReference} object. 
	 * 
	 * @param value the {@link BodyPartID}.
	 */
	public BodyPartReference(BodyPartID value) {
		this.value = value;
	}
	
	/**
	 * {@link BodyPartPath} or {@link BodyPartID} object.
	 * 
	 * @return object {@link BodyPartPath} or {@link BodyPartID}.
	 */
	public DEREncodable getValue() {
		return this.value;
	}


	/**
	 * Construct a new {@link BodyPartReference} object. 
	 * @param value the {@link BodyPartPath}
	 */
	public BodyPartReference(BodyPartPath value) {
		this.value = value;
	}
	
	/**
	 * Returns a {@link BodyPartReference} object from entry.
	 * 
	 * @param obj entry object. Accepts {@link BodyPartReference}, 
	 * {@link DERInteger} or {@link DERSequence}.
	 * 
	 * @return {@link BodyPartReference} object.
	 */
	public static BodyPartReference fromObject(Object obj){
		// This CHOICE is told apart by encoding type alone. An INTEGER means a single id; a
		// SEQUENCE means a path.
		if(obj instanceof BodyPartReference)
			return (BodyPartReference) obj;
		if(obj instanceof DERInteger)
			return new BodyPartReference((BodyPartID)BodyPartID.fromObject(obj));
		if(obj instanceof DERSequence)
			return new BodyPartReference(BodyPartPath.fromObject(obj));
			
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	

	/**
	 * Returns {@link BodyPartReference} object as a {@link DERObject}.
	 * 
	 * @return {@link DERSequence} or {@link DERInteger}.
	 */
	public DERObject toASN1Object() {
		// A single id is returned as the integer itself, so the encoding is a bare INTEGER rather
		// than a wrapping sequence.
		if(value instanceof BodyPartID)
			return (BodyPartID)value;
		// Any value that is not a BodyPartID is treated as a BodyPartPath. A value of any other
		// type would fail this cast.
		return ((BodyPartPath)value).toASN1Object();
	}
	


}
