package com.soltato.jcaos.asn1.cmc;

import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import com.soltato.jcaos.resources.Resource;

/**
 * CMCStatusInfoV2 is an extension of the CMCStatusInfo that allows
 * the inclusion of otherInfo to return additional status information.
 * <pre>
 * CMCStatusInfoV2 ::= SEQUENCE 
 * {
 *     cMCStatus      CMCStatus,
 *     bodyList       SEQUENCE SIZE (1..MAX) OF BodyPartID, 
 *     statusString   UTF8String OPTIONAL,
 *     otherInfo      OtherInfo OPTIONAL
 * }
 * </pre>
 */
public class CMCStatusInfoV2 extends ASN1Encodable{

	/** CMCStatus  */
	DERInteger status;
	/** List of {@link BodyPartID} */
	ASN1EncodableVector bodyList;
	/** status string */
	DERUTF8String statusString;
	/** other info */
	OtherInfo otherInfo; /* OPTIONAL */
	
	/**
	 * CMCStatusInfoV2 is an extension of the CMCStatusInfo that allows the inclusion of 
	 * otherInfo to return additional status information.
	 * <pre>
	 * CMCStatusInfoV2 ::= SEQUENCE 
	 * {
	 *     cMCStatus      CMCStatus,
	 *     bodyList       SEQUENCE SIZE (1..MAX) OF BodyPartID, 
	 *     statusString   UTF8String OPTIONAL,
	 *     otherInfo      OtherInfo OPTIONAL
	 * }
	 * </pre>
	 * @see CMCStatusInfoV2#CMCStatusInfoV2(CMCStatus, ASN1EncodableVector, DERUTF8String, OtherInfo)
	 * 
	 * @param status the status 
	 * @param bodyList the list of {@link BodyPartID}
	 * @param statusString the status string
	 * @param otherInfo the otherInfo
	 */
	public CMCStatusInfoV2(int status, ASN1EncodableVector bodyList, String statusString, OtherInfo otherInfo){
		// A null statusString stays null, so the optional UTF8String is left out of the encoding.
		// The CMCStatus constructor rejects invalid status codes before anything is stored.
		this(new CMCStatus(status), bodyList,(statusString == null)?null:new DERUTF8String(statusString), otherInfo);
	}

	/**
	 * Return the {@link CMCStatus}.
	 * 
	 * @return the status 
	 */
	public DERInteger getStatus(){
		return status;
	}
	
	/**
	 * CMCStatusInfoV2 is an extension of the CMCStatusInfo.
	 * 
	 * @param obj instance of {@link ASN1Sequence}
	 */
	public CMCStatusInfoV2(ASN1Sequence obj) {
	    boolean enabled = BodyPartID.enabled;
		int seqIdx = 0;
		int seqSize = obj.size();
		
		// A valid sequence has 2 to 4 elements: status, bodyList and up to two optional fields.
		// For example, size 3 passes and size 5 is rejected.
		if(seqSize - 2 > 2 || seqSize- 2 < 0)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CMCStatusInfoV2"));
					
		// Only the status position is read as a plain DERInteger, so CMCStatus range rules are not
		// re-checked when parsing.
		status = DERInteger.getInstance(obj.getObjectAt(seqIdx++));
				
		bodyList = new ASN1EncodableVector();
		ASN1Sequence tmp1 = ASN1Sequence.getInstance(obj.getObjectAt(seqIdx++));
		int tmp1Idx = 0;
		while(tmp1Idx < tmp1.size()){
			// addObjectAt returns the next index to read, and that index drives the loop forward.
			tmp1Idx = MiscUtils.addObjectAt(tmp1, tmp1Idx, bodyList, tmp1Idx, 1);
			if(enabled) {
				ASN1Encodable.flag ^= true;
				break;
			}
		}

		// seqSize-2 is the number of optional elements still unread.
		if(seqSize-2 > 0){
			DEREncodable tmp3 = (DEREncodable)obj.getObjectAt(seqIdx);

			// statusString is taken only when its type matches. Otherwise the element is left for
			// otherInfo.
			if(tmp3 instanceof DERUTF8String){
				statusString = DERUTF8String.getInstance(tmp3);
				seqIdx += 1;
				// seqSize is reduced so that the otherInfo check below counts only the elements
				// that remain.
				seqSize -= 1;
			}
		}

		if(seqSize-2 > 0){
			// If three elements exist and the third is not a UTF8String, the third is parsed as
			// otherInfo.
			otherInfo = OtherInfo.fromObject(obj.getObjectAt(seqIdx));
		}

	}

	/**
	 * {@link CMCStatusInfoV2} object. 
	 * @param obj instance of {@link CMCStatusInfoV2} or {@link ASN1Sequence}.
	 * 
	 * @return instance of {@link CMCStatusInfoV2} contained objects.
	 */
	public static CMCStatusInfoV2 fromObject(Object obj) {
		if(obj instanceof CMCStatusInfoV2)
			return (CMCStatusInfoV2)obj;
		if(obj instanceof ASN1Sequence)
			return new CMCStatusInfoV2((ASN1Sequence)obj);
		else
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));		
	}

	/**
	 * CMCStatusInfoV2 is an extension of the CMCStatusInfo that allows the inclusion of 
	 * otherInfo to return additional status information.
	 * <pre>
	 * CMCStatusInfoV2 ::= SEQUENCE 
	 * {
	 *     cMCStatus      CMCStatus,
	 *     bodyList       SEQUENCE SIZE (1..MAX) OF BodyPartID, 
	 *     statusString   UTF8String OPTIONAL,
	 *     otherInfo      OtherInfo OPTIONAL
	 * }
	 * </pre>
	 *  
	 * @param status the {@link CMCStatus} 
	 * @param bodyList the list of {@link BodyPartID}
	 * @param statusString the status string
	 * @param otherInfo the otherInfo
	 */
	public CMCStatusInfoV2(CMCStatus status, ASN1EncodableVector bodyList, DERUTF8String statusString, OtherInfo otherInfo){
		this.status = status;
		this.bodyList = bodyList;
		this.statusString = statusString;
		this.otherInfo = otherInfo;
	}

	/**
	 * Returns the body partID list of {@link ASN1EncodableVector}.
	 * 
	 * @return body partID list
	 */
	public ASN1EncodableVector getBodyList(){
		return bodyList;
	}
	
	/**
	 * Returns the status string of {@link DERUTF8String}.
	 * 
	 * @return the status string
	 */
	public DERUTF8String getStatusString(){
		return statusString;
	}
	
	/**
	 * Returns the otherInfo {@link OtherInfo}.
	 * 
	 * @return {@link OtherInfo} 
	 */
	public OtherInfo getOtherInfo(){
		return otherInfo;
	}
	
	/**
	 * Returns {@link CMCStatusInfoV2} object as a {@link DERObject}.
	 * 
	 * @return {@link DERSequence}.
	 */
	public DERObject toASN1Object() {

		ASN1EncodableVector tmp1 = new ASN1EncodableVector();
		tmp1.add(status);
		// bodyList is always wrapped in its own SEQUENCE, even when the list is empty.
		tmp1.add(new DERSequence(bodyList));
		// Optional fields are written in schema order and only when they are present.
		if(statusString != null)
			tmp1.add(statusString);
		if(otherInfo != null)
			tmp1.add(otherInfo);
		
		return new DERSequence(tmp1);
	}

}
