package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * The {@link OtherInfo} carries either a failInfo information
 * (badAlg , ...) or a sequence such as a pend information.
 * <pre>
 * OtherInfo ::= CHOICE 
 * {
 *     failInfo      PKIFailInfo,
 *     pendInfo      PendInfo,
 *     ...
 * }
 * </pre>
 */
public class OtherInfo extends ASN1Encodable implements ASN1Choice {

	/**
	 * The failInfo is reserved for error conditions 
	 * and carries additional information about the type of failure that occurred.
	 * <pre>
	 * OtherInfo ::= CHOICE 
	 * {
	 *     failInfo         PKIFailInfo,
	 *     pendInfo         PendInfo,
	 *     ...
	 * }
	 * </pre>
	 * @see PKIFailInfo#PKIFailInfo(int)
	 * 
	 * @param failInfo the failure information
	 */
	public OtherInfo(int failInfo){

		// The PKIFailInfo constructor rejects codes outside 0..13 before the value is stored.
		value = new PKIFailInfo(failInfo);
	}

	public DEREncodable getValue()
		{
		return value;
		}

	/** 
	 * OtherInfo choice: an integer failInfo, {@link PendInfo} or {@link PendInfo2}
	 */
	DEREncodable value;
	
	/**
	 * Construct a new {@link OtherInfo}.
	 * 
	 * @param failInfo instance of {@link DERInteger}
	 */
	public OtherInfo(DERInteger failInfo) {

		value = failInfo;
	}

	/**
	 * {@link OtherInfo} object. 
	 * @param obj instance of {@link OtherInfo} or {@link DERSequence} or {@link DERInteger}
	 * 
	 * @return instance of {@link OtherInfo} contained objects.
	 */
	public static OtherInfo fromObject(Object obj) {
		if(obj instanceof OtherInfo)
			return (OtherInfo)obj;
		// A bare INTEGER is kept as given, without checking it against the PKIFailInfo range.
		if(obj instanceof DERInteger)
			return new OtherInfo((DERInteger)obj);
		if(obj instanceof DERSequence) {
		    // PendInfo2 is tried first, and any exception falls back to PendInfo. The order
		    // matters because both are SEQUENCE encodings.
		    try {
                return new OtherInfo(PendInfo2.getInstance(obj));
            } catch (Exception ex) {
                return new OtherInfo(PendInfo.fromObject(obj));
            }
        }
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public OtherInfo(PendInfo pendInfo)
		{
		value = pendInfo;
		}

    public OtherInfo(PendInfo2 pendInfo) {
        value = pendInfo;
    }

    /**
	 * Returns {@link OtherInfo} object as a {@link DERObject}.
	 * 
	 * @return {@link DERSequence} or {@link DERInteger}.
	 */
	public DERObject toASN1Object() {

	    // The integer choice is encoded as itself. The sequence choices delegate to their own
	    // encoders.
	    if( value instanceof DERInteger )
	        return (DERInteger) value;
	    if( value instanceof PendInfo2 )
	        return ((PendInfo2)value).toASN1Object();

	    // Any other value is assumed to be a PendInfo.
	    return ((PendInfo)value).toASN1Object();
	}

}
