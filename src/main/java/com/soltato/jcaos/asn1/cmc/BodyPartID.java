package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.DERInteger;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

/**
 * The BodyPartID data type represents a body part. This data type is used to identify individual
 * body parts in a set of body parts included in a PKIData or PKIResponse structure.
 * Each body part is uniquely identified by the bodyPartID.
 *
 * <pre>{@code
 * BodyPartID ::= INTEGER(0..4294967295)
 * }</pre>
 */
public class BodyPartID extends DERInteger {
    /** When set, the parsing loops of this package stop after their first pass. */
    public static boolean enabled;
    /** max bodyPartID: bodyIdMax = 2^32-1 */
    static final BigInteger bodyIdMax = new BigInteger("4294967295");

	/**
	 * The BodyPartID data type represents a body part.
	 * Each body part is uniquely identified by the bodyPartID.
	 * <pre>
	 * BodyPartID ::= INTEGER (0..4294967295)
	 * </pre>
	 * 
	 * @param bodyPartID the bodyPartID 
	 */
	public BodyPartID(int bodyPartID){
		// The range check runs only after the superclass has stored the value, so a negative id is
		// still rejected with an IllegalArgumentException.
		super(bodyPartID);
		if(bodyPartID < 0 || BigInteger.valueOf(bodyPartID).compareTo(bodyIdMax)>0)
			throw new IllegalArgumentException("The bodyPartID is not in permitted range(0..bodyIdMax).");
	}
	
	/**
	 * The BodyPartID data type represents a body part.
	 * Each body part is uniquely identified by the bodyPartID.
	 * <pre>
	 * BodyPartID ::= INTEGER (0..4294967295)
	 * </pre>
	 * 
	 * @param bodyPartID the bodyPartID 
	 */
    public BodyPartID(BigInteger bodyPartID) {
        super(bodyPartID);
    }
	
	/**
	 * {@link BodyPartID} object.
	 * @param obj instance of {@link DERInteger} or others.
	 * 
	 * @return instance of {@link DERInteger} contained objects.
	 */
	public static DERInteger fromObject(Object obj) {
		if(!(obj instanceof DERInteger))
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		// A new BodyPartID is always built from the integer's value, even when obj is already a
		// BodyPartID. Callers may cast the result to BodyPartID.
		return new BodyPartID(((DERInteger)obj).getValue());
	}
}
