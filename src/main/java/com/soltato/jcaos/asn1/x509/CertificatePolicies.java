/*
 * Keeps an ordered list of PolicyInformation entries and encodes it as a SEQUENCE OF them. Entries
 * come either from a parsed sequence or from one policy given to the constructor. size and
 * getPolicyInformation read the list by index, and toASN1Object wraps the same vector.
 */
package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * CertificatePolicies extension (RFC 5280 4.2.1.4).
 *
 * <pre>
 * certificatePolicies ::= SEQUENCE SIZE (1..MAX) OF PolicyInformation
 * </pre>
 */
public class CertificatePolicies extends ASN1Encodable
{
	/** PolicyInformation 목록 */
	ASN1EncodableVector policies = new ASN1EncodableVector();

	/**
	 * 생성자
	 * @param seq PolicyInformation의 시퀀스
	 */
	public CertificatePolicies(ASN1Sequence seq)
	{
		// Each element is converted through PolicyInformation.getInstance in order; an empty
		// sequence gives zero policies and raises no error here.
		for (int i = 0; i < seq.size(); i++)
			policies.add(PolicyInformation.getInstance(seq.getObjectAt(i)));
	}

	/**
	 * 생성자: 정책 하나
	 * @param policy 정책
	 */
	public CertificatePolicies(PolicyInformation policy)
	{
		policies.add(policy);
	}

	public static CertificatePolicies getInstance(Object obj)
	{
		if (obj == null || obj instanceof CertificatePolicies)
			return (CertificatePolicies)obj;
		if (obj instanceof ASN1Sequence)
			return new CertificatePolicies((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new CertificatePolicies(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static CertificatePolicies getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * 정책 수
	 */
	public int size()
	{
		return policies.size();
	}

	/**
	 * 정책 조회
	 * @param index 순서
	 */
	public PolicyInformation getPolicyInformation(int index)
	{
		// Each entry was added as a PolicyInformation by a constructor, which is what this cast
		// relies on.
		return (PolicyInformation)policies.get(index);
	}

	@Override
	public DERObject toASN1Object()
	{
		// Encodes whatever the list holds at call time, in insertion order.
		return new DERSequence(policies);
	}
}
