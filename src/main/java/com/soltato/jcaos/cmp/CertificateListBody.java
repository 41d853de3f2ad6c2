package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.x509.X509CertPath;

import java.io.IOException;
import java.util.ArrayList;

/**
 * <tt>CertificateListBody</tt>는 <tt>CertificateListSequence</tt>객체에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class CertificateListBody implements PKIBody {
	/**
	 * The wrapped certificate list sequence, holding an optional certificate path and a list of
	 * responses.
	 */
	com.soltato.jcaos.asn1.cmp.CertificateListSequence asn1Object;

	public CertificateListBody(com.soltato.jcaos.asn1.cmp.CertificateListSequence in) {
		this.asn1Object = in;
	}
	
	/**
	 * Accepts DER bytes or a CertificateListSequence; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static CertificateListBody getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new CertificateListBody((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.cmp.CertificateListSequence)
			return new CertificateListBody((com.soltato.jcaos.asn1.cmp.CertificateListSequence)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * <tt>byte[]</tt>타입의 객체로 <b>CertificateListBody</b> 객체를 생성한다.
	 * 
	 * @param in 유효한 객체를 표현하는 <tt>byte[]</tt> 객체
	 * @throws IOException 입력값이 유효한 객체가 아닌 경우 발생한다.
	 */
	public CertificateListBody(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.CertificateListSequence.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <tt>DER</tt>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * Certificate 이 담겨있는 인증서 경로를 조회한다.
	 * 
	 * @return 존재할 경우 {@link X509CertPath}객체가 반환되고,
	 * 그 밖의 경우에는 <tt>null</tt>이 반환된다.
	 * @throws IOException
	 */
	public X509CertPath getCertPath() throws IOException {
		if(asn1Object.getCertPath() == null) return null;
		// The stored path elements are wrapped in a new SEQUENCE and re-encoded, because
		// X509CertPath is built from DER bytes.
		byte[] derBytes = (new DERSequence(asn1Object.getCertPath())).getDEREncoded();
		return new X509CertPath(derBytes);
	}
	/**
	 * 인증서가 담겨있는 목록을 반환한다.
	 * 
	 * @return <tt>CertResponse</tt>로 표현되는 목록을 반환한다
	 */
	public ArrayList getCertificates() {
		ArrayList al = new ArrayList();
		// Each element must convert to a CertResponseSequence; an empty list returns an empty
		// ArrayList.
		ASN1EncodableVector v = asn1Object.getCertificates();
		for(int i=0;i<v.size();i++)
			al.add(new CertResponse(
					com.soltato.jcaos.asn1.cmp.CertResponseSequence.getInstance(v.get(i))));
		return al;
	}
}
