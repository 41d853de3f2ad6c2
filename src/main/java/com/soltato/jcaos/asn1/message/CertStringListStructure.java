package com.soltato.jcaos.asn1.message;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.common.StringSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * The recipient list of a message (message.CertStringList): the recipient data as a bit string and,
 * optionally, a list of strings (such as the recipients' names).
 * <pre>
 * CertStringList ::= SEQUENCE {
 *     recipientData BIT STRING,
 *     strings SEQUENCE OF UTF8String OPTIONAL }
 * </pre>
 */
public class CertStringListStructure extends ASN1Encodable {
	DERBitString recipientData;
	StringSequence strings;

	public CertStringListStructure(ASN1Sequence seq) {
		// recipientData is required and strings is optional, so only one or two elements are
		// accepted.
		if(seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertStringList"));
		recipientData = DERBitString.getInstance(seq.getObjectAt(0));
		// The second element carries no tag. It is taken as strings purely by its position.
		if(seq.size() > 1)
			strings = StringSequence.getInstance(seq.getObjectAt(1));
	}

	static public CertStringListStructure getInstance(Object obj) {
		// A null argument gives null back. An existing instance is returned as it is.
		if(obj == null || obj instanceof CertStringListStructure)
			return (CertStringListStructure)obj;
		if(obj instanceof ASN1Sequence)
			return new CertStringListStructure((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERBitString getRecipientData() {
		return recipientData;
	}

	public StringSequence getStrings() {
		return strings;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(recipientData);
		// When strings is null it is left out, and the sequence has one element.
		if(strings != null)
			v.add(strings);
		return new DERSequence(v);
	}
}
