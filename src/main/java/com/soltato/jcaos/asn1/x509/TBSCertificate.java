/*
 * Holds the to-be-signed body of a certificate and converts it to and from its DER SEQUENCE. The
 * parsing constructor walks the sequence with one index. It reads an optional [0] version first,
 * then six required fields in fixed order, then any tagged optional fields in the order they
 * appear. Setters fill an empty instance instead. toASN1Object writes fields in schema order,
 * dropping version 0 and absent optional parts, and some getters are aliases for the same field.
 */
package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import java.math.BigInteger;

/**
 * TBSCertificate (RFC 5280 4.1): the signed part of a certificate. Filled field by field through
 * its setters by X509CertificateGenerator, or parsed from a sequence.
 *
 * <pre>
 * TBSCertificate ::= SEQUENCE {
 *      version         [0]  EXPLICIT Version DEFAULT v1,
 *      serialNumber         CertificateSerialNumber,
 *      signature            AlgorithmIdentifier,
 *      issuer               Name,
 *      validity             Validity,
 *      subject              Name,
 *      subjectPublicKeyInfo SubjectPublicKeyInfo,
 *      issuerUniqueID  [1]  IMPLICIT UniqueIdentifier OPTIONAL,
 *      subjectUniqueID [2]  IMPLICIT UniqueIdentifier OPTIONAL,
 *      extensions      [3]  EXPLICIT Extensions OPTIONAL }
 * </pre>
 */
public class TBSCertificate extends ASN1Encodable
{
	DERInteger version;
	DERInteger serialNumber;
	AlgorithmIdentifier signature;
	Name issuer;
	Validity validity;
	Name subject;
	SubjectPublicKeyInfo subjectPublicKeyInfo;
	DERBitString issuerUniqueID;
	DERBitString subjectUniqueID;
	Extensions extensions;

	/**
	 * 생성자: 빈 구조 (setter로 채운다)
	 */
	public TBSCertificate()
	{
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public TBSCertificate(ASN1Sequence seq)
	{
		// i is the next element to read; a version tag moves it to 1, shifting every later
		// position by one.
		int i = 0;
		// Only a tag numbered 0 counts as a version; an untagged first element, the serial number,
		// means v1.
		if (seq.getObjectAt(0) instanceof ASN1TaggedObject
				&& ((ASN1TaggedObject)seq.getObjectAt(0)).getTagNo() == 0)
		{
			// True means explicit: the INTEGER sits inside the tag.
			version = DERInteger.getInstance((ASN1TaggedObject)seq.getObjectAt(0), true);
			i++;
		}
		else
		{
			// An absent version is stored as 0 rather than null, so a parsed instance always has a
			// version; encoding drops it again.
			version = new DERInteger(0);
		}
		// Six required fields must follow: with a version tag, i is 1 and a size of 6 fails,
		// needing 7; without one, i is 0 and 6 passes.
		if (seq.size() < i + 6)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());

		serialNumber = DERInteger.getInstance(seq.getObjectAt(i++));
		signature = AlgorithmIdentifier.getInstance(seq.getObjectAt(i++));
		issuer = Name.getInstance(seq.getObjectAt(i++));
		validity = Validity.getInstance(seq.getObjectAt(i++));
		subject = Name.getInstance(seq.getObjectAt(i++));
		subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(i++));

		for (; i < seq.size(); i++)
		{
			// Every remaining element must be tagged; an untagged one makes this cast throw
			// ClassCastException.
			ASN1TaggedObject tagged = (ASN1TaggedObject)seq.getObjectAt(i);
			switch (tagged.getTagNo())
			{
			case 1:
				// The tag replaces the BIT STRING's own tag, hence false for implicit.
				issuerUniqueID = DERBitString.getInstance(tagged, false);
				break;
			case 2:
				subjectUniqueID = DERBitString.getInstance(tagged, false);
				break;
			case 3:
				// Tag [3] is explicit, so getObject unwraps it to the Extensions structure.
				extensions = Extensions.getInstance(tagged.getObject());
				break;
			default:
				// A repeated known tag just overwrites the earlier value; only unknown tag numbers
				// are rejected.
				throw new IllegalArgumentException("Unknown tag in TBSCertificate: " + tagged.getTagNo());
			}
		}
	}

	public static TBSCertificate getInstance(Object obj)
	{
		if (obj == null || obj instanceof TBSCertificate)
			return (TBSCertificate)obj;
		if (obj instanceof ASN1Sequence)
			return new TBSCertificate((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new TBSCertificate(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static TBSCertificate getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * Stored as given; null or 0 both leave the version out when encoding.
	 */
	public void setVersion(DERInteger version)
	{
		this.version = version;
	}

	public void setSerialNumber(BigInteger serialNumber)
	{
		this.serialNumber = new DERInteger(serialNumber);
	}

	public void setSerialNumber(DERInteger serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public void setSignature(AlgorithmIdentifier signature)
	{
		this.signature = signature;
	}

	public void setIssuer(Name issuer)
	{
		this.issuer = issuer;
	}

	public void setValidity(Validity validity)
	{
		this.validity = validity;
	}

	public void setSubject(Name subject)
	{
		this.subject = subject;
	}

	public void setSubjectPublicKeyInfo(SubjectPublicKeyInfo subjectPublicKeyInfo)
	{
		this.subjectPublicKeyInfo = subjectPublicKeyInfo;
	}

	public void setExtensions(Extensions extensions)
	{
		this.extensions = extensions;
	}

	/**
	 * 버전 (0: v1, 2: v3)
	 */
	public DERInteger getVersion()
	{
		return version;
	}

	public DERInteger getSerialNumber()
	{
		return serialNumber;
	}

	public DERInteger serialNumber()
	{
		return serialNumber;
	}

	public AlgorithmIdentifier getSignature()
	{
		return signature;
	}

	public Name getIssuer()
	{
		return issuer;
	}

	public Name issuer()
	{
		return issuer;
	}

	public Name getIssuerName()
	{
		return issuer;
	}

	public Validity getValidity()
	{
		return validity;
	}

	public Name getSubject()
	{
		return subject;
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo()
	{
		return subjectPublicKeyInfo;
	}

	public DERBitString getIssuerUniqueID()
	{
		return issuerUniqueID;
	}

	public DERBitString getSubjectUniqueID()
	{
		return subjectUniqueID;
	}

	/**
	 * 확장영역 (없으면 null)
	 */
	public Extensions getExtensions()
	{
		return extensions;
	}

	public Extensions extensions()
	{
		return extensions;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		// DEFAULT v1: a version of 0 is left out
		if (version != null && version.getValue().intValue() != 0)
			v.add(new DERTaggedObject(true, 0, version));
		// The six required fields are added without null checks, in the order the parser expects
		// them.
		v.add(serialNumber);
		v.add(signature);
		v.add(issuer);
		v.add(validity);
		v.add(subject);
		v.add(subjectPublicKeyInfo);
		// Tagging mirrors the parser: unique IDs implicit [1] and [2], extensions explicit [3], so
		// a parsed instance encodes with the same tags.
		if (issuerUniqueID != null)
			v.add(new DERTaggedObject(false, 1, issuerUniqueID));
		if (subjectUniqueID != null)
			v.add(new DERTaggedObject(false, 2, subjectUniqueID));
		if (extensions != null)
			v.add(new DERTaggedObject(true, 3, extensions));
		return new DERSequence(v);
	}
}
