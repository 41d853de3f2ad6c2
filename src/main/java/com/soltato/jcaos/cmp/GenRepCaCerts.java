package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.oid.CMPObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;

/**
 * <tt>GenRepCaCerts</tt>는 <tt>GenRepCaCertsSequence</tt>객체에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class GenRepCaCerts implements PKIBody {
	/**
	 * The wrapped general response sequence holding CA certificates keyed by OID.
	 */
	com.soltato.jcaos.asn1.cmp.GenMsgContent asn1Object;
	public GenRepCaCerts(com.soltato.jcaos.asn1.cmp.GenMsgContent in) {
		this.asn1Object = in;
	}
	/**
	 * Accepts DER bytes or a GenRepCaCertsSequence; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static GenRepCaCerts getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new GenRepCaCerts((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.cmp.GenMsgContent)
			return new GenRepCaCerts((com.soltato.jcaos.asn1.cmp.GenMsgContent)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * <tt>byte[]</tt>타입의 객체로 <b>GenRepCaCerts</b> 객체를 생성한다.
	 * 
	 * @param in 유효한 객체를 표현하는 <tt>byte[]</tt> 객체
	 * @throws IOException 입력값이 유효한 객체가 아닌 경우 발생한다.
	 */
	public GenRepCaCerts(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.GenMsgContent.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <tt>DER</tt>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * CA의 인증서를 조회한다.
	 * 
	 * @return CA 인증서를 반환한다.
	 * @throws IOException
	 */
	public X509Certificate getCaProtEncCert() throws IOException {
		// Unlike getCaKmCert there is no null check, so a response without the id_it_caProtEncCert
		// entry is not handled here.
		return X509Certificate.getInstance(Certificate.getInstance(
				asn1Object.getInfo(CMPObjectIdentifiers.id_it_caProtEncCert).getInfoValue()));
	}
	/**
	 * <tt>id_ca_km_cert</tt>로 설정된 CA 인증서를 조회한다.
	 * 
	 * @return 해당 인증서가 설정되어 있는 경우 인증서가 반환되고, 그 밖의 경우에는
	 * <tt>null</tt>이 반환된다.
	 * @throws IOException
	 */
	public X509Certificate getCaKmCert() throws IOException {
		// The id_ca_km_cert entry is optional; its absence returns null.
		org.bouncycastle.asn1.cmp.InfoTypeAndValue value = asn1Object.getInfo(CMPObjectIdentifiers.id_ca_km_cert);
		if (value == null) return null;
		return X509Certificate.getInstance(Certificate.getInstance(value.getInfoValue()));
	}
}
