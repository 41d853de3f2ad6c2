/*
 * Models a two-element ASN.1 sequence of an algorithm identifier followed by an octet string of
 * digest bytes. It can be built from a decoded sequence or from an algorithm and raw bytes.
 * toASN1Object writes the two fields back in the same order the sequence constructor reads them.
 */
package com.soltato.jcaos.asn1.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class DigestInfo2 extends ASN1Encodable {
	AlgorithmIdentifier algorithm;
	ASN1OctetString digest;
	
	public DigestInfo2(ASN1Sequence seq) {
		// Exactly two elements are required; any other count throws before either field is set.
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("DigestInfo"));
		
		algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		digest = ASN1OctetString.getInstance(seq.getObjectAt(1));
	}
	
	static public DigestInfo2 getInstance(ASN1TaggedObject obj, boolean explicit) {
		// The explicit flag is passed on to ASN1Sequence.getInstance, which decides whether the
		// tag wraps the sequence or replaces its own tag.
		return new DigestInfo2(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public DigestInfo2(AlgorithmIdentifier algorithm, byte[] digest) {
		this.algorithm = algorithm;
		// Wrapping the bytes in a DEROctetString leaves the field an ASN1OctetString whichever
		// constructor ran.
		this.digest = new DEROctetString(digest);
	}
	
	static public DigestInfo2 getInstance(Object obj) {
		if(obj instanceof DigestInfo2)
			return (DigestInfo2)obj;
		// Only an existing instance or a sequence is accepted.
		if(obj instanceof ASN1Sequence)
			return new DigestInfo2((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public AlgorithmIdentifier getAlgorithm() {
		return algorithm;
	}
	
	public ASN1OctetString getDigest() {
		return digest;
	}
	
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		v.add(algorithm);
		v.add(digest);
		
		return new DERSequence(v);
	}
}
