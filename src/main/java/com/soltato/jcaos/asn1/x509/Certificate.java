package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * Certificate
 */
public class Certificate extends ASN1Encodable
{
	/** 인증서 정보 */
	TBSCertificate tbsCertificate;
	
	/** 서명 알고리즘 */
	AlgorithmIdentifier signatureAlgorithm;
	
	/** 서명 값 */
	DERBitString signatureValue;
	
	/**
	 * 생성자
	 * @param tbsCertificate 인증서 정보
	 * @param signatureAlgorithm 서명 알고리즘
	 * @param signatureValue 서명 값
	 */
	public Certificate(TBSCertificate tbsCertificate, AlgorithmIdentifier signatureAlgorithm, DERBitString signatureValue)
	{
		// The arguments are stored as given, with no checks.
		this.tbsCertificate = tbsCertificate;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signatureValue = signatureValue;
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 * @throws IllegalArgumentException 입력된 시퀀스로부터 인증서 생성에 실패함
	 */
	public Certificate(ASN1Sequence seq)
		throws IllegalArgumentException
	{
		// Needs exactly three elements, in the order tbsCertificate, signatureAlgorithm,
		// signatureValue. Each element is parsed by its position, so a reordered sequence reaches
		// the wrong parser.
		if (seq.size() != 3)
		{
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Certificate"));
		}
		
		this.tbsCertificate = TBSCertificate.getInstance(seq.getObjectAt(0));
		this.signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		this.signatureValue = DERBitString.getInstance(seq.getObjectAt(2));
	}

	/**
	 * 객체 형식에 맞춰서 인증서 생성 후 리턴
	 * @param obj 객체
	 * @return Certificate 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static Certificate getInstance(Object obj)
		throws IllegalArgumentException
	{
		// An existing Certificate is returned as the same object, not a copy.
		if (obj instanceof Certificate)
		{
			return (Certificate)obj;
		}
		
		if (obj instanceof ASN1Sequence)
		{
			return new Certificate((ASN1Sequence)obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * 인증서 생성
	 * @param obj 객체
	 * @param isExplicit 명시적 여부
	 * @return 생성된 인증서 객체
	 * @throws IllegalArgumentException 객체로부터 인증서 생성에 실패하였을 경우
	 */
	public static Certificate getInstance(ASN1TaggedObject obj, boolean isExplicit)
		throws IllegalArgumentException
	{
		return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
	}
	
	/**
	 * 속성 조회: 인증서 정보
	 * @return 속성값
	 */
	public TBSCertificate getTbsCertificate()
	{
		return tbsCertificate;
	}

	/**
	 * 속성 조회: 서명 알고리즘
	 * @return 속성값
	 */
	public AlgorithmIdentifier getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	/**
	 * 속성 조회: 서명 값
	 * @return 속성값
	 */
	public DERBitString getSignatureValue()
	{
		return signatureValue;
	}
	
	/*
	 * Certificate ::= SEQUENCE {
	 *      tbsCertificate       TBSCertificate,
	 *      signatureAlgorithm   AlgorithmIdentifier,
	 *      signatureValue       BIT STRING }
	 */
	@Override
	public DERObject toASN1Object()
	{
		// This order must match the order read by the sequence constructor.
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbsCertificate);
		v.add(signatureAlgorithm);
		v.add(signatureValue);
		return new DERSequence(v);
	}
}
