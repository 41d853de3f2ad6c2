package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * SubjectPublicKeyInfo (RFC 5280 4.1.2.7): the key's algorithm and the key itself as a BIT STRING
 * (for RSA the DER of RSAPublicKey). PublicKey.getEncoded() of an X.509 key is this structure.
 *
 * <pre>
 * SubjectPublicKeyInfo ::= SEQUENCE {
 *      algorithm            AlgorithmIdentifier,
 *      subjectPublicKey     BIT STRING }
 * </pre>
 */
public class SubjectPublicKeyInfo extends ASN1Encodable
{
	/** 알고리즘 */
	AlgorithmIdentifier algorithm;

	/** 공개키 */
	DERBitString subjectPublicKey;

	/**
	 * 생성자
	 * @param algorithm 알고리즘
	 * @param subjectPublicKey 공개키
	 */
	public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, DERBitString subjectPublicKey)
	{
		this.algorithm = algorithm;
		this.subjectPublicKey = subjectPublicKey;
	}

	/**
	 * 생성자
	 * @param algorithm 알고리즘
	 * @param publicKey 공개키 (BIT STRING 안에 DER로 들어간다)
	 */
	public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, DEREncodable publicKey)
	{
		this.algorithm = algorithm;
		// The key's full DER encoding becomes the BIT STRING content. For RSA, that is the whole
		// RSAPublicKey SEQUENCE, so getSubjectPublicKey().getBytes() gives that encoding back for
		// parsing.
		this.subjectPublicKey = new DERBitString(publicKey);
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public SubjectPublicKeyInfo(ASN1Sequence seq)
	{
		// algorithm and subjectPublicKey are both mandatory.
		if (seq.size() != 2)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		this.algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		this.subjectPublicKey = DERBitString.getInstance(seq.getObjectAt(1));
	}

	public static SubjectPublicKeyInfo getInstance(Object obj)
	{
		if (obj == null || obj instanceof SubjectPublicKeyInfo)
			return (SubjectPublicKeyInfo)obj;
		// Raw bytes such as PublicKey.getEncoded() are parsed here. Only the first DER object in
		// the array is read.
		if (obj instanceof byte[])
		{
			try
			{
				return new SubjectPublicKeyInfo(ASN1Sequence.getInstance(
					new org.bouncycastle.asn1.ASN1InputStream((byte[])obj).readObject()));
			}
			catch (java.io.IOException e)
			{
				// A read error becomes IllegalArgumentException, so callers see one exception type
				// for every bad input.
				throw new IllegalArgumentException("bad SubjectPublicKeyInfo: " + e.getMessage());
			}
		}
		if (obj instanceof ASN1Sequence)
			return new SubjectPublicKeyInfo((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new SubjectPublicKeyInfo(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static SubjectPublicKeyInfo getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * 속성 조회: 알고리즘
	 * @return 속성값
	 */
	public AlgorithmIdentifier getAlgorithm()
	{
		return algorithm;
	}

	/**
	 * 속성 조회: 공개키 BIT STRING
	 * @return 속성값
	 */
	public DERBitString getSubjectPublicKey()
	{
		return subjectPublicKey;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(algorithm);
		v.add(subjectPublicKey);
		return new DERSequence(v);
	}
}
