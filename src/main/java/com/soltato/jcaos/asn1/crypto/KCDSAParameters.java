/*
 * Reads and writes a sequence of prime, subprime and generator integers, followed by an optional
 * cofactor integer and an optional validation-parameters sequence. The decoder recognises each
 * optional element by its type at the current position, and toASN1Object appends an optional field
 * only when it is not null, so a parsed object encodes back with the same elements present.
 * getPrimeBitLength derives the prime's size from its byte encoding.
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

import java.math.BigInteger;

public class KCDSAParameters extends ASN1Encodable {
	DERInteger prime;
	DERInteger subprime;
	DERInteger generator;
	/**
	 * Null when absent; the three-integer constructor leaves both optional fields null.
	 */
	DERInteger cofactor;	//optional
	KCDSAValidationParms validationParams;  //optional
	
	public KCDSAParameters(ASN1Sequence seq) {
		if(seq.size() < 3 || seq.size() > 5)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("KCDSAParameters"));
		
		// indx is the position of the next unread element and num the count of elements still left
		// from there.
		int indx = 3;
		int num = seq.size() - indx;
		
		prime = DERInteger.getInstance(seq.getObjectAt(0));
		subprime = DERInteger.getInstance(seq.getObjectAt(1));
		generator = DERInteger.getInstance(seq.getObjectAt(2));
		
		// A cofactor is taken only if the element at index 3 is an integer; otherwise that
		// position is offered to the validation check below.
		if(num > 0 && (seq.getObjectAt(indx) instanceof DERInteger))
		{
			cofactor = DERInteger.getInstance(seq.getObjectAt(indx));
			++indx;
			num = seq.size() - indx;
		}
		
		// Example: a four-element sequence whose fourth item is a sequence skips the cofactor,
		// reads validation parameters at index 3, and ends with num 0.
		if(num > 0 && (seq.getObjectAt(indx) instanceof ASN1Sequence))
		{
			validationParams = KCDSAValidationParms.getInstance(seq.getObjectAt(indx));
			++indx;
			num = seq.size() - indx;
		}
		
		// Leftover elements mean an unexpected type or order: with five elements and a sequence at
		// index 3, num is still 1 here and the constructor throws.
		if(num != 0)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("KCDSAParameters"));
	}
	
	static public KCDSAParameters getInstance(ASN1TaggedObject obj, boolean explicit) {
		return new KCDSAParameters(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public KCDSAParameters(BigInteger prime, BigInteger subprime, BigInteger generator) {
		this.prime = new DERInteger(prime);
		this.subprime = new DERInteger(subprime);
		this.generator = new DERInteger(generator);
	}
	
	static public KCDSAParameters getInstance(Object obj) {
		if(obj instanceof KCDSAParameters)
			return (KCDSAParameters)obj;
		if(obj instanceof ASN1Sequence)
			return new KCDSAParameters((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public KCDSAParameters(BigInteger prime, BigInteger subprime, BigInteger generator, BigInteger cofactor, ASN1Sequence validationParams) {
		this.prime = new DERInteger(prime);
		this.subprime = new DERInteger(subprime);
		this.generator = new DERInteger(generator);
		this.cofactor = new DERInteger(cofactor);
		// The sequence is decoded by the KCDSAValidationParms constructor, which throws unless it
		// holds exactly two elements.
		this.validationParams = new KCDSAValidationParms(validationParams);
	}
	
	public DERInteger getSubprime() {
		return subprime;
	}
	
	public DERInteger getGenerator() {
		return generator;
	}
	
	public DERInteger getCofactor() {
		return cofactor;
	}
	
	public KCDSAValidationParms getValidationParams() {
		return this.validationParams;
	}
	
	public int getPrimeBitLength() {
		// toByteArray gives the two's-complement form, which adds a leading zero byte when a
		// positive value's top bit is set; that byte is dropped before counting. Example: a
		// 128-byte prime with its top bit set encodes as 129 bytes starting with 0, giving 128 * 8
		// = 1024. The result is always a multiple of 8.
		byte[] bytes = prime.getValue().toByteArray();
		int size = bytes.length;
		if(bytes[0] == 0)
			--size;
		return size * 8;
	}
	
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		v.add(prime);
		v.add(subprime);
		v.add(generator);
		
		if(cofactor != null)
			v.add(cofactor);
		
		if(validationParams != null)
			v.add(validationParams);
		
		return new DERSequence(v);
	}

	public DERInteger getP() {
		return this.prime;
	}
}
