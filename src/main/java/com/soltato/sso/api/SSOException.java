/*
 * Checked exception that carries an int error code alongside the usual message and cause. Each
 * constructor without a code argument sets the code to 9999, so getErrorCode returns 9999 unless a
 * code was passed explicitly.
 */
package com.soltato.sso.api;

/*****************************************************************************************************
 * 설 명	: SSO API 예외 처리를 위한 에러 코드를 가진 Exception (기본 코드 9999)
 *****************************************************************************************************/

public class SSOException extends Exception {
    /**
     * A fixed serialVersionUID keeps the serialized form compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Protected, so subclasses can read or change it directly.
     */
    protected int code;

    public SSOException( ) {
        super( );
        code = 9999;

    }
    public SSOException( String message ) {
        super( message );
        code = 9999;
    }

    public SSOException( int code, String message ) {
        super( message );
        this.code = code;
    }

    public SSOException( Throwable cause ) {
        super( cause );
        this.code = 9999;
    }

    public SSOException( int code, Throwable cause ) {
        super( cause );
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public SSOException( String message, Throwable cause ) {
        super( message, cause );
        code = 9999;
    }

    public SSOException( int code, String message, Throwable cause ) {
        super( message, cause );
        this.code = code;
    }

}
