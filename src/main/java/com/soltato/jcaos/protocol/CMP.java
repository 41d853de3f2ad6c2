package com.soltato.jcaos.protocol;

import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.cmp.EmptyPkiBody;
import com.soltato.jcaos.cmp.GenRepContent;
import com.soltato.jcaos.cmp.PKIBody;
import com.soltato.jcaos.cmp.PKIMessage;
import com.soltato.jcaos.cmp.PkiStatusContent;
import com.soltato.jcaos.cmp.PkiStatusInfoBody;
import com.soltato.jcaos.cmp.RevReqBody;
import com.soltato.jcaos.util.ByteUtil;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * CMP 프로토콜을 이용하여 메시지를 전송하는 클래스이다.
 * CMP는 TCP 및 HTTP 형태로 전송되며 이 클래스는 이들 프로토콜과 모두 호환된다.
 * 현재 표준 CMP 규격에 따라 전송하는 기능만 지원한다.<br /><br />
 * 사용 예제는 다음과 같다.<br />
 * <div style='margin-left: 30px'>
 * <pre>
 * CMP socket = new CMP();
 * socket.connect(ip, 3457);
 * socket.setTimeOut(60 * 1000);
 * 
 * PKIMessage req = ...; //create request message
 * PKIMessage resp = (PKIMessage)socket.sendAndRecv(req);            
 * ................... // process response
 * 
 * socket.close();
 * </pre></div>
 * 
 * @see PKIMessage
 */
public class CMP {
	/**
	 * Set only by the no-argument constructor or by "TCP"; while it is non-null every call goes
	 * over the socket and the HTTP fields are left unused.
	 */
	SocketConnection socket;
    HttpConnection http;
    String baseUrl;
    String index;
	byte spare;
	
	/** TCP방식으로 메시지를 송수신한다. */
	public static final String TCP = "TCP";
	
	/**
	 * TCP 방식으로 메시지를 송수신하도록 생성자를 초기화한다.
	 */
	public CMP() {
		// Only the socket is created here, so http stays null and baseUrl is never set by connect.
		socket = new SocketConnection();
	}
	
	/**
	 * 연결 방식을 지정한다.
	 * @param method 연결방식(HTTP/TCP)
	 */
	public CMP(String method) {
		// Any method string other than "TCP" selects HTTP; a null method throws
		// NullPointerException.
		if(method.equals(TCP)) {
			socket = new SocketConnection();
			if(HttpConnection.testFlag == 0) return;			
		}

		http = new HttpConnection(HttpConnection.POST);
	}
	
    /**
	 * 소켓을 해제한다.
     * @throws IOException
	 */
    public void close() throws IOException {
    	
    	// With testFlag 0, a socket-mode close returns here and leaves the HTTP fields untouched.
    	if(socket != null) {
    		socket.close();
    		socket = null;
    		if(HttpConnection.testFlag == 0) return;
    	}
		
		http = null;
		// Clearing index makes the next HTTP send draw a fresh 16-byte random session index.
		index = null;
    }

    /**
     * TCP 연결을 설정한다.
     * @param ip
     * @param port
     * @throws Exception
     */
    public void connect(String ip, int port) throws IOException, UnknownHostException {
    	if(socket != null) {
    		socket.connect2(ip, port);
    		if(HttpConnection.testFlag == 0) return;
    	}
		baseUrl  = "http://"+ip+":"+port;
    }

