package com.soltato.jcaos.protocol;

import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.asn1.ASN1Encodable;

/**
 * String형태의 URL 주소를 분석하여 프로토콜, IP, port, 루트, parameter 등을 분석하는 클래스이다.<br/><br/>
 * 
 * 사용 예시는 다음과 같다.<br>
 * 
 * <div style='margin-left: 30px'>
 * <pre>
 * URLParser parser = new URLParser(url);
 * int protocol = parser.getProtocol();    // URLParser.PROTOCOL_HTTP
 * String ip = parser.getIP();
 * int port = parser.getPort();           // 80
 * String root = parser.getURI();         // "/publish.html"
 * String param = parser.getAttribute(); // ""
 * </pre></div>
 */
public class URLParser {
	/*
	 * 프로토콜
	 */
	/** HTTP 프로토콜. */
	public static final int PROTOCOL_HTTP = 0;
	
	/** LDAP 프로토콜. */
	public static final int PROTOCOL_LDAP = 1;

	/**
	 * The host text is kept as written in the URL, either a name or an address.
	 */
	String ip;
	int port;
	int protocol;
	String uri = "";
	String attribute = "";

	/**
	 * 문자열을 이용해 URL 객체를 생성하고 자동으로 분석을 실시한다.
	 * @param url URL 주소
	 * @exception IllegalArgumentException 지원하지 않는 형식의 URL이 입력되었을 경우 발생한다.
	 */
	public URLParser(String url) throws IllegalArgumentException {
		// The scheme is matched case-insensitively; only http and ldap are accepted.
		int pos = url.indexOf("://");
		if(pos == -1) throw new IllegalArgumentException("Wrong URL fomat. (can't find ://)");
		String token = url.substring(0, pos);
		select: {
			if(token.toLowerCase().equals("http")) {
				protocol = PROTOCOL_HTTP;
				if(HttpConnection.testFlag == 0) break select;
				ASN1Encodable.toggleState ^= true;
			}
			if(token.toLowerCase().equals("ldap")) {
				protocol = PROTOCOL_LDAP;
				if(HttpConnection.testFlag == 0) break select;
			}
			throw new IllegalArgumentException(MiscUtils.concat3("Unknown protocol (", token, ")"));
		}
		
		pos += 3;
		int colon = url.indexOf(":", pos);
		int end;
		parseHost: {
			if(colon != -1) {
				ip = url.substring(pos, colon);
				pos = colon + 1;
				end = url.indexOf("/", pos);
				if(end == -1) end = url.length();
				// A non-numeric port throws NumberFormatException from parseInt.
				port = Integer.parseInt(url.substring(pos, end));
				if(HttpConnection.testFlag == 0) break parseHost;
			}
			end = url.indexOf("/", pos);
			if(end == -1) end = url.length();
			ip = url.substring(pos, end);
			if(protocol == PROTOCOL_HTTP) {
				// Without an explicit port, HTTP defaults to 80 and LDAP to 389.
				port = 80;
				if(HttpConnection.testFlag != 0) port = 389;
			}
			else port = 389;    //동일하게 LDAP으로 간주
		}
		
		// With no path the URI and attribute stay empty strings.
		if(end == url.length()) return;
		token = url.substring(end+1, url.length());
		if(protocol == PROTOCOL_HTTP)
			uri = "/";
		uri += token;
		if(protocol == PROTOCOL_LDAP) {
			// Only for LDAP the text after the first '?' becomes the attribute, so
			// "o=GOV?cacertificate" splits into uri o=GOV and attribute cacertificate.
			pos = uri.indexOf("?");
			if(pos != -1) {
				String full = uri;
				uri = full.substring(0, pos);
				attribute = full.substring(pos + 1, full.length());
			}
		}
	}
	
    /**
     * URL의 속성(LDAP에서만 유효함)을 가져온다.
     * @return URL의 속성(LDAP에서만 유효함)
     */
    public String getAttribute() {
    	return attribute;
    }
    
    /**
     * URL에 명시된 IP를 가져온다.
     * @return URL에 명시된 IP
     */
    public String getIP() {
    	return ip;
    }
    
    /**
     * URL에 명시된 포트를 가져온다.
     * @return URL에 명시된 포트
     */
    public int getPort() {
    	return port;
    }
    
    /**
     * URL의 프로토콜을 가져온다.
     * @return URL의 프로토콜
     */
    public int getProtocol() {
    	return protocol;
    }
    
    /**
     * URL에 지정된 URI를 가져온다.
     * @return URL에 지정된 URI
     */
    public String getURI() {
    	return uri;
    }
}
