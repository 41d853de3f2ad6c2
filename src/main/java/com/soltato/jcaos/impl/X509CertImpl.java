/*
 * Adapts the library's X509Certificate to the JCA abstract X509Certificate, mostly by delegating
 * each accessor to the wrapped cert. Where the two differ it converts: principals are rebuilt from
 * the encoded names, unique IDs become boolean arrays, extension values are wrapped in an OCTET
 * STRING, and IOExceptions from the library become null, -1 or JCA exceptions, as each method's
 * signature allows. The stream constructor peeks at the first byte to choose between PEM text and
 * DER, and reads one certificate.
 */
package com.soltato.jcaos.impl;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.util.encoders.Base64;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The JCA form of the library's certificate: a java.security.cert.X509Certificate over
 * x509.X509Certificate, as the provider's CertificateFactory "X.509" returns it. It reads one
 * certificate, DER or PEM ("-----BEGIN CERTIFICATE-----"), from the stream.
 */
public class X509CertImpl extends java.security.cert.X509Certificate
{
	X509Certificate cert;

	public X509CertImpl(X509Certificate cert)
	{
		this.cert = cert;
	}

	public X509CertImpl(byte[] encoded) throws CertificateException
	{
		try
		{
			this.cert = X509Certificate.getInstance(encoded);
		}
		catch (IOException e)
		{
			throw new CertificateParsingException(e.getMessage());
		}
	}

	public X509CertImpl(BufferedInputStream in) throws CertificateException, IOException
	{
		// mark, read and reset peek at one byte, so the DER branch still reads the object from its
		// first byte.
		in.mark(1);
		int first = in.read();
		if (first < 0)
			throw new CertificateParsingException("The stream is empty.");
		in.reset();

		DERObject obj;
		// Only a leading '-' selects PEM; any other first byte is read as DER.
		if (first == '-')
		{
			// PEM: the base64 lines between the BEGIN and END lines
			StringBuffer b64 = new StringBuffer();
			String line;
			boolean inside = false;
			// Lines before BEGIN are ignored and reading stops after the END line, so the stream
			// is left just past this certificate; without an END line it reads to the end of the
			// stream.
			while ((line = readLine(in)) != null)
			{
				if (line.startsWith("-----BEGIN"))
				{
					inside = true;
					continue;
				}
				if (line.startsWith("-----END"))
					break;
				if (inside)
					b64.append(line.trim());
			}
			obj = new ASN1InputStream(Base64.decode(b64.toString())).readObject();
		}
		else
		{
			obj = new ASN1InputStream(in).readObject();
		}
		// Covers both an empty DER read and PEM text that decoded to no object.
		if (obj == null)
			throw new CertificateParsingException("No certificate in the stream.");
		this.cert = X509Certificate.getInstance(obj);
	}

