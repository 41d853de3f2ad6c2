/*
 * Models a two-element sequence of an octet-string seed and an integer counter, as used inside
 * KCDSAParameters. The sequence constructor requires exactly two elements in that order, the
 * byte-and-BigInteger constructor builds the same pair directly, and toASN1Object writes seed then
 * counter.
 */
package com.soltato.jcaos.asn1.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class KCDSAValidationParms extends ASN1Encodable {
	ASN1OctetString seed;
	DERInteger counter;
	
	public KCDSAValidationParms(ASN1Sequence seq) {
		// Any count other than two throws before either field is read.
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("KCDSAValidationParms"));
		
		// The seed field is typed as ASN1OctetString so it can hold what getInstance returns as
		// well as the DEROctetString made by the other constructor.
		seed = ASN1OctetString.getInstance(seq.getObjectAt(0));
		counter = DERInteger.getInstance(seq.getObjectAt(1));
	}
	
	public ASN1OctetString getSeed() {
		return seed;
	}
	
	public KCDSAValidationParms(byte[] seed, BigInteger counter) {
		this.seed = new DEROctetString(seed);
		this.counter = new DERInteger(counter);
	}
	
	static public KCDSAValidationParms getInstance(ASN1TaggedObject obj, boolean explicit) {
		// The explicit flag is passed through to ASN1Sequence.getInstance before the size check
		// runs.
		return new KCDSAValidationParms(ASN1Sequence.getInstance(obj, explicit));
	}
	
	static public KCDSAValidationParms getInstance(Object obj) {
		if(obj instanceof KCDSAValidationParms)
			return (KCDSAValidationParms)obj;
		if(obj instanceof ASN1Sequence)
			return new KCDSAValidationParms((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DERInteger getCounter() {
		return counter;
	}
	
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		v.add(seed);
		v.add(counter);
		
		return new DERSequence(v);
	}
}
