/*
 * Checked exception for the crypto layer that carries an integer code, 9999 unless a code-taking
 * constructor sets it.
 */
package com.soltato.sso.crypto;

public class DSCryptoException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * DSCryptoApi always throws with one of its CRYPTO_ codes, so 9999 means a constructor without
	 * a code.
	 */
	protected int code = 9999;

	public DSCryptoException(int code, String message) {
      super(message);
      this.code = code;
	}

	public DSCryptoException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public DSCryptoException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

    public DSCryptoException(String message)
    {
        super(message);
    }

    public DSCryptoException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DSCryptoException(Throwable cause)
    {
        super(cause);
    }

    public DSCryptoException() {
        super();
    }

	public int getErrorCode() {
		return code;
	}
}
