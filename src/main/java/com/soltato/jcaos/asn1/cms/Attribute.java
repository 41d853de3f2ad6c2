/*
 * Models one typed attribute as an OID plus an ordered vector of values, built either from
 * caller-supplied parts or by splitting a parsed two-element SEQUENCE. Parsing copies the SET's
 * elements into a fresh vector. Encoding rebuilds a SEQUENCE of the OID and a DER SET made from
 * that vector.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

/**
 * An attribute of CMS (RFC 5652 section 5.3) and of PKCS#8/#9/#10/#12: a type OID with a set of
 * values. The values are kept in a vector in the order given or parsed.
 * <pre>
 * Attribute ::= SEQUENCE {
 *     attrType OBJECT IDENTIFIER,
 *     attrValues SET OF AttributeValue }
 * </pre>
 */
public class Attribute extends ASN1Encodable {
	DERObjectIdentifier attrType;
	/**
	 * Returned directly by getAttrValues, so values a caller adds to it afterwards appear in the
	 * next encoding.
	 */
	ASN1EncodableVector attrValues;

	public Attribute(DERObjectIdentifier attrType, ASN1EncodableVector attrValues) {
		this.attrType = attrType;
		this.attrValues = attrValues;
	}

	public Attribute(String attrType, ASN1EncodableVector attrValues) {
		this(new DERObjectIdentifier(attrType), attrValues);
	}

	/**
	 * Accepts exactly two elements, the type OID and the SET of values; any other count is
	 * rejected before either is read.
	 */
	public Attribute(ASN1Sequence seq) {
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Attribute"));
		attrType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		ASN1Set set = ASN1Set.getInstance(seq.getObjectAt(1));
		attrValues = new ASN1EncodableVector();
		for(int i = 0; i < set.size(); i++)
			attrValues.add(set.getObjectAt(i));
	}

	static public Attribute getInstance(Object obj) {
		if(obj == null || obj instanceof Attribute)
			return (Attribute)obj;
		if(obj instanceof ASN1Sequence)
			return new Attribute((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * With explicit true the tag wraps a complete SEQUENCE; with false the tag stands in for the
	 * SEQUENCE tag itself.
	 */
	static public Attribute getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public DERObjectIdentifier getAttrType() {
		return attrType;
	}

	public ASN1EncodableVector getAttrValues() {
		return attrValues;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(attrType);
		// A DER SET orders its elements by their encodings, so the written order can differ from
		// the vector's order.
		v.add(new DERSet(attrValues));
		return new DERSequence(v);
	}
}
