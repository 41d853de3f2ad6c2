package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * Policy Information
 */
public class PolicyInformation extends ASN1Encodable
{
	/** 정책 식별자 */
	DERObjectIdentifier policyIdentifier;
	
	/** 정책 한정자목록 */
	ASN1EncodableVector policyQualifiers;
	
	/**
	 * 생성자
	 * @param oid 오브젝트 아이디
	 */
	public PolicyInformation(String oid)
	{
		// Starts with no qualifiers. The list stays null until addPolicyQualifier creates it.
		this.policyIdentifier = new DERObjectIdentifier(oid);
	}

	/**
	 * 생성자
	 * @param policyIdentifier 정책 식별자
	 * @param policyQualifiers 정책 한정자목록
	 */
	public PolicyInformation(DERObjectIdentifier policyIdentifier, ASN1Sequence policyQualifiers)
	{
		this.policyIdentifier = policyIdentifier;

		// An empty sequence leaves the list null, so no qualifier SEQUENCE is encoded for it.
		if (policyQualifiers.size() > 0)
		{
			this.policyQualifiers = new ASN1EncodableVector();
		}
		
		// addObjectAt은 요소를 복사하고 다음 인덱스를 돌려줌
		for (int i = 0; i < policyQualifiers.size(); i = MiscUtils.addObjectAt(policyQualifiers, i, this.policyQualifiers, i, 1));
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 * @throws IllegalArgumentException 입력된 시퀀스로부터 정책정보 생성에 실패함
	 */
	public PolicyInformation(ASN1Sequence seq)
		throws IllegalArgumentException
	{
		// Accepts only the identifier, or the identifier plus one SEQUENCE of qualifiers.
		if (seq.size() < 1 || seq.size() > 2)
		{
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PolicyInformation"));
		}
		
		policyIdentifier = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		
		if (seq.size() == 2)
		{
			policyQualifiers = new ASN1EncodableVector();

			// The qualifiers are copied into a new list as they come. They are converted to
			// PolicyQualifierInfo only when read.
			ASN1Sequence toAdd = ASN1Sequence.getInstance(seq.getObjectAt(1));
			// addObjectAt은 요소를 복사하고 다음 인덱스를 돌려줌
			for (int i = 0; i < toAdd.size(); i = MiscUtils.addObjectAt(toAdd, i, policyQualifiers, i, 1));
		}
	}

	/**
	 * 객체 형식에 맞춰서 정책정보 생성 후 리턴
	 * @param obj 객체
	 * @return PolicyInformation 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static PolicyInformation getInstance(Object obj)
		throws IllegalArgumentException
	{
		if (obj instanceof PolicyInformation)
		{
			return (PolicyInformation)obj;
		}
		
		if (obj instanceof ASN1Sequence)
		{
			return new PolicyInformation((ASN1Sequence)obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * 정책정보 생성
	 * @param obj 객체
	 * @param isExplicit 명시적 여부
	 * @return 생성된 정책정보 객체
	 * @throws IllegalArgumentException 객체로부터 정책정보 생성에 실패하였을 경우
	 */
	public static PolicyInformation getInstance(ASN1TaggedObject obj, boolean isExplicit)
		throws IllegalArgumentException
	{
		return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
	}
	
	/**
	 * 정책 한정자 정보 추가
	 * @param policyQualifier 한정자 정보
	 */
	public void addPolicyQualifier(PolicyQualifierInfo policyQualifier)
	{
		if (policyQualifiers == null)
		{
			policyQualifiers = new ASN1EncodableVector();
		}
		
		policyQualifiers.add(policyQualifier);
	}

	/**
	 * 속성 조회: 정책 식별자
	 * @return 속성값
	 */
	public DERObjectIdentifier getPolicyIdentifier()
	{
		return policyIdentifier;
	}

	/**
	 * 속성 조회: 정책 한정자목록
	 * @return 속성값
	 */
	public ASN1Sequence getPolicyQualifiers()
	{
		// Builds a new sequence on each call. Null means there are no qualifiers.
		if (policyQualifiers != null)
		{
			return new DERSequence(policyQualifiers);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * 속성 조회: 정책 한정자정보
	 * @param index 위치
	 * @return 속성값
	 */
	public PolicyQualifierInfo getPolicyQualifierInfo(int index)
	{
		// Check getPolicyQualifierCount() first, because with no qualifiers the list is null.
		return PolicyQualifierInfo.getInstance(policyQualifiers.get(index));
	}
	
	/**
	 * @return 정책 한정자 갯수
	 */
	public int getPolicyQualifierCount()
	{
		return (policyQualifiers == null)
				? 0
				: policyQualifiers.size();
	}
	
	/*
	 * PolicyInformation ::= SEQUENCE {
	 *      policyIdentifier   CertPolicyId,
	 *      policyQualifiers   SEQUENCE SIZE (1..MAX) OF
	 *                              PolicyQualifierInfo OPTIONAL }
	 */
	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(policyIdentifier);
		
		// Skipping the list when it is null keeps the OPTIONAL field out of the encoding.
		if (policyQualifiers != null)
		{
			v.add(new DERSequence(policyQualifiers));
		}
		
		return new DERSequence(v);
	}
}
