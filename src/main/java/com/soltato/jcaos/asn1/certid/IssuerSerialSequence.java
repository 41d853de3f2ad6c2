/*
 * Pairs a GeneralNames issuer with an INTEGER serial number and converts the pair to and from a
 * two-element DER SEQUENCE. CertIdSequence reads and writes it as its optional second element. Its
 * getInstance checks in the same order as that class: null or an existing instance is returned as
 * is, a sequence is parsed, and any other encodable is re-read as a sequence.
 */
package com.soltato.jcaos.asn1.certid;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.GeneralNames;

import java.math.BigInteger;

/**
 * IssuerSerial of an ESSCertID (RFC 2634 5.4.1, RFC 5035): the issuer and serial number of the
 * certificate a signer's certificate identifier names.
 *
 * <pre>
 * IssuerSerial ::= SEQUENCE {
 *      issuer          GeneralNames,
 *      serialNumber    CertificateSerialNumber }
 * </pre>
 */
public class IssuerSerialSequence extends ASN1Encodable
{
	GeneralNames issuer;
	DERInteger serialNumber;

	public IssuerSerialSequence(GeneralNames issuer, BigInteger serialNumber)
	{
		this.issuer = issuer;
		// The BigInteger is wrapped as a DER INTEGER here, so getSerialNumber returns the wrapper
		// rather than the BigInteger.
		this.serialNumber = new DERInteger(serialNumber);
	}

	public IssuerSerialSequence(ASN1Sequence seq)
	{
		// Both fields are required, so any size other than exactly two throws; the issuer is
		// expected first and the serial second.
		if (seq.size() != 2)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		this.issuer = GeneralNames.getInstance(seq.getObjectAt(0));
		this.serialNumber = DERInteger.getInstance(seq.getObjectAt(1));
	}

	public static IssuerSerialSequence getInstance(Object obj)
	{
		if (obj == null || obj instanceof IssuerSerialSequence)
			return (IssuerSerialSequence)obj;
		if (obj instanceof ASN1Sequence)
			return new IssuerSerialSequence((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new IssuerSerialSequence(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public GeneralNames getIssuer()
	{
		return issuer;
	}

	public DERInteger getSerialNumber()
	{
		return serialNumber;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		// Issuer is written before serial, the order the sequence constructor reads them back.
		v.add(issuer);
		v.add(serialNumber);
		return new DERSequence(v);
	}
}
