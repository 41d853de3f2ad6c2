/*
 * Holds a signed CRL as three parts: the to-be-signed list, the signature algorithm and the
 * signature bits. It converts them to and from an ASN.1 SEQUENCE. getInstance returns null or an
 * existing instance unchanged, builds from a sequence, or re-reads any other encodable's DER as a
 * sequence. The sequence constructor then passes each element to the matching factory, and
 * toASN1Object writes the three fields back in that same order.
 */
package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * CertificateList (RFC 5280 5.1): a signed CRL.
 *
 * <pre>
 * CertificateList ::= SEQUENCE {
 *      tbsCertList          TBSCertList,
 *      signatureAlgorithm   AlgorithmIdentifier,
 *      signatureValue       BIT STRING }
 * </pre>
 */
public class CertificateList extends ASN1Encodable
{
	TBSCertList tbsCertList;
	AlgorithmIdentifier signatureAlgorithm;
	DERBitString signatureValue;

	/**
	 * 생성자
	 * @param tbsCertList CRL 정보
	 * @param signatureAlgorithm 서명 알고리즘
	 * @param signatureValue 서명 값
	 */
	public CertificateList(TBSCertList tbsCertList, AlgorithmIdentifier signatureAlgorithm, DERBitString signatureValue)
	{
		this.tbsCertList = tbsCertList;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signatureValue = signatureValue;
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public CertificateList(ASN1Sequence seq)
	{
		// Exactly three elements are required, so a sequence of two or four fails here with its
		// size in the message, not later on a bad index.
		if (seq.size() != 3)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		this.tbsCertList = TBSCertList.getInstance(seq.getObjectAt(0));
		this.signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		this.signatureValue = DERBitString.getInstance(seq.getObjectAt(2));
	}

	public static CertificateList getInstance(Object obj)
	{
		// Null passes straight through and comes back as null, without an exception.
		if (obj == null || obj instanceof CertificateList)
			return (CertificateList)obj;
		if (obj instanceof ASN1Sequence)
			return new CertificateList((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new CertificateList(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static CertificateList getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		// Unwraps the tag by the given explicit flag and then reuses the Object factory, so the
		// same null and type rules apply.
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public TBSCertList getTBSCertList()
	{
		return tbsCertList;
	}

	public AlgorithmIdentifier getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	public DERBitString getSignature()
	{
		return signatureValue;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbsCertList);
		v.add(signatureAlgorithm);
		v.add(signatureValue);
		return new DERSequence(v);
	}
}
