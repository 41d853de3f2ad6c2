package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.Name;
import org.bouncycastle.asn1.x509.ReasonFlags;
import com.soltato.jcaos.resources.Resource;

import java.text.ParseException;
import java.util.Date;

/**
 * This allows the CMC client to send a request for a target CA to issue
 * a certificate revocation list (CRL). The {@link GetCRL} request
 * includes the issuer name, an optional CRL name, an optional time and optional
 * reasons to indicate to the CA what type of CRL to return.
 * <pre>
 * GetCRL ::= SEQUENCE 
 * {
 *      issuerName   Name,
 *      cRLName      GeneralName OPTIONAL,
 *      time         GeneralizedTime OPTIONAL,
 *      reasons      ReasonFlags OPTIONAL
 * }
 * </pre>
 */
public class GetCRL extends ASN1Encodable {

	/** The issuerName of CRL. */
	Name issuerName;
	/** The name of CRL. */
	GeneralName cRLName;
	/** The time of issuing CRL. */
	DERGeneralizedTime time;
	/** The reasons of CRL revocations. */
	DERBitString reasons;
	
	/**
	 * Construct a new {@link GetCRL}.
	 * 
	 * @param  obj instance of {@link DERSequence}
	 */
	public GetCRL(ASN1Sequence obj) {

		int seqSize = obj.size();
		// Index 0 is always issuerName, so the optional fields are read starting at 1.
		int seqIdx = 1;
		
		// A valid sequence has 1 to 4 elements: issuerName plus up to three optional fields.
		if(seqSize - 1 > 3 || seqSize -1 < 0 )
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("GetCRL"));
		
		issuerName = Name.fromObject(obj.getObjectAt(0));
		
		// Any element that is neither a time nor a bit string is taken as cRLName. This relies on
		// the schema order cRLName, time, reasons.
		if((seqSize -1 > 0) 
				&& !(obj.getObjectAt(seqIdx) instanceof DERGeneralizedTime) && !(obj.getObjectAt(seqIdx) instanceof DERBitString)) {
			cRLName = GeneralName.getInstance(obj.getObjectAt(seqIdx++));
			// seqSize is decremented as each optional field is consumed. seqSize-1 then counts the
			// elements still unread.
			seqSize -= 1;
		}
		
		if((seqSize -1) > 0){
			if(obj.getObjectAt(seqIdx) instanceof DERGeneralizedTime){
				time = DERGeneralizedTime.getInstance(obj.getObjectAt(seqIdx++));
				seqSize -= 1;
			}
		}
		
		if((seqSize -1) > 0){
			// reasons is read only if the next element is a bit string. A trailing element of
			// another type is ignored.
			if(obj.getObjectAt(seqIdx) instanceof DERBitString)
					reasons = DERBitString.getInstance(obj.getObjectAt(seqIdx));
		}

	}

	/**
	 * {@link GetCRL} object. 
	 * @param obj instance of {@link GetCRL} or {@link ASN1Sequence}
	 * 
	 * @return instance of {@link GetCRL} contained objects.
	 */
	public static GetCRL fromObject(Object obj) {
		if(obj instanceof GetCRL)
			return (GetCRL)obj;
		if(obj instanceof ASN1Sequence)
			return new GetCRL((ASN1Sequence)obj);
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * entry attributes.
	 * @param issuerName the issuerName of CRL
	 * @param cRLName the name of CRL
	 * @param time the time of issuing CRL
	 * @param reasons the reasons of CRL revocations
	 */
	public GetCRL(Name issuerName, GeneralName cRLName, DERGeneralizedTime time, ReasonFlags reasons){
		
		this.issuerName = issuerName;
		this.cRLName = cRLName;
		this.time = time;
		this.reasons = reasons;
	}
	
	/**
	 * Returns the issuerName.
	 * 
	 * @return issuerName of {@link Name}.
	 */
	public Name getIssuerName(){
		return issuerName;
	}
	
	/**
	 * Entry attributes.
	 * 
	 * @param issuerName the issuerName of CRL.
	 * @param cRLName the name of CRL.
	 * @param time the time of issuing CRL.
	 * @param reasons the reasons of CRL revocations.
	 */
	public GetCRL(Name issuerName, GeneralName cRLName, Date time, ReasonFlags reasons){

		// A null Date stays null, so the time field is left out of the encoding.
		this(issuerName, cRLName, (time == null)?null:new DERGeneralizedTime(time), reasons);
	}
	
	/**
	 * Returns the name of CRL.
	 * 
	 * @return cRLName of {@link GeneralName}.
	 */
	public GeneralName getCRLName(){
		return cRLName;
	}
	
	/**
	 * Returns the time.
	 * 
	 * @return the time as {@link Date}.
	 * @throws ParseException if the time cannot be parsed
	 */
	public Date getDate() throws ParseException{
		
		// If no time was given, time is null.
		return (time == null) ? null : time.getDate();
	}

	/**
	 * Returns the reasons of CRL revocations.
	 * 
	 * @return reasons of {@link DERBitString}.
	 */
	public DERBitString getReasons(){
		return reasons;
	}
	
	/**
	 * {@link GetCRL} object as a {@link DERObject}.
	 * 
	 * @return {@link DERSequence}.
	 */
	public DERObject toASN1Object() {

		ASN1EncodableVector tmp1 = new ASN1EncodableVector();
		
		// issuerName is mandatory and always comes first. A null issuerName is not filtered out
		// here.
		tmp1.add(issuerName);
		if(cRLName != null)
			tmp1.add(cRLName);
		if(time != null)
			tmp1.add(time);
		if(reasons != null)
			tmp1.add(reasons);
		
		return new DERSequence(tmp1);
	}

}
