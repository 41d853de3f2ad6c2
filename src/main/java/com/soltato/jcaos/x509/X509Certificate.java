package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AuthorityKeyIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.CertificatePolicies;
import com.soltato.jcaos.asn1.x509.ExtendedKeyUsage;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.asn1.x509.NameConstraints;
import com.soltato.jcaos.asn1.x509.PolicyConstraints;
import com.soltato.jcaos.asn1.x509.TBSCertificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;

/**
 * The library's X.509 certificate (RFC 5280): a parsed Certificate with readers for its fields
 * and extensions, signature verification and the validity check. X509CertificateGenerator makes
 * one; getInstance reads one from its DER encoding.
 */
public class X509Certificate
{
	/** the library's static switches (0: the normal flow) */
	public static int BRANCH_FLAG = 0;
	public static int controlFlag = 0;
	public static int flowControl = 0;

	/** 인증서 구조 */
	Certificate certificate;

	/** DER 인코딩 */
	byte[] encoded;

	/**
	 * 생성자
	 * @param certificate 인증서 구조
	 */
	public X509Certificate(Certificate certificate)
	{
		this.certificate = certificate;
		// The encoding is fixed at construction; equals, hashCode and getEncoded all use it.
		this.encoded = certificate.getDEREncoded();
	}

	/**
	 * 생성자
	 * @param encoded DER로 인코딩된 인증서
	 * @throws IOException 인증서로 읽히지 않음
	 */
	public X509Certificate(byte[] encoded) throws IOException
	{
		// Only the first object is read. The stored bytes are the DER re-encoding, not the input
		// itself.
		DERObject obj = new ASN1InputStream(encoded).readObject();
		if (obj == null)
			throw new IOException("The certificate data is empty.");
		try
		{
			this.certificate = Certificate.getInstance(obj);
		}
		catch (RuntimeException e)
		{
			throw new IOException("The data is not a certificate: " + e.getMessage());
		}
		this.encoded = certificate.getDEREncoded();
	}

