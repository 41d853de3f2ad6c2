package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * <tt>PkiStatusInfo</tt>는 <tt>POPOPrivKey</tt>객체에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class PkiStatusInfo {
	/**
	 * The wrapped status sequence; the failure info is read from it only for status 1.
	 */
	com.soltato.jcaos.asn1.crmf.POPOPrivKey asn1Object;

	public PkiStatusInfo(com.soltato.jcaos.asn1.crmf.POPOPrivKey in) {
		this.asn1Object = in;
	}
	/**
	 * <tt>PkiStatusInfo</tt> 객체를 생성한다.
	 * 객체 <em>Wrapping</em>시에 사용한다.
	 * 
	 * @param in <b>byte[]</b> 또는 <tt>POPOPrivKey</tt> 형태의 객체
	 * @throws IOException
	 * @see com.soltato.jcaos.asn1.crmf.POPOPrivKey
	 */
	public static PkiStatusInfo getInstance(Object in) throws IOException {
		// Accepts DER bytes or a POPOPrivKey; any other type, including null, throws
		// IllegalArgumentException.
		if (in instanceof byte[])
			return new PkiStatusInfo((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.crmf.POPOPrivKey)
			return new PkiStatusInfo((com.soltato.jcaos.asn1.crmf.POPOPrivKey)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * <tt>PkiStatusInfo</tt> 객체를 생성한다.
	 * 
	 * @param in <b>byte[]</b>형태의 객체
	 * @throws IOException 유효하지 않은 객체를 사용한 경우 발생한다.
	 */
	public PkiStatusInfo(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.crmf.POPOPrivKey.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <b>DER</b>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * 에러가 발생된 경우에 에러의 원인을 조회한다.
	 * 
	 * @return 상태 값이 1이 아니면 <tt>null</tt>이 반환된다.
	 * @see PopoType
	 */
	public PopoType getFailureInfo() {
		// Failure info is read only when the status equals 1, and then it must be present; any
		// other status returns null.
		if (asn1Object.getType() == 1)
			return PopoType.of(asn1Object.getSubsequentMessage().getValue().intValue());
		return null;
	}
}
