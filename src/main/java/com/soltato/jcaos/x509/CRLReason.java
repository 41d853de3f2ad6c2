/*
 * Wraps a CRL revocation reason code and gives it a readable name; the constants cover the named
 * reasons, and the constructor accepts any int.
 */
package com.soltato.jcaos.x509;

public class CRLReason {

	int code;
	
	public static final CRLReason unspecified = new CRLReason(0);
	public static final CRLReason keyCompromise = new CRLReason(1);
	public static final CRLReason cACompromise = new CRLReason(2);
	public static final CRLReason affiliationChanged = new CRLReason(3);
	
	public static final CRLReason superseded =new CRLReason(4);
	public static final CRLReason cessationOfOperation=new CRLReason(5);
	public static final CRLReason certificateHold = new CRLReason(6);
	public static final CRLReason removeFromCRL = new CRLReason(8);
	public static final CRLReason privilegeWithdrawn = new CRLReason(9);
	public static final CRLReason aACompromise = new CRLReason(10);
	
	public CRLReason(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	/**
	 * Codes above 7 index one slot lower; for example, code 10 reads messages[9], aACompromise. A
	 * negative code, or one above 10, throws ArrayIndexOutOfBoundsException.
	 */
	public String toString() {
		String[] messages = {
				"unspecified",
				"keyCompromise",
				"cACompromise",
				"affiliationChanged",
				"superseded",
				"cessationOfOperation",
				"certificateHold",
				"removeFromCRL",
				"privilegeWithdrawn",
				"aACompromise"
		};
		
		// code 7 is not used, so the codes after it are shifted by one
		return messages[this.code > 7 ? this.code - 1 : this.code];
	}
	
	
}
