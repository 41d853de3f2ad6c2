/*
 * Wraps a list of revocation details, taken as the list object or parsed from DER bytes. It hands
 * out entries by index as RevDetailsInfo views, and getCount gives the bound.
 */
package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

public class RevReqBody implements PKIBody {

	com.soltato.jcaos.asn1.cmp.RevDetailsList asn1Object;

	public RevReqBody(com.soltato.jcaos.asn1.cmp.RevDetailsList asn1Object) {
		this.asn1Object = asn1Object;
	}

	/**
	 * Builds a new wrapper on each call around the list's entry, so no bytes are parsed here.
	 */
	public RevDetailsInfo getDetails(int index) {
		return new RevDetailsInfo(asn1Object.getDetailsAt(index));
	}

	public RevReqBody(byte[] asn1Encoded) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.RevDetailsList
				.fromObject(new ASN1InputStream(asn1Encoded).readObject()));
	}

	public static RevReqBody getInstance(Object obj) throws IOException {
		if (obj instanceof byte[]) {
			return new RevReqBody((byte[]) obj);
		} else if (obj instanceof com.soltato.jcaos.asn1.cmp.RevDetailsList) {
			return new RevReqBody((com.soltato.jcaos.asn1.cmp.RevDetailsList) obj);
		} else
			throw new IllegalArgumentException("unknown object.");
	}

	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}

	public int getCount() {
		return asn1Object.getCount();
	}

}
