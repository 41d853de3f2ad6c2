/*
 * Models a three-integer sequence of prime, exponent and coefficient values. The sequence
 * constructor requires exactly three elements and reads them in that order, the byte-array
 * constructor builds the same triple from integer bytes, and toASN1Object writes them back in the
 * same order. OtherPrimeInfos decodes its stored entries into this type when they are read.
 */
package com.soltato.jcaos.asn1.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class OtherPrimeInfo extends ASN1Encodable {
	DERInteger prime;
	DERInteger exponent;
	DERInteger coefficient;
	
	public OtherPrimeInfo(ASN1Sequence seq) {
		// Exactly three elements are required; two or four throw before any field is set.
		if(seq.size() != 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("OtherPrimeInfo"));
		
		prime = DERInteger.getInstance(seq.getObjectAt(0));
		exponent = DERInteger.getInstance(seq.getObjectAt(1));
		coefficient = DERInteger.getInstance(seq.getObjectAt(2));
	}
	
	public DERInteger getPrime() {
		return prime;
	}
	
	public OtherPrimeInfo(byte[] prime, byte[] exponent, byte[] coefficient) {
		// Each array is taken as the two's-complement bytes of an integer by DERInteger's byte
		// constructor.
		this.prime = new DERInteger(prime);
		this.exponent = new DERInteger(exponent);
		this.coefficient = new DERInteger(coefficient);
	}
	
	static public OtherPrimeInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
		// The tagged object is turned into a sequence according to explicit, then passes the same
		// three-element check.
		return new OtherPrimeInfo(ASN1Sequence.getInstance(obj, explicit));
	}
	
	static public OtherPrimeInfo getInstance(Object obj) {
		if(obj instanceof OtherPrimeInfo)
			return (OtherPrimeInfo)obj;
		if(obj instanceof ASN1Sequence)
			return new OtherPrimeInfo((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DERInteger getExponent() {
		return exponent;
	}
	
	public DERInteger getCoefficient() {
		return coefficient;
	}
	
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		v.add(prime);
		v.add(exponent);
		v.add(coefficient);
		
		return new DERSequence(v);
	}
}
