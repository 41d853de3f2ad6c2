/*
 * Wraps a parsed SEQUENCE of string values and keeps its elements as read. getObjectAt gives
 * indexed access with each element cast to DERString, and toASN1Object writes the elements back as
 * a DER sequence in the same order.
 */
package com.soltato.jcaos.asn1.common;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERString;
import com.soltato.jcaos.resources.Resource;

/**
 * A SEQUENCE OF strings (UTF8String or any other ASN.1 string type), as a message's recipient list
 * carries them.
 */
public class StringSequence extends ASN1Encodable {
	ASN1EncodableVector strings = new ASN1EncodableVector();

	public StringSequence(ASN1Sequence seq) {
		// Elements are copied without a type check; a non-string element is found only by the cast
		// in getObjectAt.
		for(int i = 0; i < seq.size(); i++)
			strings.add(seq.getObjectAt(i));
	}

	static public StringSequence getInstance(Object obj) {
		if(obj == null || obj instanceof StringSequence)
			return (StringSequence)obj;
		if(obj instanceof ASN1Sequence)
			return new StringSequence((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERString getObjectAt(int i) {
		// Throws ClassCastException when the element at i is not a DERString, and an index error
		// when i is outside 0 to size()-1.
		return (DERString)strings.get(i);
	}

	public int size() {
		return strings.size();
	}

	public DERObject toASN1Object() {
		return new DERSequence(strings);
	}
}
