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
 * Policy Mappings Extension
 */
public class PolicyMappings extends ASN1Encodable
{
	/** 발급자 영역정책목록 */
	ASN1EncodableVector issuerDomainPolicies = new ASN1EncodableVector();
	
	/** 대상 영역정책목록 */
	ASN1EncodableVector subjectDomainPolicies = new ASN1EncodableVector();

	/**
	 * 생성자
	 * @param seq 데이타
	 * @throws IllegalArgumentException 입력된 시퀀스로부터 정책매핑 생성에 실패함
	 */
	public PolicyMappings(ASN1Sequence seq)
		throws IllegalArgumentException
	{
		// Each element must be a two-element SEQUENCE of issuer policy then subject policy. The
		// loop has no increment of its own: i advances only through the value addObjectAt returns,
		// so that call must always return the next index.
		for (int i = 0; i < seq.size(); )
		{
			ASN1Sequence s = ASN1Sequence.getInstance(seq.getObjectAt(i));
			
			if (s.size() != 2)
			{
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PolicyMapping"));
			}
			
			issuerDomainPolicies.add(s.getObjectAt(0));
			// addObjectAt은 요소를 복사하고 다음 인덱스를 돌려줌
			i = MiscUtils.addObjectAt(s, 1, subjectDomainPolicies, i, 1);
		}
	}

	/**
	 * 정책매핑 생성
	 * @param obj 객체
	 * @param isExplicit 명시적 여부
	 * @return 생성된 정책매핑 객체
	 * @throws IllegalArgumentException 객체로부터 정책매핑 생성에 실패하였을 경우
	 */
	public static PolicyMappings getInstance(ASN1TaggedObject obj, boolean isExplicit)
		throws IllegalArgumentException
	{
		return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
	}
	
	/**
	 * 객체 형식에 맞춰서 정책매핑 생성 후 리턴
	 * @param obj 객체
	 * @return PolicyMappings 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static PolicyMappings getInstance(Object obj)
		throws IllegalArgumentException
	{
		if (obj instanceof PolicyMappings)
		{
			return (PolicyMappings)obj;
		}
		
		if (obj instanceof ASN1Sequence)
		{
			return new PolicyMappings((ASN1Sequence)obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * 매핑정보 추가
	 * @param issuerDomainPolicy 발급자 영역정책
	 * @param subjectDomainPolicy 대상 영역정책
	 */
	public void addMapping(String issuerDomainPolicy, String subjectDomainPolicy)
	{
		// Both lists grow together, so index i in one pairs with index i in the other. Adding to
		// only one list would misalign toASN1Object and the getters.
		issuerDomainPolicies.add(new DERObjectIdentifier(issuerDomainPolicy));
		subjectDomainPolicies.add(new DERObjectIdentifier(subjectDomainPolicy));
	}
	
	/**
	 * 생성자
	 */
	public PolicyMappings()
	{
	}
	
	/**
	 * 생성자
	 * @param issuerDomainPolicy 발급자 영역정책
	 * @param subjectDomainPolicy 대상 영역정책
	 */
	public PolicyMappings(String issuerDomainPolicy, String subjectDomainPolicy)
	{
		addMapping(issuerDomainPolicy, subjectDomainPolicy);
	}
	
	/**
	 * 속성 조회: 발급자 영역정책
	 * @param index 위치
	 * @return 속성값
	 */
	public DERObjectIdentifier getIssuerDomainPolicy(int index)
	{
		// The index must be below getMappingCount().
		return DERObjectIdentifier.getInstance(issuerDomainPolicies.get(index));
	}
	
	/**
	 * 속성 조회: 대상 영역정책
	 * @param index 위치
	 * @return 속성값
	 */
	public DERObjectIdentifier getSubjectDomainPolicy(int index)
	{
		return DERObjectIdentifier.getInstance(subjectDomainPolicies.get(index));
	}
	
	/**
	 * @return 매핑 갯수
	 */
	public int getMappingCount()
	{
		// The issuer list stands for both lists, which are kept the same length.
		return issuerDomainPolicies.size();
	}
	
	/**
	 * "PolicyMappings ::= SEQUENCE SIZE (1..MAX) OF SEQUENCE {
	 *     issuerDomainPolicy      CertPolicyId,
	 *     subjectDomainPolicy     CertPolicyId }"
	 * 에 적합한 형태의 ASN1Sequence 객체를 생성하여 리턴한다.
	 * @return ASN1Sequence 객체
	 */
	@Override
	public DERObject toASN1Object()
	{
		// With no mappings this gives an empty SEQUENCE.
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		for (int i = 0; i != issuerDomainPolicies.size(); i++)
		{
			ASN1EncodableVector tv = new ASN1EncodableVector();
			tv.add(issuerDomainPolicies.get(i));
			tv.add(subjectDomainPolicies.get(i));
			
			v.add(new DERSequence(tv));
		}
		
		return new DERSequence(v);
	}
}