	/**
	 * 객체 형식에 맞춰서 인증서 생성 후 리턴
	 * @param obj byte[] (DER), Certificate, ASN1Sequence 또는 X509Certificate
	 * @return X509Certificate
	 * @throws IOException 인증서로 읽히지 않음
	 */
	public static X509Certificate getInstance(Object obj) throws IOException
	{
		// Order matters: Certificate is tested before the generic ASN1Encodable branch. An
		// existing X509Certificate is returned as the same instance.
		if (obj instanceof X509Certificate)
			return (X509Certificate)obj;
		if (obj instanceof byte[])
			return new X509Certificate((byte[])obj);
		if (obj instanceof Certificate)
			return new X509Certificate((Certificate)obj);
		if (obj instanceof ASN1Encodable)
		{
			try
			{
				// Accepts any encodable, such as an element of a SEQUENCE OF Certificate.
				// Conversion failures become IOException.
				return new X509Certificate(Certificate.getInstance(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject())));
			}
			catch (RuntimeException e)
			{
				throw new IOException("The data is not a certificate: " + e.getMessage());
			}
		}
		throw new IllegalArgumentException("unknown object.");
	}

	/**
	 * 인증서 구조
	 */
	public Certificate getCertificateStructure()
	{
		return certificate;
	}

	/**
	 * 인증서 구조
	 */
	public Certificate toCertificate()
	{
		return certificate;
	}

	public TBSCertificate getTbsCertificate()
	{
		return certificate.getTbsCertificate();
	}

	/**
	 * DER 인코딩
	 */
	public byte[] getEncoded()
	{
		// A copy, so callers cannot change the bytes behind equals and hashCode.
		return (byte[])encoded.clone();
	}

	/**
	 * 서명 대상(TBSCertificate)의 DER 인코딩
	 */
	public byte[] getTBSCertificate()
	{
		return certificate.getTbsCertificate().getDEREncoded();
	}

	/**
	 * 버전 (1, 2, 3)
	 */
	public int getVersion()
	{
		DERInteger v = certificate.getTbsCertificate().getVersion();
		// The version field holds the version minus one and is absent for v1; for example, a value
		// of 2 gives 3.
		return (v == null) ? 1 : v.getValue().intValue() + 1;
	}

	public BigInteger getSerialNumber()
	{
		return certificate.getTbsCertificate().getSerialNumber().getValue();
	}

	/**
	 * 발급자 DN
	 */
	public X500Principal getIssuerDN()
	{
		return new X500Principal(certificate.getTbsCertificate().getIssuer().getName());
	}

	/**
	 * 주체 DN
	 */
	public X500Principal getSubjectDN()
	{
		return new X500Principal(certificate.getTbsCertificate().getSubject().getName());
	}

	public Date getNotBefore()
	{
		return certificate.getTbsCertificate().getValidity().getNotBefore().getDate();
	}

	public Date getNotAfter()
	{
		return certificate.getTbsCertificate().getValidity().getNotAfter().getDate();
	}

	/**
	 * 지금 유효한지 확인한다.
	 */
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
	{
		checkValidity(new Date());
	}

	/**
	 * date에 유효한지 확인한다.
	 * @param date 확인 시각
	 */
	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException
	{
		// A null date means now.
		if (date == null)
			date = new Date();
		// Both comparisons are strict, so dates equal to notBefore or notAfter are valid. Expiry
		// is checked first.
		if (date.after(getNotAfter()))
			throw new CertificateExpiredException("The certificate expired on " + getNotAfter() + ".");
		if (date.before(getNotBefore()))
			throw new CertificateNotYetValidException("The certificate is not valid until " + getNotBefore() + ".");
	}

	/**
	 * 서명 알고리즘 이름 (예: "SHA256withRSA")
	 */
	public String getSigAlgName()
	{
		return certificate.getSignatureAlgorithm().getString();
	}

	public String getSigAlgOID()
	{
		return certificate.getSignatureAlgorithm().getAlgorithm().getId();
	}

	/**
	 * 서명 값
	 */
	public byte[] getSignature()
	{
		return certificate.getSignatureValue().getBytes();
	}

	/**
	 * 주체 공개키. The key factory of the provider Environment names is used, then any provider.
	 */
	public PublicKey getPublicKey() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException
	{
		String alg = certificate.getTbsCertificate().getSubjectPublicKeyInfo().getAlgorithm().getString();
		// X509EncodedKeySpec expects the whole DER SubjectPublicKeyInfo, not just the key bits.
		X509EncodedKeySpec spec = new X509EncodedKeySpec(certificate.getTbsCertificate().getSubjectPublicKeyInfo().getDEREncoded());
		KeyFactory kf;
		try
		{
			// Only NoSuchAlgorithmException falls back to the default providers;
			// NoSuchProviderException propagates.
			kf = KeyFactory.getInstance(alg, Environment.getJCEProvider(alg));
		}
		catch (NoSuchAlgorithmException e)
		{
			// Default JCE providers name elliptic curve key factories "EC", not "ECDSA".
			kf = KeyFactory.getInstance(alg.equals("ECDSA") ? "EC" : alg);
		}
		return kf.generatePublic(spec);
	}

	/**
	 * key로 인증서의 서명을 검증한다.
	 * @param key 발급자의 공개키
	 * @return 서명이 맞으면 true
	 */
	public boolean verify(PublicKey key) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException
	{
		return verifySignature(getSigAlgName(), key, getTBSCertificate(), getSignature());
	}

	/**
	 * Checks signature over signed (the to-be-signed bytes of a certificate or CRL) with key, by algorithm alg:
	 * the library's provider first, else any provider.
	 */
	static boolean verifySignature(String alg, PublicKey key, byte[] signed, byte[] signature) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException
	{
		Signature sig;
		try
		{
			// Same fallback as getPublicKey: only NoSuchAlgorithmException tries the default
			// providers.
			sig = Signature.getInstance(alg, Environment.getJCEProvider(alg));
		}
		catch (NoSuchAlgorithmException e)
		{
			sig = Signature.getInstance(alg);
		}
		// Signature requires initVerify before update; otherwise update throws SignatureException.
		sig.initVerify(key);
		sig.update(signed);
		try
		{
			return sig.verify(signature);
		}
		catch (SignatureException e)
		{
			// a signature value that is not even well formed does not verify
			return false;
		}
	}

	/**
	 * 확장영역 (없으면 null)
	 */
	public Extensions getExtensions()
	{
		return certificate.getTbsCertificate().getExtensions();
	}

	/**
	 * 확장영역 oid의 값 (extnValue의 내용, 곧 확장 구조의 DER), 없으면 null
	 * @param oid 확장영역 OID
	 */
	public byte[] getExtensionValue(String oid)
	{
		Extension ext = findExtension(new DERObjectIdentifier(oid));
		// Unlike java.security.cert.X509Certificate.getExtensionValue, this returns the octets
		// inside extnValue, not the OCTET STRING around them.
		return (ext == null) ? null : ext.getValue().getOctets();
	}

	Extension findExtension(DERObjectIdentifier oid)
	{
		Extensions exts = getExtensions();
		if (exts == null)
			return null;
		return exts.getExtension(oid);
	}

	/**
	 * 확장영역 oid의 구조 (없으면 null)
	 */
	DERObject readExtension(DERObjectIdentifier oid) throws IOException
	{
		Extension ext = findExtension(oid);
		if (ext == null)
			return null;
		// Only the first object of the extension value is read.
		return new ASN1InputStream(ext.getValue().getOctets()).readObject();
	}

	/**
	 * 주체 키 식별자 (없으면 null)
	 */
	public byte[] getSubjectKeyIdentifier() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_subjectKeyIdentifier);
		return (obj == null) ? null : ASN1OctetString.getInstance(obj).getOctets();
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
	 * 키 용도: 0 digitalSignature, 1 nonRepudiation, 2 keyEncipherment, 3 dataEncipherment,
	 * 4 keyAgreement, 5 keyCertSign, 6 cRLSign, 7 encipherOnly, 8 decipherOnly (없으면 null)
	 */
	public boolean[] getKeyUsage() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_keyUsage);
		if (obj == null)
			return null;
		DERBitString bits = DERBitString.getInstance(obj);
		byte[] bytes = bits.getBytes();
		// The bit count is bytes times 8 minus the pad bits. For example, one byte with 5 pad bits
		// gives 3 bits: digitalSignature, nonRepudiation and keyEncipherment.
		int length = bytes.length * 8 - bits.getPadBits();
		// At least 9 entries, so decipherOnly at index 8 is always addressable. Bits not present
		// stay false.
		boolean[] usage = new boolean[Math.max(9, length)];
		for (int i = 0; i < length; i++)
			usage[i] = (bytes[i / 8] & (0x80 >>> (i % 8))) != 0;
		return usage;
	}

	/**
	 * 확장 키 용도: 알려진 용도는 이름("serverAuth", "clientAuth", "codeSigning",
	 * "emailProtection", "timeStamping", "ocspSigning"), 나머지는 OID (없으면 null)
	 */
	public ArrayList getExtendedKeyUsage() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_extKeyUsage);
		if (obj == null)
			return null;
		ExtendedKeyUsage eku = ExtendedKeyUsage.getInstance(obj);
		ArrayList result = new ArrayList();
		for (int i = 0; i < eku.size(); i++)
		{
			String oid = eku.getObjectIdentifier(i).getId();
			if (oid.equals("1.3.6.1.5.5.7.3.1")) result.add("serverAuth");
			else if (oid.equals("1.3.6.1.5.5.7.3.2")) result.add("clientAuth");
			else if (oid.equals("1.3.6.1.5.5.7.3.3")) result.add("codeSigning");
			else if (oid.equals("1.3.6.1.5.5.7.3.4")) result.add("emailProtection");
			else if (oid.equals("1.3.6.1.5.5.7.3.8")) result.add("timeStamping");
			else if (oid.equals("1.3.6.1.5.5.7.3.9")) result.add("ocspSigning");
			else result.add(oid);
		}
		return result;
	}

	/**
	 * 기본 제약사항: CA가 아니면 -1, CA이면 경로 길이 제한 (없으면 Integer.MAX_VALUE)
	 */
	public int getBasicConstraints() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_basicConstraints);
		// An absent extension and cA false both give -1, so -1 simply means not a CA.
		if (obj == null)
			return -1;
		BasicConstraints bc = BasicConstraints.getInstance(obj);
		if (!bc.isCA())
			return -1;
		BigInteger pathLen = bc.getPathLenConstraint();
		// An absent pathLenConstraint means no limit, reported as Integer.MAX_VALUE.
		return (pathLen == null) ? Integer.MAX_VALUE : pathLen.intValue();
	}

	/**
	 * 인증서 정책 (없으면 null)
	 */
	public X509CertificatePolicies getCertificatePolicies() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_certificatePolicies);
		return (obj == null) ? null : new X509CertificatePolicies(CertificatePolicies.getInstance(obj));
	}

	/**
	 * 정책 제약: {requireExplicitPolicy, inhibitPolicyMapping}, 빠진 값은 -1 (확장이 없으면 null)
	 */
	public int[] getPolicyConstraints() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_policyConstraints);
		if (obj == null)
			return null;
		PolicyConstraints pc = PolicyConstraints.getInstance(obj);
		int[] result = new int[2];
		// -1 marks a missing field, because 0 is a meaningful value for both.
		result[0] = (pc.getRequireExplicitPolicy() == null) ? -1 : pc.getRequireExplicitPolicy().getValue().intValue();
		result[1] = (pc.getInhibitPolicyMapping() == null) ? -1 : pc.getInhibitPolicyMapping().getValue().intValue();
		return result;
	}

	/**
	 * 이름 제약 (없으면 null)
	 */
	public NameConstraints2 getNameConstraints() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_nameConstraints);
		return (obj == null) ? null : new NameConstraints2(NameConstraints.fromObject(obj));
	}

	/**
	 * 주체 대체 이름 (X509GeneralName 목록, 없으면 null)
	 */
	public ArrayList getSubjectAlternativeName() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_subjectAltName);
		if (obj == null)
			return null;
		GeneralNames names = GeneralNames.getInstance(obj);
		ArrayList result = new ArrayList();
		for (int i = 0; i < names.size(); i++)
			result.add(new X509GeneralName(names.getGeneralName(i)));
		return result;
	}

	/**
	 * CRL 배포점 (없으면 null)
	 */
	public X509CRLDistributionPoints getCRLDistributionPoints() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_ce_cRLDistributionPoints);
		return (obj == null) ? null : new X509CRLDistributionPoints(ASN1Sequence.getInstance(obj));
	}

	/**
	 * 기관 정보 접근 (없으면 null)
	 */
	public X509InformationAccess getAuthorityInformationAccess() throws IOException
	{
		DERObject obj = readExtension(X509ObjectIdentifiers.id_pe_authorityInfoAccess);
		return (obj == null) ? null : new X509InformationAccess(ASN1Sequence.getInstance(obj));
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof X509Certificate))
			return false;
		// Equality is by DER bytes, the same rule as X500Principal.
		return java.util.Arrays.equals(encoded, ((X509Certificate)o).encoded);
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(encoded);
	}

	public String toString()
	{
		return "X509Certificate[subject=" + getSubjectDN().getName() + ", issuer=" + getIssuerDN().getName()
				+ ", serial=" + getSerialNumber().toString(16) + "]";
	}
}
