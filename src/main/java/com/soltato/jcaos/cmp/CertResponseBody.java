package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.x509.X509CertPath;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;

/**
 * <tt>CertResponseBody</tt>는 <tt>CertResponseBodySequence</tt>객체에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class CertResponseBody implements PKIBody {
	/**
	 * The wrapped response body sequence, holding an optional path and an optional certificate.
	 */
	com.soltato.jcaos.asn1.cmp.CertResponseBodySequence asn1Object;
	
	public CertResponseBody(com.soltato.jcaos.asn1.cmp.CertResponseBodySequence in) {
		this.asn1Object = in;
	}
	
	/**
	 * Accepts DER bytes or a CertResponseBodySequence; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static CertResponseBody getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new CertResponseBody((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.cmp.CertResponseBodySequence)
			return new CertResponseBody((com.soltato.jcaos.asn1.cmp.CertResponseBodySequence)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * <b>byte[]</b>타입의 객체로 <b>CertResponseBody</b> 객체를 생성한다.
	 * 
	 * @param in 유효한 객체를 표현하는 <b>byte[]</b> 객체
	 * @throws IOException 입력값이 유효한 객체가 아닌 경우 발생한다.
	 */
	public CertResponseBody(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.CertResponseBodySequence.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <b>DER</b>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * 인증서가 담겨있는 경로를 조회한다.
	 * 
	 * @return <tt>X509CertPath</tt> 객체가 설정되어 있는 경우에 반환되고,
	 * 그 밖의 경우에는 <tt>null</tt>이 반환된다.
	 * @throws IOException
	 * @see com.soltato.jcaos.x509.X509CertPath
	 */
	public X509CertPath getCertPath() throws IOException {
		if(asn1Object.getCertPath() == null) return null;
		// The path elements are wrapped in a new SEQUENCE so X509CertPath can parse them as one
		// DER structure.
		byte[] bCertPath = (new DERSequence(asn1Object.getCertPath())).getDEREncoded();
		return new X509CertPath(bCertPath);
	}
	/**
	 * 인증서를 조회한다.
	 * 
	 * @return 인증서가 설정되어 있는 경우 해당 객체를 반환하고, 그 밖의 경우에는 <tt>null</tt>을 반환한다.
	 * @throws IOException
	 * @see com.soltato.jcaos.x509.X509Certificate
	 */
	public X509Certificate getCertificate() throws IOException {
		if(asn1Object.getCertificate() == null) return null;
		// The certificate is rebuilt from its DER re-encoding, so the returned object is separate
		// from the wrapped ASN.1 structure.
		return X509Certificate.getInstance(asn1Object.getCertificate().getDEREncoded());
	}
}
