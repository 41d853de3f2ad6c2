/*
 * Keeps the SignerInfo entries of a SET OF SignerInfo in a vector. Parsing converts each set
 * element with SignerInfo.getInstance, add appends an entry, and toASN1Object writes all entries
 * out as a DER set.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

/**
 * The signers of a SignedData (RFC 5652 section 5.1), kept in the order they were added or parsed.
 * <pre>
 * SignerInfos ::= SET OF SignerInfo
 * </pre>
 */
public class SignerInfos extends ASN1Encodable {
	ASN1EncodableVector signerInfos = new ASN1EncodableVector();

	public SignerInfos() {
	}

	public SignerInfos(ASN1Set set) {
		// Each element is converted when the set is read, so a malformed SignerInfo fails here
		// rather than later in get.
		for(int i = 0; i < set.size(); i++)
			signerInfos.add(SignerInfo.getInstance(set.getObjectAt(i)));
	}

	static public SignerInfos getInstance(Object obj) {
		if(obj == null || obj instanceof SignerInfos)
			return (SignerInfos)obj;
		if(obj instanceof ASN1Set)
			return new SignerInfos((ASN1Set)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public void add(SignerInfo signerInfo) {
		signerInfos.add(signerInfo);
	}

	public SignerInfo get(int i) {
		return (SignerInfo)signerInfos.get(i);
	}

	public int size() {
		return signerInfos.size();
	}

	public DERObject toASN1Object() {
		// DER rules order a SET's elements by their encoding, so the written order can differ from
		// the index order that get uses.
		return new DERSet(signerInfos);
	}
}
