package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.x509.X509CertPath;

import java.io.IOException;
import java.util.ArrayList;

/**
 * <tt>CertificateListBodyCopy</tt>는 <tt>CertificateListSequence</tt>객체에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class CertificateListBodyCopy implements PKIBody {
	/**
	 * Holds the same sequence type as CertificateListBody and behaves the same way.
	 */
	com.soltato.jcaos.asn1.cmp.CertificateListSequence asn1Object;

	public CertificateListBodyCopy(com.soltato.jcaos.asn1.cmp.CertificateListSequence in) {
		this.asn1Object = in;
	}
	
	/**
	 * Accepts DER bytes or a CertificateListSequence; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static CertificateListBodyCopy getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new CertificateListBodyCopy((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.cmp.CertificateListSequence)
			return new CertificateListBodyCopy((com.soltato.jcaos.asn1.cmp.CertificateListSequence)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public CertificateListBodyCopy(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.CertificateListSequence.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <tt>DER</tt>방식으로 인코딩 한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * ASN.1 문서에 담겨있는 인증서 경로를 반환한다.
	 * 
	 * @return 인증서가 존재할 경우 <tt>X509CertPath</tt> 객체를 생성해서 반환하고,
	 * 그 밖의 경우에는 null이 반환된다.
	 * @see X509CertPath
	 */
	public X509CertPath getCertPath() throws IOException {
		if(asn1Object.getCertPath() == null) return null;
		// Re-encodes the path elements as one SEQUENCE for X509CertPath.
		byte[] derBytes = (new DERSequence(asn1Object.getCertPath())).getDEREncoded();
		return new X509CertPath(derBytes);
	}
	/**
	 * ASN.1 문서에 담겨있는 인증서 객체들을 반환한다.
	 * 
	 * @return 인증서가 담겨있는 CertResponse가 반환된다.
	 * @see com.soltato.jcaos.cmp.CertResponse
	 */
	public ArrayList getCertificates() {
		ArrayList al = new ArrayList();
		// Every element must convert to a CertResponseSequence; an empty vector returns an empty
		// list.
		ASN1EncodableVector v = asn1Object.getCertificates();
		for(int i=0;i<v.size();i++)
			al.add(new CertResponse(
					com.soltato.jcaos.asn1.cmp.CertResponseSequence.getInstance(v.get(i))));
		return al;
	}
}
