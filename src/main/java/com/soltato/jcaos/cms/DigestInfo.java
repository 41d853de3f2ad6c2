/*
 * Wraps a digest-info structure that pairs an algorithm identifier with a digest value, and checks
 * data against it. verify hashes the data under the algorithm name the structure gives. It then
 * compares the result byte for byte with the stored digest.
 */
package com.soltato.jcaos.cms;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.resources.Resource;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestInfo {

	com.soltato.jcaos.asn1.crypto.DigestInfo2 asn1Object;

	public DigestInfo(com.soltato.jcaos.asn1.crypto.DigestInfo2 asn1Object) {
		this.asn1Object = asn1Object;
	}

	public static DigestInfo getInstance(Object obj) throws IOException {
		// A byte array passed as a plain Object reaches this overload and is rejected; the byte[]
		// overload is the one that parses.
		if (obj instanceof DigestInfo) {
			return (DigestInfo) obj;
		} else if (obj instanceof com.soltato.jcaos.asn1.crypto.DigestInfo2) {
			return new DigestInfo((com.soltato.jcaos.asn1.crypto.DigestInfo2) obj);
		} else
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public boolean verify(byte[] data) throws NoSuchAlgorithmException {
		// The name from getDigestAlgorithm goes straight to MessageDigest with the default
		// provider. An identifier whose string form no provider knows raises
		// NoSuchAlgorithmException.
		byte[] digest = MessageDigest.getInstance(getDigestAlgorithm()).digest(data);

		if (!ByteUtil.equals(digest, getDigest())) {
			return false;
		}
		return true;
	}

	public DigestInfo(byte[] asn1Encoded) throws IOException {
		this(com.soltato.jcaos.asn1.crypto.DigestInfo2.getInstance(new ASN1InputStream(asn1Encoded).readObject()));
	}

	public static DigestInfo getInstance(byte[] asn1Encoded) throws IOException {
		return new DigestInfo(asn1Encoded);
	}

	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}

	public com.soltato.jcaos.asn1.crypto.DigestInfo2 toASN1Object() {
		return asn1Object;
	}

	public byte[] getDigest() {
		return asn1Object.getDigest().getOctets();
	}

	public String getDigestAlgorithm() {
		return asn1Object.getAlgorithm().getString();
	}
}
