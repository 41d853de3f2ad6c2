package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.x509.GeneralName;

import java.io.IOException;

/**
 * The AuthorityInfoAccess extension of a certificate (RFC 5280 4.2.2.1), read: the URIs of the
 * caIssuers and ocsp access methods.
 *
 * <pre>
 * AuthorityInfoAccessSyntax ::= SEQUENCE SIZE (1..MAX) OF AccessDescription
 * AccessDescription ::= SEQUENCE {
 *      accessMethod          OBJECT IDENTIFIER,
 *      accessLocation        GeneralName }
 * </pre>
 */
public class X509InformationAccess
{
	/** id-ad-ocsp */
	static final String ID_AD_OCSP = "1.3.6.1.5.5.7.48.1";
	/** id-ad-caIssuers */
	static final String ID_AD_CA_ISSUERS = "1.3.6.1.5.5.7.48.2";

	ASN1Sequence asn1Structure;

	public X509InformationAccess(ASN1Sequence seq)
	{
		this.asn1Structure = seq;
	}

	public X509InformationAccess(byte[] encoded) throws IOException
	{
		this(ASN1Sequence.getInstance(new ASN1InputStream(encoded).readObject()));
	}

	public static X509InformationAccess getInstance(Object obj) throws IOException
	{
		if (obj instanceof byte[])
			return new X509InformationAccess((byte[])obj);
		if (obj instanceof X509InformationAccess)
			return (X509InformationAccess)obj;
		if (obj instanceof ASN1Sequence)
			return new X509InformationAccess((ASN1Sequence)obj);
		throw new IllegalArgumentException("unknown object.");
	}

	public byte[] getEncoded()
	{
		return asn1Structure.getDEREncoded();
	}

	/**
	 * 첫 번째 method 항목의 위치 문자열 (없으면 null)
	 */
	String getLocation(String method) throws IOException
	{
		// Entries are scanned in order, and only the first entry with the method counts. An empty
		// sequence, or one with no match, gives null.
		for (int i = 0; i < asn1Structure.size(); i++)
		{
			// Each element is an AccessDescription: index 0 is the method OID and index 1 the
			// GeneralName location.
			ASN1Sequence ad = ASN1Sequence.getInstance(asn1Structure.getObjectAt(i));
			// The location goes through getStringName, so a URI comes back as its text and a
			// directoryName as its string form.
			if (DERObjectIdentifier.getInstance(ad.getObjectAt(0)).getId().equals(method))
				return new X509GeneralName(GeneralName.getInstance(ad.getObjectAt(1))).getStringName();
		}
		return null;
	}

	/**
	 * caIssuers 위치 (없으면 null)
	 */
	public String getCaIssuers() throws IOException
	{
		return getLocation(ID_AD_CA_ISSUERS);
	}

	/**
	 * OCSP 서버 위치 (없으면 null)
	 */
	public String getOcsp() throws IOException
	{
		return getLocation(ID_AD_OCSP);
	}
}
