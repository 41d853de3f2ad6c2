/*
 * Builds a signed envelope as bytes and returns it parsed by WapSignedData.parse. The caller first
 * sets the content with setContent and a recipient with setCertificate, setPublicKey or setText,
 * and may pick a mode. buildEnvelope then chooses a nonce (a UTC timestamp in the default mode, 8
 * random bytes otherwise or in strict mode). It signs the payload with that nonce and concatenates
 * the version, signature, recipient id, payload and session info blocks. The nonce field is shared
 * between sign and encodeSessionInfo, and WapEnvelopedData.strictMode changes several encodings.
 */
package com.soltato.jcaos.f;

import com.soltato.jcaos.Environment;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERObject;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;

public class EnvelopeBuilder {
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ALTERNATE = 1;
	
	static final int TYPE_KEY_ID = 1;
	static final int TYPE_CERTIFICATE = 3;
	static final int TYPE_STRING = 5;
	
	/**
	 * Joined with the private key's algorithm name in sign to form the signature algorithm, e.g.
	 * "SHA1" and "RSA" give "SHA1withRSA".
	 */
	String digestAlgorithm = "SHA1";
	
	int mode = MODE_DEFAULT;
	
	/**
	 * Set by buildEnvelope and then read by sign and encodeSessionInfo, so those two rely on
	 * buildEnvelope having chosen it first.
	 */
	byte[] nonce;
	byte[] payload;
	String contentType;
	/**
	 * sourceType and keyData are set together by setCertificate, setPublicKey or setText, so the
	 * last of these called decides the recipient id.
	 */
	int sourceType;
	byte[] keyData;
	
	public EnvelopeBuilder() {
		
	}
	
	public WapSignedData buildEnvelope(PKCS8PrivateKeyInfo privateKey)
		throws NoSuchAlgorithmException, NoSuchProviderException,
		InvalidKeyException, SignatureException, ParsingException, IOException {
		
		// In the default mode the UTC pattern yields twelve digits plus 'Z'; substring(0, 12)
		// drops the 'Z', leaving a 12-byte ASCII timestamp as nonce.
		if(mode == MODE_DEFAULT) {
			DateFormat dateFormat = new SimpleDateFormat(
					"yyMMddHHmmss'Z'");
			dateFormat.setTimeZone(new SimpleTimeZone(0, "Z"));
			
			nonce = dateFormat.format(
					Calendar.getInstance().getTime()).substring(0, 12).getBytes();
			
			if(WapEnvelopedData.strictMode) {
				nonce = new byte[8];
				SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);
			}
		} else {
			nonce = new byte[8];
			SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);
		}
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		// Layout: version byte, signature block, two-byte big-endian recipient id length and id,
		// payload block, then one-byte session info length and session info.
		result.write(0x01);
		result.write(sign(privateKey));
		byte[] receiverKeyId = encodeRecipientId();
		int length = receiverKeyId.length;
		result.write(length / 256);
		result.write(length % 256);
		result.write(receiverKeyId);
		
		result.write(encodePayload());
		byte[] sessionInfo = encodeSessionInfo();
		result.write(sessionInfo.length);
		result.write(sessionInfo);
		
		return WapSignedData.parse(result.toByteArray());
	}
	
	public void setCertificate(X509Certificate cert)
		throws IOException {
		sourceType = TYPE_CERTIFICATE;
		keyData = cert.getEncoded();
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public byte[] encodePayload()
		throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		// contentType must already be set by setContent, since equals is called on it; "text"
		// selects type byte 0x01 and any other value 0x02.
		if(contentType.equals("text")) {
			result.write(0x01);
			
			if(WapEnvelopedData.strictMode) result.write(0x02);
		} else {
			result.write(0x02);
		}
		
		result.write(0x00);
		result.write(0x00);
		result.write(0x01);
		
		int length = payload.length;
		result.write(length / 256);
		result.write(length % 256);
		result.write(payload);
		
		return result.toByteArray();
	}
	
	public void setPublicKey(X509Certificate cert)
		throws InvalidKeySpecException, NoSuchProviderException, NoSuchAlgorithmException,
		IOException {
		sourceType = TYPE_KEY_ID;
		DERObject object = new ASN1InputStream(
				cert.getPublicKey().getEncoded()).readObject();
		byte[] modulus;
		
		// The key id is the SHA-1 of the modulus as BigInteger.toByteArray returns it, so a
		// leading zero sign byte, when present, is part of the hashed input.
		if(cert.getPublicKey().getAlgorithm().equals("RSA")) {
			RSAPublicKey publicKey = RSAPublicKey.getInstance(object);
			
			modulus = publicKey.getModulus().getValue().toByteArray();
		} else
			modulus = null;
		
		MessageDigest digest = MessageDigest.getInstance("SHA1",
				Environment.getJCEProvider("SHA1"));
		
		keyData = digest.digest(modulus);
	}
	
	public byte[] sign(PKCS8PrivateKeyInfo privateKey)
		throws NoSuchAlgorithmException, NoSuchProviderException,
		InvalidKeyException, SignatureException, IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		String algorithm = digestAlgorithm + "with" + privateKey.getPrivateKey().getAlgorithm();
		
		// Only SHA1withRSA gets the 0x01 algorithm byte; then come a two-byte signature length and
		// the signature, e.g. a 128-byte signature gives length bytes 0 and 128.
		if(algorithm.equals("SHA1withRSA"))
			result.write(0x01);
		
		byte[] signingData = WapSignedData.getSigningData(payload, nonce);
		Signature signature = Signature.getInstance(algorithm,
				Environment.getJCEProvider(algorithm));
		signature.initSign(privateKey.getPrivateKey());
		signature.update(signingData);
		
		byte[] sig = signature.sign();
		int sigLength = sig.length;
		result.write(sigLength / 256);
		result.write(sigLength % 256);
		result.write(sig);
		
		return result.toByteArray();
	}
	
	public void setText(String userId) {
		sourceType = TYPE_STRING;
		// Bytes use the platform default charset, and encodeRecipientId writes their count in a
		// single byte.
		keyData = userId.getBytes();
	}
	
	public void setContent(String contentType, byte[] payload) {
		this.contentType = contentType;
		this.payload = payload;
	}
	
	public byte[] encodeRecipientId()
		throws IOException {
		boolean strictMode = WapEnvelopedData.strictMode;
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		result.write(sourceType);
		// Outside strict mode a key id is written with no length prefix, a string with a one-byte
		// length, and a certificate with a two-byte length.
		if(sourceType == TYPE_KEY_ID) {
			result.write(keyData);
			if(!strictMode) return result.toByteArray();
		}
		if(sourceType == TYPE_STRING) {
			result.write(keyData.length);
			result.write(keyData);
			if(!strictMode) return result.toByteArray();
		}
		
		int length = keyData.length;
		result.write(length / 256);
		result.write(length % 256);
		result.write(keyData);
		
		return result.toByteArray();
	}
	
	public byte[] encodeSessionInfo()
		throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		// Session info starts with 0x1 in the default mode and 0x2 otherwise, followed by the
		// nonce bytes.
		if(mode == MODE_DEFAULT) {
			result.write(0x1);
			if(WapEnvelopedData.strictMode) result.write(0x2);
		} else {
			result.write(0x2);
		}
		
		result.write(nonce);
		
		return result.toByteArray();
	}
}
