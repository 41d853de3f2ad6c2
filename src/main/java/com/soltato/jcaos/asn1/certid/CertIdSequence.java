/*
 * Holds a certificate hash wrapped in an OCTET STRING, plus an optional IssuerSerialSequence, and
 * converts between this object and its DER SEQUENCE. The getInstance factory returns null or an
 * existing instance as is, parses a sequence directly, and re-reads any other ASN1Encodable as a
 * sequence. Encoding emits the hash first and the issuer serial only when it is set.
 */
package com.soltato.jcaos.asn1.certid;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * ESSCertID (RFC 2634 5.4.1): the SHA-1 hash of a certificate and, optionally, its issuer and
 * serial number.
 *
 * <pre>
 * ESSCertID ::= SEQUENCE {
 *      certHash        Hash,
 *      issuerSerial    IssuerSerial OPTIONAL }
 * Hash ::= OCTET STRING -- SHA1 hash of entire certificate
 * </pre>
 */
public class CertIdSequence extends ASN1Encodable
{
	ASN1OctetString certHash;
	IssuerSerialSequence issuerSerial;

	public CertIdSequence(byte[] certHash, IssuerSerialSequence issuerSerial)
	{
		// The bytes are wrapped exactly as given; no digest is computed here, so the caller passes
		// the finished hash.
		this.certHash = new DEROctetString(certHash);
		// May be null, and toASN1Object then leaves the second element out.
		this.issuerSerial = issuerSerial;
	}

	public CertIdSequence(ASN1Sequence seq)
	{
		// Only sizes one and two pass, one required field and one optional; an empty or
		// three-element sequence throws before any field is read.
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		this.certHash = ASN1OctetString.getInstance(seq.getObjectAt(0));
		// A one-element sequence leaves issuerSerial null.
		if (seq.size() > 1)
			this.issuerSerial = IssuerSerialSequence.getInstance(seq.getObjectAt(1));
	}

	public static CertIdSequence getInstance(Object obj)
	{
		if (obj == null || obj instanceof CertIdSequence)
			return (CertIdSequence)obj;
		if (obj instanceof ASN1Sequence)
			return new CertIdSequence((ASN1Sequence)obj);
		// Other encodable wrappers are reduced to their DER object and re-read as a sequence,
		// which the library rejects if that object is not a SEQUENCE.
		if (obj instanceof ASN1Encodable)
			return new CertIdSequence(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public ASN1OctetString getCertHash()
	{
		return certHash;
	}

	/**
	 * 발급자와 일련번호 (없으면 null)
	 */
	public IssuerSerialSequence getIssuerSerial()
	{
		return issuerSerial;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(certHash);
		// Omitting a null issuer yields a one-element sequence, which the sequence constructor
		// accepts back.
		if (issuerSerial != null)
			v.add(issuerSerial);
		return new DERSequence(v);
	}
}
