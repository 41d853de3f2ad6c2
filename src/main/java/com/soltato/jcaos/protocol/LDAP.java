package com.soltato.jcaos.protocol;

import com.soltato.jcaos.protocol.ldap.LdapClient;

import java.io.IOException;
import java.util.ArrayList;

/**
 * LDAP 프로토콜을 이용하여 사용자 인증서나 CRL, ARL 등을 가져오기 위해 사용하는 클래스이다.<br /><br />
 * 사용 예는 다음과 같다.<br />
 * <div style='margin-left: 30px'>
 * <pre>
 * String dn = "o=GOV";
 * String attribute = "certificaterevocationlist;binary";
 * LDAP ldap = new LDAP();
 * ldap.connect(ip, 389);
 * ldap.search(dn, attribute);
 * 
 * while(true) {
 *     ArrayList entry = ldap.getObject();
 *     if(entry == null) break;
 *     
 *     String id = (String)entry.get(0);
 *     byte[] crl = (byte[])entry.get(2);
 * }
 * 
 * ldap.close();
 * </pre></div>
 */
public class LDAP {
    /** CRL. */
    public static final String ATTR_CRL = "certificaterevocationlist";
    /** 사용자 인증서. */
    public static final String ATTR_USER_CERT = "usercertificate";
    /** 전자문서용 사용자 서명 인증서. */
    public static final String ATTR_GPKI_SIGN_CERT  = "signcertificate";
    /** CA 인증서.  루트 CA의 자체서명 인증서와 Cross인증서가 모두 포함된다. */
    public static final String ATTR_CA_CERT = "cacertificate";
    /** ARL. */
    public static final String ATTR_ARL = "authorityrevocationlist";
    /** CTL. */
    public static final String ATTR_CTL = "certificatetrustlist";

    /**
     * Milliseconds; it is applied again on every search, so a later setSearchTimeout also takes
     * effect.
     */
    int searchTimeout = 10*1000;
    LdapClient connection = null;

    /**
     * LDAP 연결을 위해 객체를 초기화한다.
     */
    public LDAP() {
        // Each LDAP object owns one client; close releases it and the object is not reconnected
        // afterward.
        connection = new LdapClient();
    }

    /**
     * LDAP 측과의 연결을 종료한다.
     * @throws Exception
     */
    public void close() throws IOException {
        connection.close();
    }
    
    /**
     * LDAP 측과의 연결을 수립한다.
     * @param ip LDAP 서버 IP
     * @param port LDAP 서버 port
     * @throws Exception
     */
    public void connect(String ip, int port) throws IOException {    	
        connection.connect(ip, port);
    }

    /**
     * 검색 결과에서 엔트리 하나를 돌려준다.
     * @return 엔트리 정보
     * @throws Exception
     */
    public ArrayList getObject() throws IOException {
    	// Returns null once the results are exhausted, which is how callers end their read loop.
    	return connection.nextEntry();
    }
    
    /**
     * LDAP으로 특정 속성을 가져오기 위해 검색을 실시한다.
     * @param dn 검색할 엔트리를 지정한다.
     * @param attr 가져오고자 하는 속성을 지정한다.
     * @throws Exception
     */
    public void search(String dn, String attr) throws IOException {
    	connection.setTimeout(searchTimeout);
    	// The filter matches every object class under dn, and only the attr attribute is
    	// requested; the numeric arguments are passed to LdapClient as they stand.
    	connection.search(dn, 0, 3, 0, 0, false, "objectclass=*", attr);
    }

    /**
     * 검색 타임아웃을 설정한다.
     * @param timeout 타임아웃 (단위는 ms)
     */
    public void setSearchTimeout(int timeout) {
    	// Stored first, so the value is also applied again at the next search.
    	searchTimeout = timeout;
    	connection.setTimeout(searchTimeout);
    }
}
