/*
 * Keeps a list of OtherPrimeInfo entries in a vector, filled from a decoded sequence or by add,
 * and encodes it as a plain sequence in insertion order. Entries are stored as given and decoded
 * into OtherPrimeInfo only when read back.
 */
package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class OtherPrimeInfos extends ASN1Encodable {
	ASN1EncodableVector items = new ASN1EncodableVector();
	
	public OtherPrimeInfos() {
	}
	
	public int size() {
		return items.size();
	}
	
	static public OtherPrimeInfos getInstance(Object obj) {
		if(obj instanceof OtherPrimeInfos)
			return (OtherPrimeInfos)obj;
		if(obj instanceof ASN1Sequence)
			return new OtherPrimeInfos((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public OtherPrimeInfos(ASN1Sequence seq) {
		// RSAPublicKey.breakFlag is shared static state, read once here; a true value ends the
		// loop after the first addObjectAt call.
		boolean stop = RSAPublicKey.breakFlag;
		int i = 0;
		while(i < seq.size()) {
			i = MiscUtils.addObjectAt(seq, i, items, i, 1);
			if(stop)
				break;
		}
	}
	
	public OtherPrimeInfo getOtherPrimeInfo(int i)
	{
		// Decoding runs on each read, so a malformed entry throws here rather than when the list
		// was built.
		return OtherPrimeInfo.getInstance(items.get(i));
	}
	
	public void add(OtherPrimeInfo x) {
		items.add(x);
	}
	
	public DERObject toASN1Object() {
		return new DERSequence(items);
	}
}
