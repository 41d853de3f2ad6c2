/*
 * Pairs a type OID with a value whose meaning that OID decides, and moves the pair to and from
 * SEQUENCE { OID, [0] EXPLICIT value }. Parsing needs exactly two elements: it reads the OID and
 * keeps only the content of the tagged second element. Encoding wraps the value in explicit tag 0
 * again, so parsing and encoding agree on the same layout.
 */
package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * OtherName (RFC 5280 4.2.1.6), the otherName form of GeneralName (here: KISA's identifyData).
 *
 * <pre>
 * OtherName ::= SEQUENCE {
 *      type-id    OBJECT IDENTIFIER,
 *      value      [0] EXPLICIT ANY DEFINED BY type-id }
 * </pre>
 */
public class OtherName extends ASN1Encodable
{
	DERObjectIdentifier typeId;
	DEREncodable value;

	/**
	 * 생성자
	 * @param typeId 형식 OID
	 * @param value 값
	 */
	public OtherName(DERObjectIdentifier typeId, DEREncodable value)
	{
		this.typeId = typeId;
		this.value = value;
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public OtherName(ASN1Sequence seq)
	{
		if (seq.size() != 2)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		this.typeId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		// The tag number is not read; getObject yields the object inside the tag, so value holds
		// the bare inner object.
		this.value = ((ASN1TaggedObject)seq.getObjectAt(1)).getObject();
	}

	public static OtherName getInstance(Object obj)
	{
		if (obj == null || obj instanceof OtherName)
			return (OtherName)obj;
		if (obj instanceof ASN1Sequence)
			return new OtherName((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new OtherName(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static OtherName getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		// Unlike getInstance(Object), this always builds a new object from the unwrapped sequence
		// and has no null pass-through.
		return new OtherName(ASN1Sequence.getInstance(obj, explicit));
	}

	public DERObjectIdentifier getTypeId()
	{
		return typeId;
	}

	public DEREncodable getValue()
	{
		return value;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(typeId);
		// True makes the tag explicit, wrapping value's own encoding, which is the layout the
		// parser unwraps with getObject.
		v.add(new DERTaggedObject(true, 0, value));
		return new DERSequence(v);
	}
}
