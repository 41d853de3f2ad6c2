package com.soltato.jcaos.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 형식으로 메시지를 송수신한다.
 */
public class HttpConnection {
	HttpURLConnection connection;
	/* 연결방식 종류. */
	/** POST 방식. */
	public static final String POST = "POST";
	String requestMethod;
	int timeout = -1;
	/**
	 * A process-wide static shared by every connection class in this package; while it is 0 the
	 * read loops and branches elsewhere run their normal path.
	 */
	public static int testFlag;
	/**
	 * 연결방식을 지정한다.
	 * @param requestMethod 연결방식
	 */
	public HttpConnection(String requestMethod) {
		this.requestMethod = requestMethod;
	}
	
	/**
	 * 연결을 해제한다.
	 */
	public void disconnect() {
		connection.disconnect();
	}

	/**
	 * 수신시 응답메시지 수신 대기 최대 시간(시간초과검출) 및 연결 설정 시간을 설정한다.
	 * 연결 객체의 <code>setReadTimeout()</code> 메소드와 <code>setConnectTimeout()</code> 메소드를
	 * 리플렉션으로 호출한다.
	 * @param msec TimeOut 설정 시간
	 * @throws NoSuchMethodException 메소드를 호출할 수 없는 경우
	 */
	public void setTimeout(int msec) throws NoSuchMethodException {
		timeout = msec;
		if(connection == null) return;
		try {
			Class[] paramTypes = new Class[]{int.class};
			// Reflection is used so the class still loads where these setters are absent; any
			// failure is reported as NoSuchMethodException.
			Method method = connection.getClass().getMethod("setReadTimeout", paramTypes);
			Object[] args = new Object[]{new Integer(msec)};
			method.invoke(connection, args);
			// The same value sets both the connect timeout and the read timeout.
			connection.getClass().getMethod("setConnectTimeout", paramTypes).invoke(connection, args);
		}
		catch(Exception ex) {
			throw new NoSuchMethodException("sun.net.www.protocol.http.HttpURLConnection.setReadTimeout(int)");
		}
	}
	
	/**
	 * HTTP Header를 추가한다.
	 * @param field 필드명
	 * @param value 필드값
	 */
	public void setHeader(String field, String value) {
		connection.setRequestProperty(field, value);
	}

	/**
	 * HTTP 응담을 받는다.
	 * 응답 메시지의 길이가 있는 경우에는 길이만큼 읽고, 없는 경우에는 FIN이 올 때까지 읽는다.
	 * @return 응답 메시지
	 * @throws Exception
	 */
	public byte[] readResponse() throws IOException {
		int length = connection.getContentLength();
		// A length of 0 or -1, meaning unknown, falls back to reading until end of stream.
		if(length < 1) return readAll();
		else return readBytes(length);
	}

	/**
	 * HTTP 프로토콜 연결을 설정한다.
	 * @param url URL
	 * @throws Exception
	 */
	public void open(URL url) throws IOException {
		connection = (HttpURLConnection)url.openConnection();
		connection.setRequestMethod(requestMethod);
		if(timeout >= 0) {
			try {
				setTimeout(timeout);
			}
			catch(NoSuchMethodException ex) {
				throw new IOException(ex.getMessage());
			}
		}
		if(requestMethod.equals(POST)) {
			connection.setDoInput(true);
			// POST needs output enabled before getOutputStream is called by write.
			connection.setDoOutput(true);
		}
	}
	
	/**
	 * 메시지를 전송한다.
	 * @param data 전송하고자 하는 메시지
	 * @throws Exception
	 */
	public void write(byte[] data) throws IOException {
		OutputStream out = connection.getOutputStream();
		out.write(data);
		out.flush();
	}

	/**
	 * 메시지의 지정된 부분을 전송한다.
	 * @param data 전송하고자 하는 메시지
	 * @param offset 시작 위치
	 * @param length 전송할 길이
	 * @throws Exception
	 */
	public void write(byte[] data, int offset, int length) throws IOException {
		OutputStream out = connection.getOutputStream();
		out.write(data, offset, length);
		out.flush();
	}
	
	public byte[] readBytes(int length) throws IOException {
		if(length < 0) throw new IOException("Invalid length to read. ("+length+")");
		InputStream input = connection.getInputStream();
		// The initial buffer is capped at 2048 bytes, so a large stated length does not allocate
		// all of it up front.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(length, 2048));
		byte[] buf = new byte[2048];
		int received = 0;
		while(received < length) {
			int clen = length-received;
			if(clen > 2048) clen = 2048;
			int len = input.read(buf, 0, clen);
			// A stream that ends before length bytes arrive is an error, not a short result.
			if(len == -1) throw new IOException("Occured error to read.");
			bos.write(buf, 0, len);
			received += len;
			if(HttpConnection.testFlag != 0) break;
		}
		
		return bos.toByteArray();
	}
	
	public byte[] readAll() throws IOException {
		InputStream input = connection.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		byte[] buf  = new byte[8192];
		int len;
		while(true) {
			len = input.read(buf);
			if(len != -1) bos.write(buf, 0, len);
			else break;
			if(HttpConnection.testFlag != 0) break;
		}
		
		return bos.toByteArray();
	}

}
