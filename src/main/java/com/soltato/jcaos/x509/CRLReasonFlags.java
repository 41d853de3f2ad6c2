/*
 * Holds an int of revocation-reason bit flags and reports them; hasReason tests one mask, and
 * toString checks every known mask in a fixed order to build a comma-separated list of reason
 * names.
 */
package com.soltato.jcaos.x509;

public class CRLReasonFlags {
	/**
	 * Eight masks run from 0x80 down to 0x01 in the low byte; only AA_COMPROMISE sits in the next
	 * byte up, at 0x8000.
	 */
	public static final int UNUSED					= 0x00000080;
	public static final int KEY_COMPROMISE			= 0x00000040;
	public static final int CA_COMPROMISE			= 0x00000020;
	public static final int AFFILIATION_CHANGED		= 0x00000010;
	public static final int SUPERSEDED				= 0x00000008;
	public static final int CESSATION_OF_OPERATION	= 0x00000004;
	public static final int CERTIFICATE_HOLD		= 0x00000002;
	public static final int PRIVILEGE_WITHDRAWN		= 0x00000001;
	public static final int AA_COMPROMISE			= 0x00008000;
	
	int value;
	
	public int getValue() {
		return value;
	}
	
	/**
	 * True when any bit of flag is set in value, so a mask of several flags passes if just one of
	 * them is present; a flag of 0 is always false.
	 */
	public boolean hasReason(int flag) {
		if((flag & value) != 0)
			return true;
		else
			return false;
	}
	
	public CRLReasonFlags(int value) {
		this.value = value;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		if(hasReason(UNUSED))
			buffer.append("unused, ");

		if(hasReason(KEY_COMPROMISE))
			buffer.append("keyCompromise, ");

		if(hasReason(CA_COMPROMISE))
			buffer.append("cACompromise, ");
		
		if(hasReason(AFFILIATION_CHANGED))
			buffer.append("affiliationChanged, ");
		
		if(hasReason(SUPERSEDED))
			buffer.append("superseded, ");
		
		if(hasReason(CESSATION_OF_OPERATION))
			buffer.append("cessationOfOperation, ");

		if(hasReason(CERTIFICATE_HOLD))
			buffer.append("certificateHold, ");

		if(hasReason(PRIVILEGE_WITHDRAWN))
			buffer.append("privilegeWithdrawn, ");

		if(hasReason(AA_COMPROMISE))
			buffer.append("aACompromise, ");

		// Each name is appended with a trailing ", " and the last two characters are cut off, so
		// value 0x60 gives "keyCompromise, cACompromise"; with no known bit set the buffer is
		// empty and substring(0, -2) would throw, hence the early return.
		if(buffer.length() == 0)
			return "";

		return buffer.substring(0, buffer.length()-2);
	}

}
