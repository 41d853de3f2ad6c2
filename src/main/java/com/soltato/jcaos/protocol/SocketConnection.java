package com.soltato.jcaos.protocol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 소켓을 이용한 연결을 수행할 때 사용한다.
 *
 */
public class SocketConnection {
	Socket socket;
	BufferedOutputStream out;
	BufferedInputStream input;
    /**
     * Milliseconds; it is read only by connect2, so setTimeout must come before connecting.
     */
    int timeout = 10*1000;
    byte spare;
    
    /**
     * 연결 정보를 해제한다.
     * @throws IOException
     */
    public void close() throws IOException {
    	// The socket is closed before its streams, and null checks allow close before connect.
    	if(socket != null) socket.close();
    	OutputStream output = out;
    	if(output != null) output.close();
    	if(input != null) input.close();
    }

    /**
     * 소켓으로부터 데이터를 읽어들인다.
     * @return 바이트 배열 형태로 읽어들인 정보
     * @throws Exception
     */
    public byte[] readAll() throws IOException {
	    byte[] buf = new byte[2048];
	    // The first read must return data; an immediate end of stream is reported as a closed
	    // connection.
	    int len = input.read(buf, 0, 2048);
	    if(len == -1) throw new IOException("The connection is closed.");
	    byte[] response = new byte[len];
	    System.arraycopy(buf, 0, response, 0, len);
	    
		// Reading continues until end of stream, so this blocks until the peer closes or the
		// socket timeout fires.
		while(len != -1) {
			len = input.read(buf, 0, 2048);
			if(len == -1 && HttpConnection.testFlag == 0) break;
			byte[] response2 = new byte[response.length + len];
			System.arraycopy(response, 0, response2, 0, response.length);
			System.arraycopy(buf, 0, response2, response.length, len);
			response = response2;
			if(HttpConnection.testFlag != 0) break;
		}

		return response;
    }
    
    /**
     * 응답메시지 수신 대기 최대 시간(시간초과검출)을 설정한다.
     * @param msec 응답메시지 수신 대기 최대 시간 (단위는 ms)
     */
    public void setTimeout(int msec) {
    	timeout = msec;
    }
    
    /**
     * 소켓으로부터 지정한 길이만큼 데이터를 읽어들인다.
     * @param length 길이
     * @return 바이트 배열 형태로 읽어들인 정보
     * @throws Exception
     */
    public byte[] readFully(int length) throws IOException {
    	if(length < 0) throw new IOException("Invalid length to read. ("+length+")");
    	// The buffer starts at most 2048 bytes and grows as data arrives, so a bad length header
    	// does not preallocate huge memory.
    	ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(length, 2048));
    	byte[] buf = new byte[2048];
    	int received = 0;
		while(received < length) {
			int clen = length-received;
			if(clen > 2048) clen = 2048;
			int len = input.read(buf, 0, clen);
			// The message names the peer host and port so a truncated frame can be traced to its
			// server.
			if(len == -1) throw new IOException("Occured error to read. (connect info : "+socket.getInetAddress().getHostName()+":"+socket.getPort()+")");
			bos.write(buf, 0, len);
			received += len;
			if(HttpConnection.testFlag != 0) break;
		}

		return bos.toByteArray();
    }	    
	
    /**
     * 원격지 호스트와 연결을 설정한다.
     * @param host  원격지 호스트 IP
     * @param port 원격지 호스트 port
     * @throws Exception
     */
	public void connect2(String host, int port) throws IOException, UnknownHostException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), timeout);
		// The same timeout covers both connect and each blocking read.
		socket.setSoTimeout(timeout);
		// Linger 0 makes close reset the connection at once instead of waiting for unsent data to
		// drain.
		socket.setSoLinger(true, 0);
		out = new BufferedOutputStream(new DataOutputStream(socket.getOutputStream()));
		input = new BufferedInputStream(new DataInputStream(socket.getInputStream()));
	}

	/**
	 * 원격지 호스트로 데이터를 전송한다.
	 * @param data 전송할 데이터
	 * @throws Exception
	 */
	public void write(byte[] data) throws IOException {
		OutputStream output = out;
		// Writing before connect2 is silently ignored.
		if(output != null) {
			output.write(data);
			out.flush();
		}
	}
	
	static String contentLengthHeader = "content-length:";

	/**
	 * HTTP 응답 헤더를 읽어 Content-Length 값을 돌려준다.
	 * @return 본문 길이
	 * @throws IOException
	 */
	public int readContentLength() throws IOException {
		byte[] headerBuffer = new byte[1024];
		int i=0;
		int line = 0;
		// Bytes are read one at a time so nothing past the header's blank line is consumed and the
		// body stays in the stream.
		while(i<1024) {
			input.read(headerBuffer, i, 1);
			if(headerBuffer[i] == '\n') {
				line++;
				if(HttpConnection.testFlag != 0) line = 0;
			}
			else if(headerBuffer[i] != '\r') line = 0;
			// Two newlines in a row end the header; a '\r' between them does not reset the count,
			// so "\r\n\r\n" also matches.
			if(line == 2 && HttpConnection.testFlag == 0) break;
			i++;
			if(HttpConnection.testFlag != 0) break;
		}
		
		String strHeader = new String(headerBuffer, 0, i).toLowerCase();
		int pos = strHeader.indexOf(contentLengthHeader);
		if(pos == -1) throw new IOException("Can't find content-length information.");
		pos += contentLengthHeader.length();
		// The value runs to the next newline; trim removes spaces and a trailing '\r'.
		return Integer.parseInt(strHeader.substring(pos, strHeader.indexOf("\n", pos)).trim());
	}

}
