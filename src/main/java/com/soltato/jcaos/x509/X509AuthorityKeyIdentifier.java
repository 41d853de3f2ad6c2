/*
 * Wraps one AuthorityKeyIdentifier structure, and every getter reads straight through to it, so
 * nothing is copied or cached. getInstance takes DER bytes, an existing wrapper (returned as is)
 * or the ASN.1 structure. getAuthorityCertIssuer builds a fresh list, turning each GeneralName
 * into an X509GeneralName. Absent fields come back as null.
 */
package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.AuthorityKeyIdentifier;
import com.soltato.jcaos.asn1.x509.GeneralNames;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * The AuthorityKeyIdentifier extension of a certificate or CRL, read: the issuer's key identifier,
 * the issuer certificate's issuer names and its serial number (each null when absent).
 */
public class X509AuthorityKeyIdentifier
{
	AuthorityKeyIdentifier asn1Structure;

	public X509AuthorityKeyIdentifier(AuthorityKeyIdentifier aki)
	{
		this.asn1Structure = aki;
	}

	public X509AuthorityKeyIdentifier(byte[] encoded) throws IOException
	{
		// Only the first ASN.1 object in encoded is read; any bytes after it are not looked at.
		this(AuthorityKeyIdentifier.getInstance(new ASN1InputStream(encoded).readObject()));
	}

	public static X509AuthorityKeyIdentifier getInstance(Object obj) throws IOException
	{
		if (obj instanceof byte[])
			return new X509AuthorityKeyIdentifier((byte[])obj);
		if (obj instanceof X509AuthorityKeyIdentifier)
			return (X509AuthorityKeyIdentifier)obj;
		if (obj instanceof AuthorityKeyIdentifier)
			return new X509AuthorityKeyIdentifier((AuthorityKeyIdentifier)obj);
		// null and every other type end here with IllegalArgumentException, not IOException.
		throw new IllegalArgumentException("unknown object.");
	}

	public byte[] getEncoded()
	{
		return asn1Structure.getDEREncoded();
	}

	public byte[] getKeyIdentifier()
	{
		return asn1Structure.getKeyIdentifier();
	}

	/**
	 * 상위 인증서의 발급자 이름들 (X509GeneralName), 없으면 null
	 */
	public ArrayList getAuthorityCertIssuer()
	{
		GeneralNames names = asn1Structure.getAuthorityCertIssuer();
		// Absent issuer names give null rather than an empty list, so callers can tell an absent
		// field from an empty one.
		if (names == null)
			return null;
		ArrayList result = new ArrayList();
		for (int i = 0; i < names.size(); i++)
			result.add(new X509GeneralName(names.getGeneralName(i)));
		return result;
	}

	public BigInteger getAuthorityCertSerialNumber()
	{
		return asn1Structure.getAuthorityCertSerialNumber();
	}
}
