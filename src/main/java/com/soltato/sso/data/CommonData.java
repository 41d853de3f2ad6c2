/*
 * Holds the JSON field names shared by request and response data; RequestData uses ID_KEY and
 * DEVICE_KEY for timestamp requests.
 */
package com.soltato.sso.data;

public class CommonData {


    /*  KEY */
    public static final String ID_KEY = "id";
    public static final String TIME_STAMP_KEY = "time";
    public static final String PASSWORD_KEY = "pw";
    public static final String SOCIAL_SERIAL_NUMBER_KEY = "ssn";
    public static final String VALUE_KEY = "value";
    public static final String AUTH_CODE_KEY = "authcode";
    public static final String SSO_TOKEN_KEY = "token";
    public static final String DEVICE_KEY = "device";

}
