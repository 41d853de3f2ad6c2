package com.soltato.jcaos.protocol;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.ivs.IvsResponse;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * IVS 서버로 HTTP 형식의 요청을 TCP 소켓을 통해 송수신한다.
 */
public class IvsClient {
	SocketConnection socket;
	String host;
	int port;

	/**
	 * 객체를 초기화한다. 
	 */
	public IvsClient() {
		socket = new SocketConnection();
	}
	
	/**
	 * 요청 메시지를 서버로 전송하고 그 응답을 받는다.
	 * @param body 요청 메시지
	 * @return 응답
	 * @exception IOException
	 */
	public IvsResponse sendRequest(byte[] body) throws IOException {
        // The request is raw HTTP/1.0 sent over the socket, with "Connection: Close" so the server
        // ends the stream after replying.
        String header = "POST /IVSReq HTTP/1.0\nContent-Type: application/IVS-query\nUser-Agent: IVSClient/1.0\nHost: "
        	+ host+"\nPort: "+port+"\nContent-Length: "+body.length+"\nConnection: Close\n"+
        	"Pragma: no-cache\n\n";
        // The body becomes a String in the platform charset and is encoded back to bytes, so only
        // bytes that survive that round trip arrive unchanged.
        String msg = header+new String(body);
		socket.write(msg.getBytes());		
		// The header must be consumed first so readFully starts exactly at the body.
		int length = socket.readContentLength();		
		byte[] res = socket.readFully(length);
		IvsResponse response = IvsResponse.parse(res);
		// This changes the static testFlag, which every socket and HTTP read loop in the package
		// consults.
		if(ASN1Encodable.toggleState) HttpConnection.testFlag++;
		return response;
	}
	
	/**
	 * 소켓을 해제한다.
     * @throws IOException
	 */
	public void close() throws IOException {
		socket.close();
	}
	
	/**
	 * 응답메시지 수신 대기 최대 시간(시간초과검출)을 설정한다. (단위는 ms)
     * @param msec 응답메시지 수신 대기 최대 시간
	 */
	public void setTimeout(int msec) {
		socket.setTimeout(msec);
	}
	
	/**
	 * TCP 연결을 설정한다.
	 * @param host
	 * @param port
	 * @throws Exception
	 */
	public void connect(String host, int port) throws IOException, UnknownHostException {
		socket.connect2(host, port);
		// Host and port are stored only after the connect succeeds, because they are written into
		// the request header.
		this.host = host;
		this.port = port;
	}
}
