package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;

/**
 * Name (RFC 5280 4.1.2.4): a CHOICE with the RDNSequence as its only form; it encodes as that
 * sequence.
 *
 * <pre>
 * Name ::= CHOICE { -- only one possibility for now --
 *      rdnSequence  RDNSequence }
 * </pre>
 */
public class Name extends ASN1Encodable implements ASN1Choice
{
	/** 이름 */
	RDNSequence rdnSequence;

	/**
	 * 생성자
	 * @param rdnSequence 이름
	 */
	public Name(RDNSequence rdnSequence)
	{
		this.rdnSequence = rdnSequence;
	}

	/**
	 * 객체 형식에 맞춰서 Name 생성 후 리턴
	 * @param obj 객체
	 * @return Name 객체
	 */
	public static Name getInstance(Object obj)
	{
		// A tagged object is read as explicitly tagged. Any other encodable is handed to
		// RDNSequence.getInstance.
		if (obj == null || obj instanceof Name)
			return (Name)obj;
		if (obj instanceof RDNSequence)
			return new Name((RDNSequence)obj);
		if (obj instanceof ASN1TaggedObject)
			return getInstance((ASN1TaggedObject)obj, true);
		if (obj instanceof ASN1Encodable)
			return new Name(RDNSequence.getInstance(obj));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	/**
	 * 객체 형식에 맞춰서 Name 생성 후 리턴
	 * @param obj 객체
	 * @return Name 객체
	 */
	public static Name fromObject(Object obj)
	{
		return getInstance(obj);
	}

	/**
	 * 태그된 객체로부터 Name 생성. The tag may wrap the sequence (explicit, as RFC 5280 has it for
	 * a CHOICE) or replace its tag (implicit, as GeneralName writes it); both are read.
	 * @param obj 객체
	 * @param explicit 명시적 여부
	 * @return Name 객체
	 */
	public static Name getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		// With explicit tagging, the object inside the tag is the whole RDNSequence.
		if (explicit)
			return new Name(RDNSequence.getInstance(obj.getObject()));
		ASN1Sequence seq = ASN1Sequence.getInstance(obj, false);
		// an RDNSequence holds SETs; a lone SEQUENCE inside means the tag was explicit after all
		if (seq.size() == 1 && seq.getObjectAt(0) instanceof ASN1Sequence)
			seq = (ASN1Sequence)seq.getObjectAt(0);
		return new Name(new RDNSequence(seq));
	}

	/**
	 * 속성 조회: 이름
	 * @return 속성값
	 */
	public RDNSequence getName()
	{
		return rdnSequence;
	}

	@Override
	public DERObject toASN1Object()
	{
		// Name adds no wrapper: as a CHOICE it encodes exactly as the RDNSequence does, so
		// rdnSequence must be set.
		return rdnSequence.toASN1Object();
	}
}
