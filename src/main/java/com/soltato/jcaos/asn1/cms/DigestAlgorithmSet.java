/*
 * Collects AlgorithmIdentifier entries in a vector, filled either by add or by converting each
 * element of a parsed SET, and encodes them as a DER SET.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * The digest algorithms of a SignedData (RFC 5652 section 5.1), one for each digest its signers
 * used.
 * <pre>
 * DigestAlgorithmIdentifiers ::= SET OF DigestAlgorithmIdentifier
 * </pre>
 */
public class DigestAlgorithmSet extends ASN1Encodable {
	ASN1EncodableVector algorithms = new ASN1EncodableVector();

	public DigestAlgorithmSet() {
	}

	/**
	 * Each element goes through AlgorithmIdentifier.getInstance, so get can cast every parsed
	 * entry back.
	 */
	public DigestAlgorithmSet(ASN1Set set) {
		for(int i = 0; i < set.size(); i++)
			algorithms.add(AlgorithmIdentifier.getInstance(set.getObjectAt(i)));
	}

	static public DigestAlgorithmSet getInstance(Object obj) {
		if(obj == null || obj instanceof DigestAlgorithmSet)
			return (DigestAlgorithmSet)obj;
		if(obj instanceof ASN1Set)
			return new DigestAlgorithmSet((ASN1Set)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * Appends without checking for an entry already present, so one algorithm added twice is
	 * encoded twice.
	 */
	public void add(AlgorithmIdentifier alg) {
		algorithms.add(alg);
	}

	public AlgorithmIdentifier get(int i) {
		return (AlgorithmIdentifier)algorithms.get(i);
	}

	public int size() {
		return algorithms.size();
	}

	public DERObject toASN1Object() {
		return new DERSet(algorithms);
	}
}
