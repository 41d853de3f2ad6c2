/*
 * Wraps a revocation details ASN.1 object and reads its certificate template and its reason bit
 * string. The object is taken directly or parsed from DER bytes. getInstance picks the route by
 * the argument's runtime type. getReasonFlags maps the first set bit it finds to one
 * CMPInformation constant.
 */
package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.exception.ParsingException;

import java.io.IOException;

public class RevDetailsInfo {

	com.soltato.jcaos.asn1.cmp.RevDetails asn1Object;

	public RevDetailsInfo(com.soltato.jcaos.asn1.cmp.RevDetails asn1Object) {
		this.asn1Object = asn1Object;
	}

	/**
	 * Anything other than a byte array or a RevDetails, null included, throws
	 * IllegalArgumentException.
	 */
	public static RevDetailsInfo getInstance(Object obj) throws IOException {
		if (obj instanceof byte[]) {
			return new RevDetailsInfo((byte[]) obj);
		} else if (obj instanceof com.soltato.jcaos.asn1.cmp.RevDetails) {
			return new RevDetailsInfo((com.soltato.jcaos.asn1.cmp.RevDetails) obj);
		} else
			throw new IllegalArgumentException("unknown object.");
	}

	/**
	 * Reads only the first ASN.1 object from the bytes, and anything after it is not looked at.
	 */
	public RevDetailsInfo(byte[] asn1Encoded) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.RevDetails
				.fromObject(new ASN1InputStream(asn1Encoded).readObject()));
	}

	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}

	public PublicKeyInfoHolder getCertTemplateHolder() {
		return new PublicKeyInfoHolder(asn1Object.getCertTemplate());
	}

	public int getReasonFlags() throws ParsingException {

		// Only one reason is returned: the tests run from mask 0x40 downward and the first set bit
		// wins. So a first byte of 0x60 yields keyCompromise, not cACompromise.
		byte[] reasonFlags = asn1Object.getBits().getBytes();
		int reasons = 0;

		// byte1
		if ((reasonFlags[0] & 0x40) != 0) { //30bit(array)
			reasons = CMPInformation.ReasonFlags_keyCompromise;
		} else if ((reasonFlags[0] & 0x20) != 0) { //29bit(array)
			reasons = CMPInformation.ReasonFlags_cACompromise;
		} else if ((reasonFlags[0] & 0x10) != 0) { //28bit(array)
			reasons = CMPInformation.ReasonFlags_affiliationChanged;
		} else if ((reasonFlags[0] & 0x08) != 0) { //27bit(array)
			reasons = CMPInformation.ReasonFlags_superseded;
		} else if ((reasonFlags[0] & 0x04) != 0) { //26bit(array)
			reasons = CMPInformation.ReasonFlags_cessationOfOperation;
		} else if ((reasonFlags[0] & 0x02) != 0) { //25bit(array)
			reasons = CMPInformation.ReasonFlags_certificateHold;
		} else if ((reasonFlags[0] & 0x01) != 0) { //24bit(array)
			reasons = CMPInformation.ReasonFlags_privilegeWithdrawn;
		} else if (reasonFlags.length > 1 && (reasonFlags[1] & 0x80) != 0) {
			reasons = CMPInformation.ReasonFlags_aACompromise;
		} else {
			// A first byte with none of the tested bits, and no 0x80 in a second byte, ends here.
			throw new ParsingException("Unknown reasongFlag is setted.");
		}

		return reasons;
	}
}
