package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * GeneralSubtree of the NameConstraints extension (RFC 5280 4.2.1.10).
 *
 * <pre>
 * GeneralSubtree ::= SEQUENCE {
 *      base                    GeneralName,
 *      minimum         [0]     BaseDistance DEFAULT 0,
 *      maximum         [1]     BaseDistance OPTIONAL }
 * BaseDistance ::= INTEGER (0..MAX)
 * </pre>
 */
public class GeneralSubtree extends ASN1Encodable
{
	/** the library's static switch, read by asn1.cms.RecipientInfos */
	public static boolean breakFlag;

	GeneralName base;
	DERInteger minimum;
	DERInteger maximum;

	/**
	 * 생성자
	 * @param base 이름
	 */
	public GeneralSubtree(GeneralName base)
	{
		// Passing -1 for both leaves minimum at its DEFAULT 0 and maximum absent.
		this(base, -1, -1);
	}

	/**
	 * 생성자
	 * @param base 이름
	 * @param minimum 최소 거리 (0 이하: 기본값 0)
	 * @param maximum 최대 거리 (음수: 없음)
	 */
	public GeneralSubtree(GeneralName base, int minimum, int maximum)
	{
		this.base = base;
		// Only a positive minimum is stored, because 0 is the DEFAULT. For example, (base, 0, 5)
		// stores only maximum 5.
		if (minimum > 0)
			this.minimum = new DERInteger(minimum);
		// 0 is a valid maximum, so only a negative value means "absent".
		if (maximum >= 0)
			this.maximum = new DERInteger(maximum);
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public GeneralSubtree(ASN1Sequence seq)
	{
		base = GeneralName.getInstance(seq.getObjectAt(0));
		// Every element after the base must be a tagged object; an untagged one fails the cast.
		// Tags [0] and [1] may come in any order, and a repeated tag overwrites the earlier value.
		for (int i = 1; i < seq.size(); i++)
		{
			ASN1TaggedObject o = (ASN1TaggedObject)seq.getObjectAt(i);
			switch (o.getTagNo())
			{
			case 0:
				// The tag is IMPLICIT, so it replaces the INTEGER tag.
				minimum = DERInteger.getInstance(o, false);
				break;
			case 1:
				maximum = DERInteger.getInstance(o, false);
				break;
			default:
				throw new IllegalArgumentException("Bad tag number: " + o.getTagNo());
			}
		}
	}

	public static GeneralSubtree getInstance(Object obj)
	{
		if (obj == null || obj instanceof GeneralSubtree)
			return (GeneralSubtree)obj;
		if (obj instanceof ASN1Sequence)
			return new GeneralSubtree((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new GeneralSubtree(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static GeneralSubtree fromObject(Object obj)
	{
		return getInstance(obj);
	}

	public static GeneralSubtree getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		// Unlike getInstance(Object), this always builds a new object.
		return new GeneralSubtree(ASN1Sequence.getInstance(obj, explicit));
	}

	public GeneralName getBase()
	{
		return base;
	}

	/**
	 * 최소 거리 (없으면 기본값 0)
	 */
	public DERInteger getMinimum()
	{
		// An absent minimum reads as the DEFAULT 0, built fresh on each call.
		return (minimum == null) ? new DERInteger(0) : minimum;
	}

	/**
	 * 최대 거리 (없으면 null)
	 */
	public DERInteger getMaximum()
	{
		return maximum;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(base);
		// A stored 0, which can come from parsing, is still left out, so the DEFAULT is never
		// written.
		if (minimum != null && minimum.getValue().intValue() != 0)
			v.add(new DERTaggedObject(false, 0, minimum));
		if (maximum != null)
			v.add(new DERTaggedObject(false, 1, maximum));
		return new DERSequence(v);
	}
}
