package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A certificate path: X509Certificates in order, the trust anchor first and the end entity last
 * (the order X509CertPathValidator reads). Its encoding is a SEQUENCE OF Certificate, the form of
 * CMP's caPubs.
 */
public class X509CertPath
{
	ArrayList certificates;

	/**
	 * 생성자
	 * @param certificates X509Certificate 목록
	 */
	public X509CertPath(ArrayList certificates)
	{
		// The copy keeps later changes to the caller's list out of the path. getCertificates,
		// though, returns this internal list itself.
		this.certificates = new ArrayList(certificates);
	}

	/**
	 * 생성자
	 * @param encoded DER로 인코딩된 SEQUENCE OF Certificate
	 * @throws IOException 파싱 오류
	 */
	public X509CertPath(byte[] encoded) throws IOException
	{
		DERObject obj = new ASN1InputStream(encoded).readObject();
		// Also rejects empty input, which reads as null.
		if (!(obj instanceof ASN1Sequence))
			throw new IOException("The certificate path is not a sequence.");
		ASN1Sequence seq = (ASN1Sequence)obj;
		certificates = new ArrayList();
		for (int i = 0; i < seq.size(); i++)
			certificates.add(X509Certificate.getInstance(seq.getObjectAt(i)));
	}

	/**
	 * 인증서 목록 (X509Certificate)
	 */
	public ArrayList getCertificates()
	{
		return certificates;
	}

	public int size()
	{
		return certificates.size();
	}

	public X509Certificate get(int index)
	{
		return (X509Certificate)certificates.get(index);
	}

	/**
	 * DER 인코딩 (SEQUENCE OF Certificate)
	 */
	public byte[] getEncoded() throws IOException
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (int i = 0; i < certificates.size(); i++)
			v.add(((X509Certificate)certificates.get(i)).getCertificateStructure());
		// Encoded in list order, trust anchor first.
		return new DERSequence(v).getEncoded();
	}
}
