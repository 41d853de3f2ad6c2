package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * RSA Public Key Structure
 */
public class RSAPublicKey extends ASN1Encodable
{
	/** RSA 모듈러스 */
	DERInteger modulus;
	
	/** 공개 지수 */
	DERInteger publicExponent;
	
	/**
	 * 생성자
	 * @param modulus RSA 모듈러스
	 * @param publicExponent 공개 지수
	 */
	public RSAPublicKey(byte[] modulus, byte[] publicExponent)
	{
		// The byte arrays go straight into DERInteger. No size or sign check is made here.
		this.modulus = new DERInteger(modulus);
		this.publicExponent = new DERInteger(publicExponent);
	}

	/**
	 * 생성자
	 * @param modulus RSA 모듈러스
	 * @param publicExponent 공개 지수
	 */
	public RSAPublicKey(byte[] modulus, int publicExponent)
	{
		this.modulus = new DERInteger(modulus);
		// Lets the exponent be given as an int instead of bytes.
		this.publicExponent = new DERInteger(publicExponent);
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 * @throws IllegalArgumentException 입력된 시퀀스로부터 RSA 공개키 생성에 실패함
	 */
	public RSAPublicKey(ASN1Sequence seq)
		throws IllegalArgumentException
	{
		// Needs exactly two INTEGERs, modulus first and exponent second. A swapped pair is still
		// accepted and gives swapped values.
		if (seq.size() != 2)
		{
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSAPublicKey"));
		}
		
		this.modulus = DERInteger.getInstance(seq.getObjectAt(0));
		this.publicExponent = DERInteger.getInstance(seq.getObjectAt(1));
	}

	/**
	 * 객체 형식에 맞춰서 RSA 공개키 생성 후 리턴
	 * @param obj 객체
	 * @return RSAPublicKey 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static RSAPublicKey getInstance(Object obj)
		throws IllegalArgumentException
	{
		// An existing instance is returned unchanged.
		if (obj instanceof RSAPublicKey)
		{
			return (RSAPublicKey)obj;
		}
		
		if (obj instanceof ASN1Sequence)
		{
			return new RSAPublicKey((ASN1Sequence)obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * RSA 공개키 생성
	 * @param obj 객체
	 * @param isExplicit 명시적 여부
	 * @return 생성된 RSA 공개키 객체
	 * @throws IllegalArgumentException 객체로부터 RSA 공개키 생성에 실패하였을 경우
	 */
	public static RSAPublicKey getInstance(ASN1TaggedObject obj, boolean isExplicit)
		throws IllegalArgumentException
	{
		return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
	}
	
	/**
	 * 속성 조회: RSA 모듈러스
	 * @return 속성값
	 */
	public DERInteger getModulus()
	{
		return modulus;
	}

	/**
	 * 속성 조회: 공개 지수
	 * @return 속성값
	 */
	public DERInteger getPublicExponent()
	{
		return publicExponent;
	}
	
	/*
	 * RSAPublicKey ::= SEQUENCE {
	 *      modulus            INTEGER,  --n
	 *      publicExponent     INTEGER  --e
	 * }
	 */
	@Override
	public DERObject toASN1Object()
	{
		// This order must match the sequence constructor: modulus, then exponent.
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(modulus);
		v.add(publicExponent);
		
		return new DERSequence(v);
	}
}
