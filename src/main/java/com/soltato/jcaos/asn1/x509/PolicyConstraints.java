package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * Policy Constraints Extension
 */
public class PolicyConstraints extends ASN1Encodable
{
	/*
	 * [0] -> requireExplicitPolicy
	 * [1] -> inhibitPolicyMapping
	 */
	
	/** 명시적 정책 요구 */
	DERInteger requireExplicitPolicy;
	
	/** 정책매핑 금지 */
	DERInteger inhibitPolicyMapping;

	/**
	 * 생성자
	 * @param requireExplicitPolicy 명시적 정책 요구
	 */
	public PolicyConstraints(int requireExplicitPolicy)
	{
		// Unlike the two-argument constructor, a negative value here is not treated as absent. It
		// is always stored and encoded.
		this.requireExplicitPolicy = new DERInteger(requireExplicitPolicy);
	}

	/**
	 * 속성 조회: 명시적 정책 요구
	 * @return 속성값
	 */
	public DERInteger getRequireExplicitPolicy()
	{
		return this.requireExplicitPolicy;
	}

	/**
	 * 생성자
	 * @param requireExplicitPolicy 명시적 정책 요구
	 * @param inhibitPolicyMapping 정책매핑 금지
	 */
	public PolicyConstraints(int requireExplicitPolicy, int inhibitPolicyMapping)
	{
		// A negative argument leaves that field null, so it is left out of the encoding. For
		// example, PolicyConstraints(-1, 0) writes only [1].
		if (requireExplicitPolicy >= 0)
		{
			this.requireExplicitPolicy = new DERInteger(requireExplicitPolicy);
		}
		
		if (inhibitPolicyMapping >= 0)
		{
			this.inhibitPolicyMapping = new DERInteger(inhibitPolicyMapping);
		}
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 * @throws IllegalArgumentException 입력된 시퀀스로부터 인증서정책제약조건 생성에 실패함
	 */
	public PolicyConstraints(ASN1Sequence seq)
		throws IllegalArgumentException
	{
		// Fields must come in tag order, [0] then [1], and each at most once. Inputs such as
		// [1],[0] or [0],[0] leave size at 1 and are rejected below. Every element is cast to
		// DERTaggedObject, so an element of any other type throws ClassCastException.
		int size = seq.size();
		int index = 0;
		
		if ((size > 0)
			&& (((DERTaggedObject)seq.getObjectAt(0)).getTagNo() == 0))
		{
			// The tags are implicit, so the INTEGER is read directly from the tagged content.
			requireExplicitPolicy = DERInteger.getInstance((DERTaggedObject)seq.getObjectAt(0), false);
			index++;
			size--;
		}
		
		if ((size > 0)
			&& (((DERTaggedObject)seq.getObjectAt(index)).getTagNo() == 1))
		{
			inhibitPolicyMapping = DERInteger.getInstance((DERTaggedObject)seq.getObjectAt(index), false);
			size--;
		}
		
		if (size != 0)
		{
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PolicyConstraints"));
		}
	}

	/**
	 * 객체 형식에 맞춰서 인증서정책제약조건 생성 후 리턴
	 * @param obj 객체
	 * @return PolicyConstraints 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static PolicyConstraints getInstance(Object obj)
		throws IllegalArgumentException
	{
		if (obj instanceof PolicyConstraints)
		{
			return (PolicyConstraints) obj;
		}
		
		if (obj instanceof ASN1Sequence)
		{
			return new PolicyConstraints((ASN1Sequence)obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * 인증서정책제약조건 생성
	 * @param obj 객체
	 * @param isExplicit 명시적 여부
	 * @return 생성된 인증서정책제약조건 객체
	 * @throws IllegalArgumentException 객체로부터 인증서정책제약조건 생성에 실패하였을 경우
	 */
	public static PolicyConstraints getInstance(ASN1TaggedObject obj, boolean isExplicit)
		throws IllegalArgumentException
	{
		return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
	}
	
	/**
	 * 속성 조회: 정책매핑 금지
	 * @return 속성값
	 */
	public DERInteger getInhibitPolicyMapping()
	{
		return this.inhibitPolicyMapping;
	}
	
	@Override
	public DERObject toASN1Object()
	{
		// With both fields null this gives an empty SEQUENCE.
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		if (requireExplicitPolicy != null)
		{
			v.add(new DERTaggedObject(false, 0, requireExplicitPolicy));
		}
		
		if (inhibitPolicyMapping != null)
		{
			v.add(new DERTaggedObject(false, 1, inhibitPolicyMapping));
		}
		
		return new DERSequence(v);
	}
}
