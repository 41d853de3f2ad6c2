package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.PolicyQualifierId;
import org.bouncycastle.asn1.x509.UserNotice;
import com.soltato.jcaos.resources.Resource;

/**
 * Policy Qualifier Info
 */
public class PolicyQualifierInfo extends ASN1Encodable
{
	DERObjectIdentifier policyQualifierId;
	DEREncodable qualifier;
	
	/**
	 * 생성자
	 * @param policyQualifierId 정책 한정자 식별자
	 * @param qualifier 정책 한정자
	 */
	public PolicyQualifierInfo(PolicyQualifierId policyQualifierId,	DEREncodable qualifier)
	{
		// A PolicyQualifierId is stored in a DERObjectIdentifier field, so it must be assignable
		// to that type.
		this.policyQualifierId = policyQualifierId;
		this.qualifier = qualifier;
	}
	
	/**
	 * 생성자
	 * CPS URL 정보
	 * @param cpsUrl CPS URL
	 */
	public PolicyQualifierInfo(String cpsUrl)
	{
		// The URL becomes an IA5String under the CPS qualifier id.
		this(PolicyQualifierId.id_qt_cps, new DERIA5String(cpsUrl));
	}

	/**
	 * 생성자 
	 * UserNotice 정보 
	 * @param userNotice 정책 한정자
	 */
	public PolicyQualifierInfo(UserNotice userNotice)
	{
		this(PolicyQualifierId.id_qt_unotice, userNotice);
	}
	
	/**
	 * 생성자
	 * @param seq 데이타
	 * @throws IllegalArgumentException 입력된 시퀀스로부터 정책 Qualifier 정보 생성에 실패함
	 */
	public PolicyQualifierInfo(ASN1Sequence seq)
		throws IllegalArgumentException
	{
		// Needs exactly two elements: the identifier, then the qualifier.
		if (seq.size() != 2)
		{
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PolicyQualifierInfo"));
		}
		
		// The qualifier is kept as the raw element. It is not checked against the qualifier id or
		// decoded by it, so callers must interpret getQualifier() themselves.
		policyQualifierId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		qualifier = seq.getObjectAt(1);
	}
	
	/**
	 * 객체 형식에 맞춰서 정책 Qualifier 정보 생성 후 리턴
	 * @param obj 객체
	 * @return PolicyQualifierInfo 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static PolicyQualifierInfo getInstance(Object obj)
		throws IllegalArgumentException
	{
		// Accepts only an existing instance or a SEQUENCE. Any other input, including null,
		// throws.
		if (obj instanceof PolicyQualifierInfo)
		{
			return (PolicyQualifierInfo)obj;
		}
		
		if (obj instanceof ASN1Sequence)
		{
			return new PolicyQualifierInfo((ASN1Sequence)obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * 정책 Qualifier 정보 생성
	 * @param obj 객체
	 * @param isExplicit 명시적 여부
	 * @return 생성된 PolicyQualifierInfo 객체
	 * @throws IllegalArgumentException 객체로부터 PolicyQualifierInfo 생성에 실패하였을 경우
	 */
	public static PolicyQualifierInfo getInstance(ASN1TaggedObject obj, boolean isExplicit)
		throws IllegalArgumentException
	{
		return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
	}
	
	/**
	 * 속성 조회: 정책 한정자 식별자
	 * @return 속성값
	 */
	public DERObjectIdentifier getPolicyQualifierId()
	{
		return policyQualifierId;
	}

	/**
	 * 속성 조회: 정책 한정자
	 * @return 속성값
	 */
	public DEREncodable getQualifier()
	{
		return qualifier;
	}

	/*
	 * PolicyQualifierInfo ::= SEQUENCE {
	 *      policyQualifierId  CERT-POLICY-QUALIFIER.&id( { PolicyQualifierId } ),
	 *      qualifier          CERT-POLICY-QUALIFIER.&Qualifier( { PolicyQualifierId } ) }
	 */
	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(policyQualifierId);
		v.add(qualifier);
		return new DERSequence(v);
	}
}