	/**
	 * Reads bytes up to '\n', dropping every '\r', so CRLF and LF lines read alike; a last line
	 * without a newline is still returned, and null comes only at the end of the stream with
	 * nothing read.
	 */
	static String readLine(BufferedInputStream in) throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0)
		{
			if (c == '\n')
				break;
			if (c != '\r')
				buf.write(c);
		}
		if (c < 0 && buf.size() == 0)
			return null;
		return new String(buf.toByteArray(), "US-ASCII");
	}

	/**
	 * The library's certificate
	 */
	public X509Certificate getX509Certificate()
	{
		return cert;
	}

	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
	{
		cert.checkValidity();
	}

	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException
	{
		cert.checkValidity(date);
	}

	public int getVersion()
	{
		return cert.getVersion();
	}

	public BigInteger getSerialNumber()
	{
		return cert.getSerialNumber();
	}

	public Principal getIssuerDN()
	{
		return cert.getIssuerDN();
	}

	public Principal getSubjectDN()
	{
		return cert.getSubjectDN();
	}

	public javax.security.auth.x500.X500Principal getIssuerX500Principal()
	{
		// Built from the encoded issuer name, so the JCA principal holds the same DER bytes.
		return new javax.security.auth.x500.X500Principal(cert.getIssuerDN().getEncoded());
	}

	public javax.security.auth.x500.X500Principal getSubjectX500Principal()
	{
		return new javax.security.auth.x500.X500Principal(cert.getSubjectDN().getEncoded());
	}

	public Date getNotBefore()
	{
		return cert.getNotBefore();
	}

	public Date getNotAfter()
	{
		return cert.getNotAfter();
	}

	public byte[] getTBSCertificate() throws CertificateEncodingException
	{
		return cert.getTBSCertificate();
	}

	public byte[] getSignature()
	{
		return cert.getSignature();
	}

	public String getSigAlgName()
	{
		return cert.getSigAlgName();
	}

	public String getSigAlgOID()
	{
		return cert.getSigAlgOID();
	}

	public byte[] getSigAlgParams()
	{
		DEREncodable params = cert.getCertificateStructure().getSignatureAlgorithm().getParameters();
		// A certificate without signature parameters gives null; otherwise the parameters' DER.
		return (params == null) ? null : params.getDERObject().getDEREncoded();
	}

	public boolean[] getIssuerUniqueID()
	{
		return toBooleans(cert.getTbsCertificate().getIssuerUniqueID());
	}

	public boolean[] getSubjectUniqueID()
	{
		return toBooleans(cert.getTbsCertificate().getSubjectUniqueID());
	}

	/**
	 * Unpacks the BIT STRING most significant bit first and drops the pad bits: bytes {0xA0} with
	 * 5 pad bits give 3 booleans, 0x80 set, 0x40 clear, 0x20 set, so [true, false, true].
	 */
	static boolean[] toBooleans(DERBitString bits)
	{
		if (bits == null)
			return null;
		byte[] bytes = bits.getBytes();
		boolean[] result = new boolean[bytes.length * 8 - bits.getPadBits()];
		for (int i = 0; i < result.length; i++)
			result[i] = (bytes[i / 8] & (0x80 >>> (i % 8))) != 0;
		return result;
	}

	public boolean[] getKeyUsage()
	{
		try
		{
			return cert.getKeyUsage();
		}
		catch (IOException e)
		{
			// The JCA method can't throw here, so a key usage that fails to parse is reported as
			// null.
			return null;
		}
	}

	public List<String> getExtendedKeyUsage() throws CertificateParsingException
	{
		// The library returns the extnValue contents themselves, so they parse directly as the
		// SEQUENCE of KeyPurposeId OIDs.
		byte[] ext = cert.getExtensionValue("2.5.29.37");
		if (ext == null)
			return null;
		try
		{
			org.bouncycastle.asn1.ASN1Sequence seq = org.bouncycastle.asn1.ASN1Sequence.getInstance(new ASN1InputStream(ext).readObject());
			List<String> result = new java.util.ArrayList<String>();
			for (int i = 0; i < seq.size(); i++)
				result.add(((org.bouncycastle.asn1.DERObjectIdentifier)seq.getObjectAt(i)).getId());
			return result;
		}
		catch (IOException e)
		{
			throw new CertificateParsingException(e.getMessage());
		}
	}

	public int getBasicConstraints()
	{
		try
		{
			return cert.getBasicConstraints();
		}
		catch (IOException e)
		{
			// A basicConstraints that fails to parse gives -1, the JCA value for a non-CA
			// certificate.
			return -1;
		}
	}

	public byte[] getEncoded() throws CertificateEncodingException
	{
		return cert.getEncoded();
	}

	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException
	{
		// The library answers with a boolean; the JCA contract signals a failed check by throwing,
		// so false becomes a SignatureException.
		if (!cert.verify(key))
			throw new SignatureException("The certificate signature does not verify.");
	}

	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException
	{
		// The named provider's Signature for the certificate's algorithm name checks the signature
		// over the TBSCertificate bytes.
		Signature sig = Signature.getInstance(cert.getSigAlgName(), sigProvider);
		sig.initVerify(key);
		sig.update(cert.getTBSCertificate());
		if (!sig.verify(cert.getSignature()))
			throw new SignatureException("The certificate signature does not verify.");
	}

	public PublicKey getPublicKey()
	{
		try
		{
			return cert.getPublicKey();
		}
		catch (Exception e)
		{
			// getPublicKey declares no checked exceptions, so any failure is rethrown unchecked
			// with its cause text.
			throw new IllegalStateException("The public key can not be read: " + e);
		}
	}

	/**
	 * Returns null when the certificate has no extensions, otherwise the OIDs whose critical flag
	 * equals the argument.
	 */
	Set<String> getExtensionOIDs(boolean critical)
	{
		Extensions exts = cert.getExtensions();
		if (exts == null)
			return null;
		Set<String> result = new HashSet<String>();
		for (int i = 0; i < exts.size(); i++)
		{
			Extension ext = exts.getExtension(i);
			if (ext.getCritical().isTrue() == critical)
				result.add(ext.getOid().getId());
		}
		return result;
	}

	public Set<String> getCriticalExtensionOIDs()
	{
		return getExtensionOIDs(true);
	}

	public Set<String> getNonCriticalExtensionOIDs()
	{
		return getExtensionOIDs(false);
	}

	/**
	 * The DER of the extnValue OCTET STRING, as java.security.cert.X509Extension has it
	 */
	public byte[] getExtensionValue(String oid)
	{
		byte[] value = cert.getExtensionValue(oid);
		// The library returns the extnValue contents; java.security.cert.X509Extension expects the
		// DER of the OCTET STRING around them, so they are wrapped here.
		return (value == null) ? null : new org.bouncycastle.asn1.DEROctetString(value).getDEREncoded();
	}

	public boolean hasUnsupportedCriticalExtension()
	{
		Set<String> critical = getCriticalExtensionOIDs();
		if (critical == null)
			return false;
		// These are the standard extensions: subject and authority key identifiers, key usage,
		// subject alternative name, basic constraints, certificate policies, CRL distribution
		// points, name constraints, policy constraints, extended key usage and authority
		// information access.
		Set<String> known = new HashSet<String>(java.util.Arrays.asList(new String[] {
			"2.5.29.14", "2.5.29.35", "2.5.29.15", "2.5.29.17", "2.5.29.19", "2.5.29.32", "2.5.29.31",
			"2.5.29.30", "2.5.29.36", "2.5.29.37", "1.3.6.1.5.5.7.1.1" }));
		// critical is a fresh set from getExtensionOIDs, so removing from it changes no state; any
		// critical OID left outside the list makes the answer true.
		critical.removeAll(known);
		return !critical.isEmpty();
	}

	public String toString()
	{
		return cert.toString();
	}
}
