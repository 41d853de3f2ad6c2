/*
 * Models a two-integer sequence of an RSA modulus and public exponent. Decoding requires exactly
 * two elements; three constructors build the pair from BigIntegers, byte arrays, or a byte array
 * and an int. toASN1Object writes modulus then exponent, and getModulusBitLength derives a
 * byte-granular key size from the modulus.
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

public class RSAPublicKey extends ASN1Encodable {
	/**
	 * Public static state shared by all instances and read by the OtherPrimeInfos sequence
	 * constructor; this class's own encoding does not use it.
	 */
	public static boolean breakFlag;
	DERInteger modulus;
	DERInteger publicExponent;
	
	public RSAPublicKey(ASN1Sequence seq) {
		// Any count other than two throws before either field is set.
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSAPublicKey"));
		
		modulus = DERInteger.getInstance(seq.getObjectAt(0));
		publicExponent = DERInteger.getInstance(seq.getObjectAt(1));
	}
	
	static public RSAPublicKey getInstance(ASN1TaggedObject obj, boolean explicit) {
		return new RSAPublicKey(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public RSAPublicKey(BigInteger modulus, BigInteger publicExponent) {
		this.modulus = new DERInteger(modulus);
		this.publicExponent = new DERInteger(publicExponent);
	}
	
	static public RSAPublicKey getInstance(Object obj) {
		if(obj instanceof RSAPublicKey)
			return (RSAPublicKey)obj;
		if(obj instanceof ASN1Sequence)
			return new RSAPublicKey((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public RSAPublicKey(byte[] modulus, int publicExponent) {
		this.modulus = new DERInteger(modulus);
		// The int exponent goes through DERInteger's int constructor, so a common value such as
		// 65537 needs no byte array.
		this.publicExponent = new DERInteger(publicExponent);
	}
	
	public RSAPublicKey(byte[] modulus, byte[] publicExponent) {
		this.modulus = new DERInteger(modulus);
		this.publicExponent = new DERInteger(publicExponent);
	}
	
	public int getModulusBitLength() {
		// A leading zero sign byte is dropped before counting: a 2048-bit modulus encodes as 257
		// bytes beginning with 0, giving 256 * 8 = 2048. A modulus whose top byte is small still
		// counts the whole byte, so a value needing only 2047 bits also reports 2048.
		byte[] bytes = modulus.getValue().toByteArray();
		int size = bytes.length;
		if(bytes[0] == 0)
			--size;
		return size * 8;
	}
	
	public DERInteger getModulus() {
		return modulus;
	}
	
	public DERInteger getPublicExponent() {
		return publicExponent;
	}
	
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		v.add(modulus);
		v.add(publicExponent);
		
		return new DERSequence(v);
	}
}
