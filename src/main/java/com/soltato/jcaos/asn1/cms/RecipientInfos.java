/*
 * Collects recipient entries in a vector and converts between that vector and ASN.1 forms.
 * getInstance accepts a sequence directly, or copies a set's elements in order into a new
 * DERSequence before decoding. Entries are stored as given and are only turned into
 * RecipientIdentifier objects when read back through getRecipientInfo.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.asn1.x509.GeneralSubtree;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class RecipientInfos extends ASN1Encodable {
	/**
	 * Filled by the sequence constructor or by add, and kept in insertion order.
	 */
	ASN1EncodableVector recipientInfos = new ASN1EncodableVector();
	
	public RecipientInfos() {
	}
	
	public int size() {
		return recipientInfos.size();
	}
	
	static public RecipientInfos getInstance(Object obj) {
		if(obj instanceof RecipientInfos)
			return (RecipientInfos)obj;
		if(obj instanceof ASN1Sequence)
			return new RecipientInfos((ASN1Sequence)obj);
		if(obj instanceof ASN1Set) {
			ASN1Set set = (ASN1Set)obj;
			ASN1EncodableVector v = new ASN1EncodableVector();
			for(int i = 0; i < set.size(); i++)
				v.add(set.getObjectAt(i));
			return new RecipientInfos(new DERSequence(v));
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public RecipientInfos(ASN1Sequence seq) {
		// The static flag from GeneralSubtree is read once; when it is true the loop ends after
		// the first addObjectAt call.
		boolean stop = GeneralSubtree.breakFlag;
		int i = 0;
		while(i < seq.size()) {
			// The index for the next pass is whatever addObjectAt returns, so the loop's progress
			// depends on that helper.
			i = MiscUtils.addObjectAt(seq, i, recipientInfos, i, 1);
			if(stop)
				break;
		}
	}
	
	public RecipientIdentifier getRecipientInfo(int i)
	{
		// Decoding happens on each call, so an entry matching none of RecipientIdentifier's forms
		// throws IllegalArgumentException here rather than at construction.
		return RecipientIdentifier.getInstance(recipientInfos.get(i));
	}
	
	static public RecipientInfos getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public void add(RecipientIdentifier x) {
		recipientInfos.add(x);
	}
	
	public DERObject toASN1Object() {
		// The entries are wrapped as a sequence under implicit tag 0, then read back through
		// ASN1Set.getInstance with explicit false to yield a set.
		return ASN1Set.getInstance(new DERTaggedObject(false, 0, new DERSequence(recipientInfos)), false);
	}
}
