/*
 * Holds one parsed CertificateList and reads each field from its TBSCertList on every call, so
 * nothing is cached. Building from bytes turns parse failures into IOException. verify passes the
 * DER of the TBSCertList to X509Certificate.verifySignature. Revocation lookup is a linear scan
 * that compares serial numbers only. The extension getters share readExtension, which returns null
 * when the extension is missing, and decode the extnValue octets into the matching structure.
 */
package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AuthorityKeyIdentifier;
import com.soltato.jcaos.asn1.x509.CertificateList;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.TBSCertList;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Date;

/**
 * The library's X.509 CRL (RFC 5280 5): a parsed CertificateList with its issuer, update times,
 * revoked entries and extensions, signature verification and the lookup of a revoked certificate.
 * CRLGenerator makes one; getInstance reads one from its DER encoding.
 */
public class X509CRL
{
	CertificateList crl;

	public X509CRL(CertificateList crl)
	{
		this.crl = crl;
	}

	public X509CRL(byte[] encoded) throws IOException
	{
		// readObject returns null on empty input, and the next line turns that into an
		// IOException.
		DERObject obj = new ASN1InputStream(encoded).readObject();
		if (obj == null)
			throw new IOException("The CRL data is empty.");
		try
		{
			this.crl = CertificateList.getInstance(obj);
		}
		catch (RuntimeException e)
		{
			throw new IOException("The data is not a CRL: " + e.getMessage());
		}
	}

	public static X509CRL getInstance(Object obj) throws IOException
	{
		if (obj instanceof X509CRL)
			return (X509CRL)obj;
		if (obj instanceof byte[])
			return new X509CRL((byte[])obj);
		if (obj instanceof CertificateList)
			return new X509CRL((CertificateList)obj);
		// null and every other type end here with IllegalArgumentException, not IOException.
		throw new IllegalArgumentException("unknown object.");
	}

	/**
	 * This overload is picked over the Object one when the argument's static type is byte[]. It
	 * behaves the same as the byte[] branch there.
	 */
	public static X509CRL getInstance(byte[] encoded) throws IOException
	{
		return new X509CRL(encoded);
	}

	public CertificateList toCertificateList()
	{
		return crl;
	}

	public byte[] getEncoded()
	{
		return crl.getDEREncoded();
	}

	/**
	 * Returns the same bytes as getEncoded.
	 */
	public byte[] getDerEncoded()
	{
		return crl.getDEREncoded();
	}

	/**
	 * 서명 대상(TBSCertList)의 DER 인코딩
	 */
	public byte[] getTBSCertList()
	{
		return crl.getTBSCertList().getDEREncoded();
	}

	/**
	 * 버전 (1, 2)
	 */
	public int getVersion()
	{
		DERInteger v = crl.getTBSCertList().getVersion();
		// The stored version is the number minus one and is absent for v1. So absent gives 1, and
		// a stored 1 gives 2.
		return (v == null) ? 1 : v.getValue().intValue() + 1;
	}

	public X500Principal getIssuerX500Principal()
	{
		// A new X500Principal is built from the issuer name on every call.
		return new X500Principal(crl.getTBSCertList().getIssuer().getName());
	}

	public X500Principal getIssuerDN()
	{
		return getIssuerX500Principal();
	}

	public Date getThisUpdate()
	{
		return crl.getTBSCertList().getThisUpdate().getDate();
	}

	/**
	 * 다음 갱신 시각 (없으면 null)
	 */
	public Date getNextUpdate()
	{
		// nextUpdate is optional in the structure, so null is passed through instead of a Date.
		return (crl.getTBSCertList().getNextUpdate() == null) ? null : crl.getTBSCertList().getNextUpdate().getDate();
	}

	/**
	 * 지금 유효한지 (thisUpdate 이후, nextUpdate 이전) 확인한다.
	 */
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
	{
		checkValidity(new Date());
	}

	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException
	{
		// A null date means the current time.
		if (date == null)
			date = new Date();
		// Both comparisons are strict. With thisUpdate 10:00 and nextUpdate 12:00, 09:59 throws
		// not-yet-valid, while 10:00 and 12:00 pass and 12:01 throws expired. Without a
		// nextUpdate, only the lower bound is checked.
		if (date.before(getThisUpdate()))
			throw new CertificateNotYetValidException("The CRL is not valid until " + getThisUpdate() + ".");
		if (getNextUpdate() != null && date.after(getNextUpdate()))
			throw new CertificateExpiredException("The CRL expired on " + getNextUpdate() + ".");
	}

