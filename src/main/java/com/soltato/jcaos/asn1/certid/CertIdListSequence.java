package com.soltato.jcaos.asn1.certid;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * SigningCertificate (RFC 2634 5.4): the ESSCertIDs of a signer's certificates and, optionally,
 * the policies that apply.
 *
 * <pre>
 * SigningCertificate ::= SEQUENCE {
 *      certs        SEQUENCE OF ESSCertID,
 *      policies     SEQUENCE OF PolicyInformation OPTIONAL }
 * </pre>
 */
public class CertIdListSequence extends ASN1Encodable
{
	/** CertIdSequence 목록 */
	ASN1EncodableVector certIds;
	ASN1Sequence policies;

	/**
	 * 생성자
	 * @param certIds CertIdSequence 목록
	 * @param policies PolicyInformation의 시퀀스 (없으면 null)
	 */
	public CertIdListSequence(ASN1EncodableVector certIds, ASN1Sequence policies)
	{
		// A null list becomes empty, so the encoding always has a certs SEQUENCE, possibly empty.
		this.certIds = (certIds == null) ? new ASN1EncodableVector() : certIds;
		// Null leaves the optional policies field out of the encoding.
		this.policies = policies;
	}

	public CertIdListSequence(ASN1Sequence seq)
	{
		// The definition allows only certs, or certs followed by policies. Any other size throws.
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		ASN1Sequence certs = ASN1Sequence.getInstance(seq.getObjectAt(0));
		this.certIds = new ASN1EncodableVector();
		for (int i = 0; i < certs.size(); i++)
			this.certIds.add(CertIdSequence.getInstance(certs.getObjectAt(i)));
		if (seq.size() > 1)
			this.policies = ASN1Sequence.getInstance(seq.getObjectAt(1));
	}

	public static CertIdListSequence getInstance(Object obj)
	{
		// Null in gives null out, not an exception.
		if (obj == null || obj instanceof CertIdListSequence)
			return (CertIdListSequence)obj;
		if (obj instanceof ASN1Sequence)
			return new CertIdListSequence((ASN1Sequence)obj);
		// Any other encodable is converted via its DER form and must decode as a SEQUENCE.
		if (obj instanceof ASN1Encodable)
			return new CertIdListSequence(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	/**
	 * Returns the held vector itself. Adding to it changes what toASN1Object encodes.
	 */
	public ASN1EncodableVector getCertIds()
	{
		return certIds;
	}

	/**
	 * 정책 (없으면 null)
	 */
	public ASN1Sequence getPolicies()
	{
		return policies;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		// certs always comes first and policies second, matching the field order of the
		// definition.
		v.add(new DERSequence(certIds));
		if (policies != null)
			v.add(policies);
		return new DERSequence(v);
	}
}
