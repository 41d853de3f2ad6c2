package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.DERInteger;
import com.soltato.jcaos.resources.Resource;

/**
 * The status returned may contain one of the following status information:
 * success(0),
 * failed(2),
 * pending(3),
 * noSupport(4),
 * confirmRequired(5),
 * popRequired(6),
 * partial(7).
 * <pre>
 * CMCStatus ::= INTEGER 
 * {
 *     success(0),
 *     failed(2),
 *     pending(3),
 *     noSupport(4),
 *     confirmRequired(5),
 *     popRequired(6),
 *     partial(7)
 * }
 * </pre>
 */
public class CMCStatus extends DERInteger {
	
	/**
	 * The status returned may contain one of the following status information:
	 * success(0), failed(2), pending(3), noSupport(4), confirmRequired(5), 
	 * popRequired(6), partial(7).
	 * <pre>
	 * CMCStatus ::= INTEGER 
	 * {
	 *     success(0),
	 *     failed(2),
	 *     pending(3),
	 *     noSupport(4),
	 *     confirmRequired(5),
	 *     popRequired(6),
	 *     partial(7)
	 * }
	 * </pre>
	 * @see CMCStatus#CMCStatus(int)
	 * 
	 * @param status the status 
	 */
	public CMCStatus(int status){
		super(status);

		// Value 1 is not a named status, so it is rejected along with anything below 0 or above 7.
		if(status < 0 || status > 7 || status == 1 )
			throw new IllegalArgumentException(Resource.getErrMsg("err.invalid.status"));
	}

}