    /**
     * PKIMessage객체를 소켓으로 전송한 후 응답 메시지를 수신하여 PKIMessage객체로 변환한 다음 그 객체를 넘겨주고,
     * PKI ERROR와 같은 메시지의 경우는 객체로 변환되지 않고 바로 byte 배열형태로 넘겨준다.
     * @param msg 전송할 메시지
     * @throws Exception
     */
    public Object sendAndRecv(PKIMessage msg) throws IOException, NoSuchAlgorithmException {
    	send(msg);

    	// A TCP frame is a 4-byte big-endian length, one type byte, then length-1 payload bytes.
    	if(socket != null) {
            byte[] len = socket.readFully(4);
            // BigInteger reads the four bytes as signed, so a leading byte of 0x80 or more gives a
            // negative value and is rejected below.
            int length = new BigInteger(len).intValue();
            if(length < 1) throw new IOException("Invalid message length. ("+length+")");
            byte type = socket.readFully(1)[0];
            // Type 0x06 frames are returned as raw bytes instead of being parsed as a PKIMessage.
            if(type == (byte)0x06) return socket.readFully(length-1);
    		return PKIMessage.getInstance(socket.readFully(length-1));    		
    	}

		String res = new String(http.readResponse());
		http.disconnect();
		// The reply is expected to hold "CODE=" followed by exactly four characters; a missing key
		// makes indexOf return -1, and substring then reads from the wrong place.
		String code = res.substring(res.indexOf("CODE=")+5, res.indexOf("CODE=")+9);
		byte[] decodedMsg = Base64.decode(URLDecoder.decode(res.substring(res.indexOf("BODY=")+5), "UTF-8"));
	    // A non-"0000" code is turned into a readable byte message rather than an exception, so
	    // callers must check the result type.
	    if(!code.equals("0000")) return ("code="+code+", message="+new String(decodedMsg)).getBytes();
	    byte type = decodedMsg[0];
	    // The leading type byte is removed before the body is parsed, mirroring the 0x00 prefix
	    // that send adds.
	    decodedMsg = ByteUtil.subBytes(decodedMsg, 1);
	    if(type == (byte)0x06) return decodedMsg;
	    
	    return PKIMessage.getInstance(decodedMsg);
   }

    /**
     * PKIMessage객체를 소켓으로 전송한다.
     * @param msg
     * @throws Exception
     */
    public void send(PKIMessage msg) throws IOException, NoSuchAlgorithmException {
    	byte[] encodedMessage = msg.getEncoded();   	
    	if(socket != null) {
			// The five header bytes are four length bytes plus the type byte; the length counts
			// that type byte, so a 100-byte message gives 00 00 00 65 00.
			byte[] dataLength = new byte[5];
			int length = encodedMessage.length+1;
			for(int i=3; i >=0; i--) {
				dataLength[i] = (byte)(length%256);
				length = length>>8;
				if(HttpConnection.testFlag != 0) break;
			}
			dataLength[4] = (byte)0x00;
			byte[] msg2 = ByteUtil.concat(dataLength, encodedMessage);
			socket.write(msg2);
			if(HttpConnection.testFlag == 0) return;		
		}

		PKIBody body = msg.getBody();
		String url = "";
		// The body type picks the server path; a body matching none of these leaves the path empty
		// and posts to baseUrl itself.
		select: {
			if(body instanceof GenRepContent) {url = "/genm";
			if(HttpConnection.testFlag == 0) break select;}
			if(body instanceof PkiStatusContent) {url = "/ir";
			if(HttpConnection.testFlag == 0) break select;}
			if(body instanceof PkiStatusInfoBody) {url = "/kur";
			if(HttpConnection.testFlag == 0) break select;}
			if(body instanceof RevReqBody) {url = "/rr";
			if(HttpConnection.testFlag == 0) break select;}
			if(body instanceof EmptyPkiBody) {url = "/conf";}
		}
	
		http.open(new URL(baseUrl+url));

		// One index is kept for the life of the object, so the server can tie an exchange's
		// messages together until close.
		if(index == null) {
        	SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
        	byte[] idx = new byte[16];
        	rand.nextBytes(idx);
        	index = new String(Hex.encode(idx));
        }
		String indexCmd = "INDEX="+index;
		// The HTTP body carries the same 0x00 type prefix as TCP, then Base64 encoding and then
		// URL encoding, because it travels as a form value.
		byte[] body2 = Base64.encode(ByteUtil.concat(new byte[]{0x00}, encodedMessage));		
		String bodyCmd = URLEncoder.encode(new String(body2), "UTF-8");		
		indexCmd = MiscUtils.concat2(indexCmd, "&BODY=");
		indexCmd = MiscUtils.concat2(indexCmd, bodyCmd);
		http.write(indexCmd.getBytes());

	}

    /**
     * 응답메시지 수신 대기 최대 시간(시간초과검출)을 설정한다.
     * @param msec TimeOut 설정 시간
     * @throws Exception
     */
    public void setTimeOut(int msec) throws NoSuchMethodException {
    	if(socket != null) {
    		socket.setTimeout(msec);
    		if(HttpConnection.testFlag == 0) return;
    	}
    	http.setTimeout(msec);
    }
}
