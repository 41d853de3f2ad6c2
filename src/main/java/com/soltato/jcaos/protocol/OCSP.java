package com.soltato.jcaos.protocol;

import com.soltato.jcaos.ocsp.OCSPRequest;
import com.soltato.jcaos.ocsp.OCSPResponse;

import java.io.IOException;
import java.net.URL;

/**
 * OCSP 프로토콜을 이용하여 OCSPRequest를 전송하기 위해 사용한다.
 * @see OCSPRequest
 * @see OCSPResponse
 */
public class OCSP {
	/**
	 * connect must be called before sendAndRecv or setRecvTimeout, because HttpConnection has no
	 * connection until open.
	 */
	HttpConnection http;

	/**
	 * 생성자. HTTP 객체를 초기화한다.
	 */
	public OCSP() {
		http = new HttpConnection(HttpConnection.POST);
	}
	
	/**
	 * 연결을 해제한다.
	 */
	public void close() {
		http.disconnect();
	}
	
	/**
	 * OCSP 프로토콜 연결을 설정한다.
	 * @param url
	 * @throws Exception
	 */
	public void connect(URL url) throws IOException {
		http.open(url);
	}
	
	/**
	 * 주어진 OCSP 요청을 전송하여 응답을 받는다.
	 * @param req OCSP 요청
	 * @throws Exception
	 */
	public OCSPResponse sendAndRecv(OCSPRequest req) throws IOException {
		// The header must be set before write, since opening the output stream sends the request
		// headers.
		http.setHeader("Content-Type", "application/ocsp-request");
		http.write(req.getEncoded());
		byte[] response = http.readResponse();
		// The whole body is read before it is parsed, using Content-Length when it is given and
		// reading to end of stream otherwise.
		return OCSPResponse.parse(response);
	}
	
	/**
	 * 응답메시지 수신 대기 최대 시간(시간초과검출)을 설정한다.
	 * @param msec TimeOut 설정 시간
	 * @throws Exception
	 */
	public void setRecvTimeout(int msec) throws NoSuchMethodException {
		http.setTimeout(msec);
	}
}
