package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * The {@link PendInfo} carries a pend token and the data belonging to it.
 * <pre>
 * PendInfo ::= SEQUENCE 
 * {
 *     pendToken          OBJECT IDENTIFIER,
 *     pendTime           GeneralizedTime
 * }
 * </pre>
 */
public class PendInfo extends ASN1Encodable {

	/** ObjectIdentifier pendToken. */
	DERObjectIdentifier pendId;
	/** pend data (pendTime). */
	DEREncodable pendData;
	
	/**
	 * Construct a new {@link PendInfo}.
	 * 
	 * @param  obj instance of {@link DERSequence}
	 */
	public PendInfo(ASN1Sequence obj) {

		// Exactly two elements are required, pendToken followed by pendTime.
		if(obj.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PendInfo"));
		
		pendId = DERObjectIdentifier.getInstance(obj.getObjectAt(0));
		// pendData is kept in the form it was decoded in, without converting it to a time.
		pendData = obj.getObjectAt(1);

	}

	public DERObjectIdentifier getPendId()
		{
		return pendId;
		}

	/**
	 * {@link PendInfo} object. 
	 * @param pendId ObjectIdentifier pendId.
	 * @param pendData any pend data.
	 */
	public PendInfo(DERObjectIdentifier pendId, DEREncodable pendData) {
		this.pendId = pendId;
		this.pendData = pendData;
	}
	
	public static PendInfo fromObject(Object obj){
		if(obj instanceof PendInfo)
			return (PendInfo)obj;
		if(obj instanceof ASN1Sequence)
			return new PendInfo((ASN1Sequence) obj);
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));		
	}

	public PendInfo(String pendId, DEREncodable pendData) {
		// The string must be a dotted OID. DERObjectIdentifier parses it here, so a malformed
		// value fails at construction.
		this(new DERObjectIdentifier(pendId), pendData);
	}
	
	public DEREncodable getPendData()
		{
		return pendData;
		}

	/**
	 * Returns {@link PendInfo} object as a {@link DERObject}.
	 * 
	 * @return {@link DERSequence}.
	 */
	public DERObject toASN1Object() {

		ASN1EncodableVector tmp1 = new ASN1EncodableVector();
		tmp1.add(pendId);
		// The order here must match parsing order: OID first, then data.
		tmp1.add(pendData);
		
		return new DERSequence(tmp1);
	}

}
