package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;

/**
 * RDNSequence (RFC 5280 4.1.2.4): the distinguished name, most significant RDN first.
 *
 * <pre>
 * RDNSequence ::= SEQUENCE OF RelativeDistinguishedName
 * </pre>
 */
public class RDNSequence extends ASN1Encodable
{
	/** RelativeDistinguishedName 목록 */
	ASN1EncodableVector rdns = new ASN1EncodableVector();

	/**
	 * 생성자: 빈 이름
	 */
	public RDNSequence()
	{
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public RDNSequence(ASN1Sequence seq)
	{
		// RDNs are kept in the order read, with the most significant first. Each element must be a
		// SET, or convertible to one.
		for (int i = 0; i < seq.size(); i++)
			rdns.add(RelativeDistinguishedName.getInstance(seq.getObjectAt(i)));
	}

	public static RDNSequence getInstance(Object obj)
	{
		if (obj == null || obj instanceof RDNSequence)
			return (RDNSequence)obj;
		// This returns the Name's own RDNSequence, not a copy. Calling add() on it therefore
		// changes that Name too.
		if (obj instanceof Name)
			return ((Name)obj).getName();
		if (obj instanceof ASN1Sequence)
			return new RDNSequence((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new RDNSequence(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static RDNSequence getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return new RDNSequence(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * RDN 추가 (끝에)
	 * @param rdn RDN
	 */
	public void add(RelativeDistinguishedName rdn)
	{
		// Appends at the end, so callers must add RDNs from most to least significant.
		rdns.add(rdn);
	}

	/**
	 * 속성 하나로 된 RDN 추가 (끝에)
	 * @param type 속성 OID
	 * @param value 속성값
	 */
	public void add(DERObjectIdentifier type, ASN1Encodable value)
	{
		rdns.add(new RelativeDistinguishedName(type, value));
	}

	/**
	 * RDN 수
	 */
	public int size()
	{
		return rdns.size();
	}

	/**
	 * RDN 조회
	 * @param index 순서
	 */
	public RelativeDistinguishedName getRDN(int index)
	{
		return (RelativeDistinguishedName)rdns.get(index);
	}

	@Override
	public DERObject toASN1Object()
	{
		// An empty list encodes as an empty SEQUENCE, which is an empty name.
		return new DERSequence(rdns);
	}
}
