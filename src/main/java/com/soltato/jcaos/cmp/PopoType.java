/*
 * Wraps an integer type code, with shared instances for codes 0 and 1.
 */
package com.soltato.jcaos.cmp;

public class PopoType {

	public static PopoType ENCR_CERT = new PopoType(0);

	public static PopoType CHALLENGE_RESP = new PopoType(1);

	int value;

	public int getValue() {
		return value;
	}

	public static PopoType of(int type) {
		return new PopoType(type);
	}

	public PopoType(int type) {
		value = type;
	}

	/**
	 * Compares codes only, so of(0) equals ENCR_CERT even though it is a new instance.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PopoType))
			return false;
		else
			return ((PopoType) obj).getValue() == value;
	}

	public String toString() {
		String str = "";
		switch (value) {
		case 0:
			str = "encrCert";
			break;
		case 1:
			str = "challengeResp";
			break;
		// Any other code gives an empty string.
		default:
			break;
		}
		return str;
	}

}
