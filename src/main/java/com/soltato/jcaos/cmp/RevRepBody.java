/*
 * Wraps a revocation response content object and exposes its status list and its optional list of
 * CA certificate identifiers by index. Each accessor reads the underlying list again on every call
 * and converts one element into a status info, a general name or a serial number.
 */
package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.request.GeneralNameSerial;
import com.soltato.jcaos.pki.PKIStatusInfo;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.math.BigInteger;

public class RevRepBody implements PKIBody {

	com.soltato.jcaos.asn1.cmp.RevRepContent asn1Object;

	public RevRepBody(com.soltato.jcaos.asn1.cmp.RevRepContent asn1Object) {
		this.asn1Object = asn1Object;
	}

	public static RevRepBody getInstance(Object obj) throws IOException {
		if (obj instanceof byte[]) {
			return new RevRepBody((byte[]) obj);
		} else if (obj instanceof com.soltato.jcaos.asn1.cmp.RevRepContent) {
			return new RevRepBody((com.soltato.jcaos.asn1.cmp.RevRepContent) obj);
		} else
			throw new IllegalArgumentException("unknown object.");
	}

	public int getStatusCount() {
		return asn1Object.getStatusList().size();
	}

	public RevRepBody(byte[] asn1Encoded) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.RevRepContent
				.fromObject(new ASN1InputStream(asn1Encoded).readObject()));
	}

	/**
	 * The element is first coerced through Bouncy Castle's PKIStatusInfo and then wrapped in this
	 * library's own PKIStatusInfo type.
	 */
	public PKIStatusInfo getStatusInfo(int index) throws IOException {
		return PKIStatusInfo.getInstance(org.bouncycastle.asn1.cmp.PKIStatusInfo
				.getInstance(asn1Object.getStatusList().get(index)));
	}

	/**
	 * Returns null when the response carries no CA certificate list. Otherwise the element at the
	 * index is read as a name-and-serial pair and only its name is kept.
	 */
	public X509GeneralName getCaCertName(int index) throws IOException {
		if (asn1Object.getCaCerts() == null)
			return null;
		else
			return X509GeneralName.getInstance((GeneralNameSerial.fromObject(asn1Object.getCaCerts().get(index)))
					.getName());
	}

	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}

	/**
	 * Reads the same element as getCaCertName but returns its serial as a BigInteger, or null when
	 * there is no list.
	 */
	public BigInteger getCaCertSerial(int index) {
		if (asn1Object.getCaCerts() == null)
			return null;
		else
			return (GeneralNameSerial.fromObject(asn1Object.getCaCerts().get(index))).getSerial().getValue();
	}

}
