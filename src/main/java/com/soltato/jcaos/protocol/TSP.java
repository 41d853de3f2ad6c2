package com.soltato.jcaos.protocol;

import com.soltato.jcaos.tsp.TimeStampReq;
import com.soltato.jcaos.tsp.TimeStampResp;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.net.URL;

/**
 * TSP 프로토콜을 이용하여 TimeStampReq를 전송하기 위해 사용한다.
 */
public class TSP {
	HttpConnection http;
	/**
	 * When this is set, the hex encoding applies in both directions: the request is hex-encoded
	 * and the response is hex-decoded.
	 */
	boolean hexEncoded = false;
	
	/**
	 * 생성자. HTTP 객체를 초기화한다.
	 */
	public TSP() {
		http = new HttpConnection(HttpConnection.POST);
	}
	
	/**
	 * 연결을 해제한다.
	 */
	public void close() {
		http.disconnect();
	}
	
	/**
	 * TSP 프로토콜 연결을 설정한다.
	 * @param url
	 * @throws Exception
	 */
	public void connect(URL url) throws IOException {
		http.open(url);
	}
	
	/**
	 * 타임스탬프 요청을 HEX 인코딩하여 전송하고, 받은 응답을 HEX 디코딩한다.
	 */
	public void hexEncode() {
		// Cannot be turned off; it must be called before sendAndRecv to take effect.
		hexEncoded = true;
	}
	
	/**
	 * 주어진 TSP 요청을 전송하여 응답을 받는다.
	 * @param req TSP 요청
	 * @throws Exception
	 */
	public TimeStampResp sendAndRecv(TimeStampReq req) throws IOException {
		// The headers go first, because writing opens the output stream and the request headers
		// can no longer change after that.
		http.setHeader("Content-Type", "application/timestamp-query");
		http.setHeader("User-Agent", "TSAClient/1.0");

		if(hexEncoded) {
			http.write(Hex.encode(req.getEncoded()));
			if(HttpConnection.testFlag != 0) http.write(req.getEncoded());
		}
		else {
			http.write(req.getEncoded());
		}

		byte[] response = http.readResponse();
		// With hex mode on, a response that is not hex text fails to decode before it is parsed.
		return hexEncoded ? TimeStampResp.getInstance(Hex.decode(response)) : TimeStampResp.getInstance(response);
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
