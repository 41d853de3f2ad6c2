package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * <tt>PkiStatusInfoBody</tt>는 <tt>CertReqMsgList</tt>에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class PkiStatusInfoBody implements PKIBody {
	/**
	 * Like PkiStatusContent, this wraps a CertReqMsgList.
	 */
	com.soltato.jcaos.asn1.request.CertReqMsgList asn1Object;

	public PkiStatusInfoBody(com.soltato.jcaos.asn1.request.CertReqMsgList in) {
		this.asn1Object = in;
	}
	/**
	 * 발급 요청에 대한 결과 상태를 조회한다.
	 * 
	 * @param index 요청에 발생한 인덱스 번호를 나타낸다. (0부터 시작)
	 * @return <tt>CertReqMessage</tt> 객체가 반환된다.
	 */
	public CertReqMessage getInfo(int index) {
		// The index is passed straight to getRequestAt; a new CertReqMessage wraps the entry on
		// each call.
		return new CertReqMessage(asn1Object.getRequestAt(index));
	}
	/**
	 * <b>byte[]</b>타입의 객체로 <b>PkiStatusInfoBody</b> 객체를 생성한다.
	 * 
	 * @param in 유효한 객체를 표현하는 <b>byte[]</b> 객체
	 * @throws IOException 입력값이 유효한 객체가 아닌 경우 발생한다.
	 */
	public PkiStatusInfoBody(byte[] in) throws IOException {
		// Uses fromObject to convert the parsed ASN.1 object into the list.
		this(com.soltato.jcaos.asn1.request.CertReqMsgList.fromObject(new ASN1InputStream(in).readObject()));
	}
	/**
	 * Accepts DER bytes or a CertReqMsgList; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static PkiStatusInfoBody getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new PkiStatusInfoBody((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.request.CertReqMsgList)
			return new PkiStatusInfoBody((com.soltato.jcaos.asn1.request.CertReqMsgList)in);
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
	 * 발급 요청에 대한 상태 개수를 조회한다.
	 * 
	 * @return 발급 요청에 대한 개수를 반환한다.
	 * 	
	 */
	public int getStatus() {
		// Returns the number of requests, not a status code.
		return asn1Object.getCount();
	}
}
