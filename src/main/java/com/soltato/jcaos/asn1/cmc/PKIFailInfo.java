package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.DERInteger;
import com.soltato.jcaos.resources.Resource;

/**
 * If the status contains a status of Failed, then the failInfo value carries
 * information about the type of
 * failure that occurred. The use of this field is OPTIONAL.
 * <pre>
 * PKIFailInfo ::= INTEGER 
 * {
 *     badAlg            (0),
 *     badMessageCheck   (1),
 *     badRequest        (2),
 *     badTime           (3),
 *     badCertId         (4),
 *     unsupportedExt    (5),
 *     mustArchiveKeys   (6),
 *     badIdentity       (7),
 *     popRequired       (8),
 *     popFailed         (9),
 *     noKeyReuse        (10),
 *     internalCAError   (11),
 *     tryLater          (12),
 *     authDataFail      (13)
 * }
 * </pre>
 */
public class PKIFailInfo extends DERInteger {

	/**
	 * If the status contains a status of Failed, then the failInfo value carries
	 * information about the type of failure that occurred. The use of this field is OPTIONAL.
	 * <pre>
	 * PKIFailInfo ::= INTEGER 
	 * {
	 *     badAlg            (0),
	 *     badMessageCheck   (1),
	 *     badRequest        (2),
	 *     badTime           (3),
	 *     badCertId         (4),
	 *     unsupportedExt    (5),
	 *     mustArchiveKeys   (6),
	 *     badIdentity       (7),
	 *     popRequired       (8),
	 *     popFailed         (9),
	 *     noKeyReuse        (10),
	 *     internalCAError   (11),
	 *     tryLater          (12),
	 *     authDataFail      (13)
	 * }
	 * </pre>
	 * @see PKIFailInfo#PKIFailInfo(int)
	 * 
	 * @param failInfo the failure information 
	 */
	public PKIFailInfo(int failInfo){
		// Accepted failInfo values are the fourteen named codes, 0 through 13. Anything outside
		// that range throws IllegalArgumentException.
		super(failInfo);
		if(failInfo < 0 || failInfo > 13)
			throw new IllegalArgumentException(Resource.getErrMsg("err.invalid.status"));
	}

}
