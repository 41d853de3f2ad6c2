/*
 * Builds digest-info objects from raw data, and builds a byte block for RSA signing from a digest
 * that is already computed. The hash algorithm name is fixed at construction, SHA1 by default. It
 * serves for both the provider lookup and the algorithm identifier.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class DigestInfoGenerator {

	String algorithm;

	public DigestInfoGenerator() {
		algorithm = "SHA1";
	}

	public DigestInfoGenerator(String algorithm) {
		this.algorithm = algorithm;
	}

	public DigestInfo generate(byte[] data) throws NoSuchAlgorithmException, NoSuchProviderException, IOException {
		// The provider is looked up through Environment for this algorithm name rather than taken
		// as the default.
		MessageDigest md = MessageDigest.getInstance(algorithm, Environment.getJCEProvider(algorithm));
		byte[] hash = md.digest(data);
		return DigestInfo.getInstance(new com.soltato.jcaos.asn1.crypto.DigestInfo2(AlgorithmIdentifier
				.getInstance(algorithm), hash));
	}

	public byte[] generateForRSASign(byte[] forDigestedData) throws NoSuchAlgorithmException {
		byte[] T;

		// Only the names SHA1 and SHA256 have a fixed prefix; any other name throws before
		// anything is copied.
		if (algorithm.matches("SHA1")) {
			byte[] sha1 = { (byte) 0x30, (byte) 0x21, (byte) 0x30, (byte) 0x09, (byte) 0x06, (byte) 0x05, (byte) 0x2b,
					(byte) 0x0e, (byte) 0x03, (byte) 0x02, (byte) 0x1a, (byte) 0x05, (byte) 0x00, (byte) 0x04,
					(byte) 0x14 };

			T = (byte[]) sha1.clone();
		} else if (algorithm.matches("SHA256")) {
			byte[] sha256 = { (byte) 0x30, (byte) 0x31, (byte) 0x30, (byte) 0x0d, (byte) 0x06, (byte) 0x09,
					(byte) 0x60, (byte) 0x86, (byte) 0x48, (byte) 0x01, (byte) 0x65, (byte) 0x03, (byte) 0x04,
					(byte) 0x02, (byte) 0x01, (byte) 0x05, (byte) 0x00, (byte) 0x04, (byte) 0x20 };

			T = (byte[]) sha256.clone();
		} else {
			throw new NoSuchAlgorithmException(Resource.getErrMsg_NotSupported(algorithm));
		}

		// The result is the prefix followed by the given digest unchanged. For SHA256 and a
		// 32-byte digest that is 19 + 32 = 51 bytes, and for SHA1 and 20 bytes it is 15 + 20 = 35.
		byte[] G = new byte[T.length + forDigestedData.length];
		System.arraycopy(T, 0, G, 0, T.length);
		System.arraycopy(forDigestedData, 0, G, T.length, forDigestedData.length);

		return G;
	}
}
