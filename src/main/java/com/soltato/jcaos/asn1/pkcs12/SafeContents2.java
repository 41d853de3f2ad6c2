/*
 * Holds an ordered list of ASN.1 elements, filled from a parsed sequence or through addBag, and
 * encodes them back as a DER SEQUENCE in the same order. Elements stay stored as given and are
 * converted by ConstFlags.getInstance only when getBag reads them.
 */
package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class SafeContents2 extends ASN1Encodable {
    ASN1EncodableVector bags = new ASN1EncodableVector();

	public SafeContents2() {
	}
	
	public int getSize() {
		return bags.size();
	}
	
	/**
	 * Each stored element is converted with ConstFlags.getInstance only when read, so a bad
	 * element fails here rather than at parse time.
	 */
	public ConstFlags getBag(int index) {
		return ConstFlags.getInstance(bags.get(index));
	}
	
	public static SafeContents2 getInstance(ASN1TaggedObject obj,boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj,explicit));
	}
	
	public static SafeContents2 getInstance(Object obj) {
		if (obj instanceof SafeContents2) {
			return (SafeContents2)obj;
		}
		if (obj instanceof ASN1Sequence) {
			return new SafeContents2((ASN1Sequence)obj);
		}
		
		// Any other input, null included, is rejected here.
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public SafeContents2(ASN1Sequence seq) {
		// The counter moves only by the value MiscUtils.addObjectAt returns, so that value must be
		// greater than i for the loop to end.
		for (int i = 0; i < seq.size();) {
			i = MiscUtils.addObjectAt(seq, i, bags, i, 1);
		}
	}
	
	public void addBag(ConstFlags bag) {
		bags.add(bag);
	}

	@Override
	public DERObject toASN1Object() {
		// An empty list encodes as an empty SEQUENCE.
		return new DERSequence(bags);
	}
}
