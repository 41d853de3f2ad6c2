package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * <tt>PkiStatusContent</tt>는 <tt>CertReqMsgList</tt>에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class PkiStatusContent implements PKIBody {
	/**
	 * Despite the class name, this wraps a CertReqMsgList.
	 */
	com.soltato.jcaos.asn1.request.CertReqMsgList asn1Object;
	public PkiStatusContent(com.soltato.jcaos.asn1.request.CertReqMsgList in) {
		this.asn1Object = in;
	}
	/**
	 * 요청 객체에 대한 상태정보를 조회한다.
	 * 
	 * @param index 요청 번호(0부터 시작한다)
	 * @return CertReqMessage
	 * @see com.soltato.jcaos.cmp.CertReqMessage
	 */
	public CertReqMessage getInfo(int index) {
		// The index is passed straight to the list, so out-of-range handling is left to
		// getRequestAt; every call builds a new wrapper.
		return new CertReqMessage(asn1Object.getRequestAt(index));
	}
	/**
	 * <b>byte[]</b>타입의 객체로 <b>PkiStatusContent</b> 객체를 생성한다.
	 * 
	 * @param in 유효한 객체를 표현하는 <b>byte[]</b> 객체
	 * @throws IOException 입력값이 유효한 객체가 아닌 경우 발생한다.
	 */
	public PkiStatusContent(byte[] in) throws IOException {
		// Uses fromObject rather than getInstance to convert the parsed ASN.1 object.
		this(com.soltato.jcaos.asn1.request.CertReqMsgList.fromObject(new ASN1InputStream(in).readObject()));
	}
	/**
	 * Accepts DER bytes or a CertReqMsgList; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static PkiStatusContent getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new PkiStatusContent((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.request.CertReqMsgList)
			return new PkiStatusContent((com.soltato.jcaos.asn1.request.CertReqMsgList)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * 이 객체를 <b>DER</b>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * 요청 객체에 대한 개수를 조회한다.
	 * 
	 * @return 요청 개수
	 */
	public int getStatus() {
		// Returns the number of requests in the list, not a status code.
		return asn1Object.getCount();
	}
}