	public String getSigAlgName()
	{
		return crl.getSignatureAlgorithm().getString();
	}

	public byte[] getSignature()
	{
		return crl.getSignature().getBytes();
	}

	/**
	 * key로 CRL의 서명을 검증한다.
	 * @param key 발급자의 공개키
	 * @return 서명이 맞으면 true
	 */
	public boolean verify(PublicKey key) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException
	{
		// The signature is checked over the DER of the TBSCertList, not the whole CRL. A malformed
		// signature value yields false rather than an exception.
		return X509Certificate.verifySignature(getSigAlgName(), key, getTBSCertList(), getSignature());
	}

	/**
	 * 폐지된 인증서 목록 (X509CRLEntry)
	 */
	public ArrayList getRevokedCertificates()
	{
		TBSCertList tbs = crl.getTBSCertList();
		ArrayList list = new ArrayList();
		// Each call builds a new list of new entry wrappers. A CRL with no revoked entries gives
		// an empty list, not null.
		for (int i = 0; i < tbs.getRevokedCount(); i++)
			list.add(new X509CRLEntry(tbs.getRevokedCertificate(i)));
		return list;
	}

	/**
	 * 일련번호의 폐지 항목 (없으면 null)
	 */
	public X509CRLEntry getRevokedCertificate(BigInteger serialNumber)
	{
		TBSCertList tbs = crl.getTBSCertList();
		for (int i = 0; i < tbs.getRevokedCount(); i++)
		{
			// BigInteger.equals compares numeric values, and the first match wins, so a repeated
			// serial returns only its first entry. A null serialNumber never matches, so the
			// method returns null.
			if (tbs.getRevokedCertificate(i).getUserCertificate().getValue().equals(serialNumber))
				return new X509CRLEntry(tbs.getRevokedCertificate(i));
		}
		return null;
	}

	/**
	 * 인증서의 폐지 항목 (없으면 null). Only the serial number is compared: the caller checks that
	 * the CRL's issuer is the certificate's.
	 */
	public X509CRLEntry getRevokedCertificate(X509Certificate cert)
	{
		// The certificate's issuer is not compared here.
		return getRevokedCertificate(cert.getSerialNumber());
	}

	public boolean isRevoked(X509Certificate cert)
	{
		// A certificate from another issuer that has a listed serial also counts as revoked.
		return getRevokedCertificate(cert) != null;
	}

	/**
	 * Returns null when there is no extension list or no extension with this oid. Otherwise it
	 * decodes the first object of the extnValue octets.
	 */
	DERObject readExtension(org.bouncycastle.asn1.DERObjectIdentifier oid) throws IOException
	{
		Extensions exts = crl.getTBSCertList().getExtensions();
		if (exts == null)
			return null;
		Extension ext = exts.getExtension(oid);
		if (ext == null)
			return null;
		return new ASN1InputStream(ext.getValue().getOctets()).readObject();
	}

	/**
	 * CRL 번호 (없으면 null)
	 */
	public BigInteger getCRLNumber() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_cRLNumber);
		// An absent cRLNumber gives null, not zero.
		return (obj == null) ? null : DERInteger.getInstance(obj).getValue();
	}

	/**
	 * 발급자 키 식별자 (없으면 null)
	 */
	public X509AuthorityKeyIdentifier getAuthorityKeyIdentifier() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_authorityKeyIdentifier);
		return (obj == null) ? null : new X509AuthorityKeyIdentifier(AuthorityKeyIdentifier.getInstance(obj));
	}

	/**
	 * 발급 배포점 (없으면 null)
	 */
	public IssuingDistributionPoint getIssuingDistributionPoint() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_issuingDistributionPoint);
		// The ASN.1 structure is wrapped in the x509-package IssuingDistributionPoint of the same
		// simple name.
		return (obj == null) ? null
				: new IssuingDistributionPoint(com.soltato.jcaos.asn1.x509.IssuingDistributionPoint.fromObject(obj));
	}
}
