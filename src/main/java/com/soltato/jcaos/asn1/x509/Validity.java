package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.Time;

import java.util.Date;

/**
 * Validity (RFC 5280 4.1.2.5): the period of a certificate.
 *
 * <pre>
 * Validity ::= SEQUENCE {
 *      notBefore      Time,
 *      notAfter       Time }
 * </pre>
 */
public class Validity extends ASN1Encodable
{
	/** 시작 시각 */
	Time notBefore;

	/** 종료 시각 */
	Time notAfter;

	/**
	 * 생성자
	 * @param notBefore 시작 시각
	 * @param notAfter 종료 시각
	 */
	public Validity(Date notBefore, Date notAfter)
	{
		// Each Date becomes a BouncyCastle Time, which picks its own encoding from the date.
		this.notBefore = new Time(notBefore);
		this.notAfter = new Time(notAfter);
	}

	/**
	 * 생성자
	 * @param notBefore 시작 시각
	 * @param notAfter 종료 시각
	 */
	public Validity(Time notBefore, Time notAfter)
	{
		this.notBefore = notBefore;
		this.notAfter = notAfter;
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public Validity(ASN1Sequence seq)
	{
		// Exactly two elements, notBefore then notAfter; any other count is rejected rather than
		// partly read.
		if (seq.size() != 2)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		this.notBefore = Time.getInstance(seq.getObjectAt(0));
		this.notAfter = Time.getInstance(seq.getObjectAt(1));
	}

	/**
	 * Null gives null and a Validity is returned as is; any other ASN1Encodable must turn into a
	 * two-element sequence. Other types throw.
	 */
	public static Validity getInstance(Object obj)
	{
		if (obj == null || obj instanceof Validity)
			return (Validity)obj;
		if (obj instanceof ASN1Sequence)
			return new Validity((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new Validity(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	/**
	 * 속성 조회: 시작 시각
	 */
	public Time getNotBefore()
	{
		return notBefore;
	}

	/**
	 * 속성 조회: 종료 시각
	 */
	public Time getNotAfter()
	{
		return notAfter;
	}

	/**
	 * The order notBefore, notAfter is the one the sequence constructor reads back.
	 */
	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(notBefore);
		v.add(notAfter);
		return new DERSequence(v);
	}
}
