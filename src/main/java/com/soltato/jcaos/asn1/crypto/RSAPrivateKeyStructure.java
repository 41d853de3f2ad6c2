/*
 * Maps a PKCS#1 RSA private key between its ASN.1 SEQUENCE form and nine DERInteger fields plus an
 * optional OtherPrimeInfos. The sequence constructor checks the element count and the version,
 * then reads the nine integers by fixed position. The BigInteger constructor builds a two-prime
 * key with version 0. toASN1Object writes the fields back in the same positional order and appends
 * otherPrimeInfos only when it is set, so the parser and the encoder must agree on that order.
 */
package com.soltato.jcaos.asn1.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

/**
 * PKCS#1 (RFC 8017 A.1.2) RSA private key.
 *
 * <pre>
 * RSAPrivateKey ::= SEQUENCE {
 *      version           Version,
 *      modulus           INTEGER,  -- n
 *      publicExponent    INTEGER,  -- e
 *      privateExponent   INTEGER,  -- d
 *      prime1            INTEGER,  -- p
 *      prime2            INTEGER,  -- q
 *      exponent1         INTEGER,  -- d mod (p-1)
 *      exponent2         INTEGER,  -- d mod (q-1)
 *      coefficient       INTEGER,  -- (inverse of q) mod p
 *      otherPrimeInfos   OtherPrimeInfos OPTIONAL }
 * </pre>
 * Version is 0 (two-prime) or 1 (multi-prime, with otherPrimeInfos).
 */
public class RSAPrivateKeyStructure extends ASN1Encodable {
	DERInteger version;
	DERInteger modulus;
	DERInteger publicExponent;
	DERInteger privateExponent;
	DERInteger primeP;
	DERInteger primeQ;
	DERInteger primeExponentP;
	DERInteger primeExponentQ;
	DERInteger crtCoefficient;
	OtherPrimeInfos otherPrimeInfos;

	static public RSAPrivateKeyStructure getInstance(ASN1TaggedObject obj, boolean explicit) {
		return new RSAPrivateKeyStructure(ASN1Sequence.getInstance(obj, explicit));
	}

	static public RSAPrivateKeyStructure getInstance(Object obj) {
		// null fails both instanceof tests, so it ends in the IllegalArgumentException instead of
		// being passed through.
		if(obj instanceof RSAPrivateKeyStructure)
			return (RSAPrivateKeyStructure)obj;
		if(obj instanceof ASN1Sequence)
			return new RSAPrivateKeyStructure((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public RSAPrivateKeyStructure(ASN1Sequence seq) {
		// A 9-element sequence is a two-prime key, and 10 elements means otherPrimeInfos follows
		// at index 9. Any other count is rejected before any field is read.
		if(seq.size() != 9 && seq.size() != 10)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSAPrivateKey"));

		version = DERInteger.getInstance(seq.getObjectAt(0));
		// The version is compared as an int, and only 0 and 1 pass.
		if(version.getValue().intValue() != 0 && version.getValue().intValue() != 1)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSAPrivateKey"));

		// The indices follow the PKCS#1 order shown above; for example, index 4 is p and index 8
		// is the CRT coefficient.
		modulus = DERInteger.getInstance(seq.getObjectAt(1));
		publicExponent = DERInteger.getInstance(seq.getObjectAt(2));
		privateExponent = DERInteger.getInstance(seq.getObjectAt(3));
		primeP = DERInteger.getInstance(seq.getObjectAt(4));
		primeQ = DERInteger.getInstance(seq.getObjectAt(5));
		primeExponentP = DERInteger.getInstance(seq.getObjectAt(6));
		primeExponentQ = DERInteger.getInstance(seq.getObjectAt(7));
		crtCoefficient = DERInteger.getInstance(seq.getObjectAt(8));
		// otherPrimeInfos stays null for a 9-element sequence, and getOtherPrimeInfos then reports
		// the key as two-prime.
		if(seq.size() == 10)
			otherPrimeInfos = OtherPrimeInfos.getInstance(seq.getObjectAt(9));
	}

	public RSAPrivateKeyStructure(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
			BigInteger primeP, BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ,
			BigInteger crtCoefficient) {
		// This constructor takes no further primes, so version is fixed at 0 and otherPrimeInfos
		// stays null, which yields a 9-element encoding.
		this.version = new DERInteger(0);
		this.modulus = new DERInteger(modulus);
		this.publicExponent = new DERInteger(publicExponent);
		this.privateExponent = new DERInteger(privateExponent);
		this.primeP = new DERInteger(primeP);
		this.primeQ = new DERInteger(primeQ);
		this.primeExponentP = new DERInteger(primeExponentP);
		this.primeExponentQ = new DERInteger(primeExponentQ);
		this.crtCoefficient = new DERInteger(crtCoefficient);
	}

	public DERInteger getVersion() {
		return version;
	}

	public DERInteger getModulus() {
		return modulus;
	}

	public DERInteger getPublicExponent() {
		return publicExponent;
	}

	public DERInteger getPrivateExponent() {
		return privateExponent;
	}

	public DERInteger getPrimeP() {
		return primeP;
	}

	public DERInteger getPrimeQ() {
		return primeQ;
	}

	public DERInteger getPrimeExponentP() {
		return primeExponentP;
	}

	public DERInteger getPrimeExponentQ() {
		return primeExponentQ;
	}

	public DERInteger getCrtCoefficient() {
		return crtCoefficient;
	}

	/** null when the key has two primes. */
	public OtherPrimeInfos getOtherPrimeInfos() {
		return otherPrimeInfos;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		// This order must match the indices read by the sequence constructor, or a round trip
		// would shift values between fields.
		v.add(version);
		v.add(modulus);
		v.add(publicExponent);
		v.add(privateExponent);
		v.add(primeP);
		v.add(primeQ);
		v.add(primeExponentP);
		v.add(primeExponentQ);
		v.add(crtCoefficient);
		if(otherPrimeInfos != null)
			v.add(otherPrimeInfos);

		return new DERSequence(v);
	}
}
