/*
 * Holds an int of key-usage bit flags, tests a mask with hasUsage, and lists the set usages by
 * name in a fixed order.
 */
package com.soltato.jcaos.x509;

public class KeyUsage {
	public static final int DIGITAL_SIGNATURE	= 0x00000080;
	public static final int NON_REPUDIATION		= 0x00000040;
	public static final int KEY_ENCIPHERMENT	= 0x00000020;
	public static final int DATA_ENCIPHERMENT	= 0x00000010;
	public static final int KEY_AGREEMENT		= 0x00000008;
	public static final int KEY_CERT_SIGN		= 0x00000004;
	public static final int CRL_SIGN			= 0x00000002;
	public static final int ENCIPHER_ONLY		= 0x00000001;
	/**
	 * DECIPHER_ONLY alone lies in the second byte at 0x8000; the other eight fill 0x80 down to
	 * 0x01 of the low byte.
	 */
	public static final int DECIPHER_ONLY		= 0x00008000;
	
	int value;
	
	public int getValue() {
		return value;
	}
	
	/**
	 * True if any bit of usage is set in value, so a combined mask passes when only one of its
	 * usages is present.
	 */
	public boolean hasUsage(int usage) {
		if((usage & value) != 0)
			return true;
		else
			return false;
	}
	
	public KeyUsage(int value) {
		this.value = value;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		if(hasUsage(DIGITAL_SIGNATURE))
			buffer.append("digitalSignature, ");

		if(hasUsage(NON_REPUDIATION))
			buffer.append("nonRepudiation, ");

		if(hasUsage(KEY_ENCIPHERMENT))
			buffer.append("keyEncipherment, ");
		
		if(hasUsage(DATA_ENCIPHERMENT))
			buffer.append("dataEncipherment, ");
		
		if(hasUsage(KEY_AGREEMENT))
			buffer.append("keyAgreement, ");
		
		if(hasUsage(KEY_CERT_SIGN))
			buffer.append("keyCertSign, ");

		if(hasUsage(CRL_SIGN))
			buffer.append("cRLSign, ");

		if(hasUsage(ENCIPHER_ONLY))
			buffer.append("encipherOnly, ");

		if(hasUsage(DECIPHER_ONLY))
			buffer.append("decipherOnly, ");

		// Each name is appended with ", " and the last two characters are dropped, so 0xA0 gives
		// "digitalSignature, keyEncipherment"; an empty buffer returns early because substring(0,
		// -2) would throw.
		if(buffer.length() == 0)
			return "";

		return buffer.substring(0, buffer.length()-2);
	}

}
