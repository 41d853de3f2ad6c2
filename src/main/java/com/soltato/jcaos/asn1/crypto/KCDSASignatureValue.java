/*
 * Models a two-element sequence of a bit string and an integer used as a KCDSA signature. Both
 * fields come either from a decoded sequence checked for exactly two elements, or from raw bytes
 * and a BigInteger. toASN1Object writes them back bit string first, integer second.
 */
package com.soltato.jcaos.asn1.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class KCDSASignatureValue extends ASN1Encodable {
	DERBitString signatureValue;
	DERInteger signatureInteger;
	
	public KCDSASignatureValue(ASN1Sequence seq) {
		// The element count is checked before any field is read, so a wrong-sized sequence yields
		// no partly built object.
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("KCDSASignatureValue"));
		
		// This element is read through DERBitString.getInstance (BouncyCastle has no fromObject).
		signatureValue = DERBitString.getInstance(seq.getObjectAt(0));
		// The second element must be an integer, which DERInteger.getInstance enforces by
		// rejecting other types.
		signatureInteger = DERInteger.getInstance(seq.getObjectAt(1));
	}
	
	public DERBitString getSignatureValue() {
		return signatureValue;
	}
	
	public KCDSASignatureValue(byte[] signatureValue, BigInteger signatureInteger) {
		// The byte array becomes the bit string content with no unused bits.
		this.signatureValue = new DERBitString(signatureValue);
		this.signatureInteger = new DERInteger(signatureInteger);
	}
	
	static public KCDSASignatureValue getInstance(ASN1TaggedObject obj, boolean explicit) {
		return new KCDSASignatureValue(ASN1Sequence.getInstance(obj, explicit));
	}
	
	/**
	 * Only an existing instance or a sequence is accepted; any other object, a tagged one
	 * included, throws.
	 */
	static public KCDSASignatureValue getInstance(Object obj) {
		if(obj instanceof KCDSASignatureValue)
			return (KCDSASignatureValue)obj;
		if(obj instanceof ASN1Sequence)
			return new KCDSASignatureValue((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DERInteger getSignatureInteger() {
		return signatureInteger;
	}
	
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		v.add(signatureValue);
		v.add(signatureInteger);
		
		return new DERSequence(v);
	}
}
