package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import java.math.BigInteger;

/**
 * AuthorityKeyIdentifier extension (RFC 5280 4.2.1.1): names the key, or the issuer name and
 * serial number of the certificate, that signed a certificate or CRL.
 *
 * <pre>
 * AuthorityKeyIdentifier ::= SEQUENCE {
 *      keyIdentifier             [0] KeyIdentifier           OPTIONAL,
 *      authorityCertIssuer       [1] GeneralNames            OPTIONAL,
 *      authorityCertSerialNumber [2] CertificateSerialNumber OPTIONAL }
 * KeyIdentifier ::= OCTET STRING
 * </pre>
 */
public class AuthorityKeyIdentifier extends ASN1Encodable
{
	ASN1OctetString keyIdentifier;
	GeneralNames authorityCertIssuer;
	DERInteger authorityCertSerialNumber;

	/**
	 * 생성자: 키 식별자만
	 * @param keyIdentifier 키 식별자
	 */
	public AuthorityKeyIdentifier(byte[] keyIdentifier)
	{
		// Only the [0] keyIdentifier is present; the issuer and serial fields are left out.
		this(keyIdentifier, null, null);
	}

	/**
	 * 생성자. null인 인자는 빠진다.
	 * @param keyIdentifier 키 식별자
	 * @param authorityCertIssuer 상위 인증서의 발급자 DN
	 * @param authorityCertSerialNumber 상위 인증서의 일련번호 (2의 보수 바이트 배열)
	 */
	public AuthorityKeyIdentifier(byte[] keyIdentifier, RDNSequence authorityCertIssuer, byte[] authorityCertSerialNumber)
	{
		if (keyIdentifier != null)
			this.keyIdentifier = new DEROctetString(keyIdentifier);
		if (authorityCertIssuer != null)
			this.authorityCertIssuer = new GeneralNames(new GeneralName(new Name(authorityCertIssuer)));
		if (authorityCertSerialNumber != null)
			this.authorityCertSerialNumber = new DERInteger(new BigInteger(authorityCertSerialNumber));
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public AuthorityKeyIdentifier(ASN1Sequence seq)
	{
		// Fields may come in any order and a repeated tag overwrites the earlier value. An empty
		// SEQUENCE leaves all three fields null.
		for (int i = 0; i < seq.size(); i++)
		{
			// A plain cast: an untagged element throws ClassCastException, not
			// IllegalArgumentException.
			ASN1TaggedObject o = (ASN1TaggedObject)seq.getObjectAt(i);
			switch (o.getTagNo())
			{
			case 0:
				// All three fields are implicitly tagged, so each tag replaces the inner type's
				// tag.
				keyIdentifier = ASN1OctetString.getInstance(o, false);
				break;
			case 1:
				authorityCertIssuer = GeneralNames.getInstance(o, false);
				break;
			case 2:
				authorityCertSerialNumber = DERInteger.getInstance(o, false);
				break;
			default:
				throw new IllegalArgumentException("illegal tag in AuthorityKeyIdentifier: " + o.getTagNo());
			}
		}
	}

	public static AuthorityKeyIdentifier getInstance(Object obj)
	{
		// Null in, null out.
		if (obj == null || obj instanceof AuthorityKeyIdentifier)
			return (AuthorityKeyIdentifier)obj;
		if (obj instanceof ASN1Sequence)
			return new AuthorityKeyIdentifier((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new AuthorityKeyIdentifier(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static AuthorityKeyIdentifier getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * 키 식별자 (없으면 null)
	 */
	public byte[] getKeyIdentifier()
	{
		return (keyIdentifier == null) ? null : keyIdentifier.getOctets();
	}

	/**
	 * 상위 인증서의 발급자 이름 (없으면 null)
	 */
	public GeneralNames getAuthorityCertIssuer()
	{
		return authorityCertIssuer;
	}

	/**
	 * 상위 인증서의 일련번호 (없으면 null)
	 */
	public BigInteger getAuthorityCertSerialNumber()
	{
		return (authorityCertSerialNumber == null) ? null : authorityCertSerialNumber.getValue();
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		// Fields are written in tag order 0, 1, 2 and absent ones are skipped. With none set, the
		// result is an empty SEQUENCE.
		if (keyIdentifier != null)
			v.add(new DERTaggedObject(false, 0, keyIdentifier));
		if (authorityCertIssuer != null)
			v.add(new DERTaggedObject(false, 1, authorityCertIssuer));
		if (authorityCertSerialNumber != null)
			v.add(new DERTaggedObject(false, 2, authorityCertSerialNumber));
		return new DERSequence(v);
	}
}
