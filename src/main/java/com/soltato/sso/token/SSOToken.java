package com.soltato.sso.token;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * SSO 서버가 발급한 토큰 문자열을 담는 클래스
 *
 * 토큰 문자열은 "이름=값" 줄(java.util.Properties 형식)로 이루어지며, getId()는 그 중 "id" 값을 돌려준다.
 * "id" 줄이 없는 토큰은 IOException으로 거부한다. toString()은 서버에서 받은 토큰 문자열을 그대로 돌려준다.
 */
public class SSOToken {
    public static final String ID_KEY = "id";

    private final String token;
    private final Properties values = new Properties();

    public SSOToken(String token) throws IOException {
        this.token = token;
        // This parses in Properties format: for a duplicate key the later line wins, and lines
        // starting with '#' or '!' are ignored.
        values.load(new StringReader(token));
        if (values.getProperty(ID_KEY) == null) {
            throw new IOException("SSO 토큰에 id 값이 없습니다.");
        }
    }

    public String getId() {
        return values.getProperty(ID_KEY);
    }

    public String toString() {
        return token;
    }
}
