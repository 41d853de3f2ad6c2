package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

/**
 * A SET OF Attribute (RFC 5652 section 5.3 and 6.1): the signed and unsigned attributes of a
 * SignerInfo and the unprotected attributes of EnvelopedData. A set that was parsed and not changed
 * is written back with its elements in the order they came, so the bytes a signature covers stay
 * the same; a new or changed set is written as a DER (sorted) SET.
 * <pre>
 * SignedAttributes ::= SET SIZE (1..MAX) OF Attribute
 * </pre>
 */
public class SignedAttributeSet extends ASN1Encodable {
	ASN1EncodableVector attributes = new ASN1EncodableVector();
	ASN1Set parsed;

	public SignedAttributeSet() {
	}

	/**
	 * Each element is decoded into an Attribute now, so a malformed attribute fails at parse time.
	 */
	public SignedAttributeSet(ASN1Set set) {
		for(int i = 0; i < set.size(); i++)
			attributes.add(Attribute.getInstance(set.getObjectAt(i)));
		// The original set is kept so toASN1Object returns the same encoding with the same element
		// order. A signature computed over those bytes then still verifies.
		parsed = set;
	}

	static public SignedAttributeSet getInstance(Object obj) {
		if(obj == null || obj instanceof SignedAttributeSet)
			return (SignedAttributeSet)obj;
		if(obj instanceof ASN1Set)
			return new SignedAttributeSet((ASN1Set)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	static public SignedAttributeSet getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Set.getInstance(obj, explicit));
	}

	public void add(Attribute attr) {
		attributes.add(attr);
		// Any change drops the parsed encoding, so the next output is a newly sorted DER SET.
		parsed = null;
	}

	public Attribute get(int i) {
		return (Attribute)attributes.get(i);
	}

	public int size() {
		return attributes.size();
	}

	/**
	 * The first attribute of the given type, or null.
	 */
	public Attribute getAttribute(org.bouncycastle.asn1.DERObjectIdentifier type) {
		for(int i = 0; i < attributes.size(); i++) {
			// This is a linear scan in stored order. When a type occurs more than once, only the
			// first match is returned.
			if(get(i).getAttrType().equals(type))
				return get(i);
		}
		return null;
	}

	public DERObject toASN1Object() {
		// This is the untouched parsed set, not one rebuilt from the attributes.
		if(parsed != null)
			return parsed;
		return new DERSet(attributes);
	}
}
