/*
 * Represents a two-field ASN.1 structure: an object identifier, then a value carried under context
 * tag [0]. Instances are built from their parts or parsed through getInstance or the sequence
 * constructor. Parsing strips the tag and toASN1Object puts it back, so the two steps mirror each
 * other.
 */
package com.soltato.jcaos.asn1.pkcs12;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class SecretBag extends ASN1Encodable {
    DERObjectIdentifier bagId;
    DEREncodable bagValue;
	
	/**
	 * The value is stored untagged and neither argument is checked for null.
	 */
	public SecretBag(DERObjectIdentifier type,DEREncodable value) {
		bagId = type;
		bagValue = value;
	}
	
	public static SecretBag getInstance(ASN1TaggedObject obj,boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj,explicit));
	}
	
	public static SecretBag getInstance(Object obj) {
		if (obj instanceof SecretBag) {
			return (SecretBag)obj;
		}
		if (obj instanceof ASN1Sequence) {
			return new SecretBag((ASN1Sequence)obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public SecretBag(ASN1Sequence seq) {
		// Exactly two elements are accepted; a sequence of one or three elements throws.
		if (seq.size() != 2) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SecretBag"));
		}
		
        bagId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
        // The tag number is not checked, and getObject keeps only the inner object, which is why
        // toASN1Object must wrap it again.
        bagValue = ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getObject();
	}
	
	public DERObjectIdentifier getBagId() {
		return bagId;
	}
	
	public DEREncodable getBagValue() {
		return bagValue;
	}
	
	@Override
	public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(bagId);
        // The two-argument DERTaggedObject constructor tags explicitly, matching how the value is
        // unwrapped when parsed.
        v.add(new DERTaggedObject(0, bagValue));

        return new DERSequence(v);
	}
}
