package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DEREnumerated;
import org.bouncycastle.asn1.DERObject;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.TBSCertList;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

/**
 * One entry of a CRL (RFC 5280 5.3): the serial number of a revoked certificate, when it was
 * revoked and why (the reasonCode entry extension, -1 when absent).
 */
public class X509CRLEntry
{
	TBSCertList.CRLEntry asn1Structure;

	public X509CRLEntry(TBSCertList.CRLEntry entry)
	{
		this.asn1Structure = entry;
	}

	public byte[] getEncoded()
	{
		return asn1Structure.getDEREncoded();
	}

	public BigInteger getSerialNumber()
	{
		return asn1Structure.getUserCertificate().getValue();
	}

	public Date getRevocationDate()
	{
		return asn1Structure.getRevocationDate().getDate();
	}

	/**
	 * 폐지 사유 (CRLReason 값: 0 unspecified, 1 keyCompromise ...), 없으면 -1
	 */
	public int getReasonCode()
	{
		// Entry extensions are optional. Absent gives -1, which no CRLReason value uses.
		if (asn1Structure.getExtensions() == null)
			return -1;
		Extension ext = asn1Structure.getExtensions().getExtension(X509ObjectIdentifiers.id_ce_cRLReasons);
		if (ext == null)
			return -1;
		try
		{
			// extnValue holds a DER ENUMERATED. An unreadable value also gives -1, so -1 does not
			// separate absent from malformed.
			DERObject obj = new ASN1InputStream(ext.getValue().getOctets()).readObject();
			return DEREnumerated.getInstance(obj).getValue().intValue();
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	public String toString()
	{
		// The serial is printed in hex, the same form X509Certificate.toString uses.
		return "X509CRLEntry[serial=" + getSerialNumber().toString(16) + ", date=" + getRevocationDate()
				+ ", reason=" + getReasonCode() + "]";
	}
}
