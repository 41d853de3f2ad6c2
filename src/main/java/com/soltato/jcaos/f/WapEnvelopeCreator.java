/*
 * Produces an encrypted envelope for a certificate holder, in the layout
 * WapEnvelopedData.parseData reads back. A content key and IV are generated unless setContentKey
 * supplied them. The plaintext from setPlainContent is encrypted with the symmetric cipher in CBC
 * mode with PKCS5 padding, and the content key is encrypted under the certificate's public key.
 * createEnvelope writes version 1, the algorithm id and IV, the key-transport block, and a
 * two-byte length with the ciphertext, then parses the result.
 */
package com.soltato.jcaos.f;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WapEnvelopeCreator {
	static final int ENCRYPTED_KEY_TYPE = 0x01;
	static final int RSA_KEY_TYPE = 0x02;
	
	/**
	 * Cached Class object for IvParameterSpec, loaded on first key generation and shared by all
	 * instances.
	 */
	static Class ivParameterSpecClass;
	
	/**
	 * Written as the rid_type byte; with 0x01 encodeRecipient also writes the certificate's
	 * subject key identifier, which WapEnvelopedData.decrypt compares for that type.
	 */
	int recipientIdType;
	String algorithm;
	
	Key contentKey;
	AlgorithmParameterSpec parameterSpec;
	
	byte[] plainContent;
	
	public WapEnvelopeCreator() {
		recipientIdType = ENCRYPTED_KEY_TYPE;
		algorithm = "DESede/CBC";
	}
	
	public WapEnvelopedData createEnvelope(X509Certificate certificate)
		throws InvalidAlgorithmParameterException, InvalidParameterSpecException,
		IllegalBlockSizeException, NoSuchAlgorithmException, InvalidKeySpecException,
		NoSuchProviderException, NoSuchPaddingException, BadPaddingException,
		NoSuchModeException, InvalidKeyException, ParsingException, IOException {
		// Must run first: encodeParameters and encryptContent read contentKey and parameterSpec,
		// and it returns early when setContentKey already supplied them.
		generateKeyAndParameters();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		result.write(0x01);
		result.write(encodeParameters());
		result.write(encodeRecipient(certificate));
		
		byte[] ciphertext = encryptContent();
		int length = ciphertext.length;
		result.write(length / 256);
		result.write(length % 256);
		result.write(ciphertext);
		
		return WapEnvelopedData.parse(result.toByteArray());
	}
	
	public AlgorithmParameterSpec getParameterSpec() {
		return parameterSpec;
	}
	
	public WapEnvelopeCreator(String algorithm) {
		recipientIdType = ENCRYPTED_KEY_TYPE;
		this.algorithm = algorithm;
	}
	
	public static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error, so callers handle no checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	public byte[] encodeRecipient(X509Certificate certificate)
		throws InvalidKeySpecException, NoSuchProviderException, IllegalBlockSizeException,
		NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException,
		NoSuchModeException, InvalidKeyException, IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		// 0x3 matches the RSA key-transport id that WapEnvelopedData.parseKeyTransport accepts.
		if(certificate.getPublicKey().getAlgorithm().equals("RSA"))
			result.write(0x3);
		
		result.write(recipientIdType);
		
		if(recipientIdType == ENCRYPTED_KEY_TYPE) {
			result.write(certificate.getSubjectKeyIdentifier().length);
			result.write(certificate.getSubjectKeyIdentifier());
		}
		Cipher cipher = Cipher.getInstance(
				new StringBuffer().append(
					certificate.getPublicKey().getAlgorithm()).append(
					"/ECB/PKCSV1_5Padding").toString(),
				Environment.getJCEProvider(
						new StringBuffer().append(
							certificate.getPublicKey().getAlgorithm()).append(
							"/ECB/PKCSV1_5Padding").toString()));
		cipher.init(Cipher.ENCRYPT_MODE,
				certificate.getPublicKey());
		
		// The raw content key bytes are encrypted under the certificate's public key; a 1024-bit
		// RSA key gives 128 bytes, written as length byte 0x80.
		byte[] encryptedContentKey = cipher.doFinal(
				((SecretKeySpec)contentKey).getEncoded());
		result.write(encryptedContentKey.length);
		result.write(encryptedContentKey);
		
		return result.toByteArray();
	}
	
	public Key getContentKey() {
		return contentKey;
	}
	
	public void setContentKey(Key contentKey, AlgorithmParameterSpec spec) {
		// The transformation is derived from the key, e.g. "DESede" gives "DESede/CBC". Setting
		// contentKey makes generateKeyAndParameters skip generation, and spec must be an
		// IvParameterSpec because encodeParameters casts it.
		algorithm = new StringBuffer().append(contentKey.getAlgorithm()).append("/CBC").toString();
		
		this.contentKey = contentKey;
		parameterSpec = spec;
	}
	
	public void setPlainContent(byte[] plainContent) {
		this.plainContent = plainContent;
	}
	
	public byte[] encodeParameters()
		throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		// Only DESede/CBC gets the 0x1 algorithm id, the only id
		// WapEnvelopedData.parseContentAlgorithm accepts; the IV then follows with a one-byte
		// length, e.g. 8 for DESede.
		if(algorithm.equals("DESede/CBC"))
			result.write(0x1);
		
		byte[] iv = ((IvParameterSpec)parameterSpec).getIV();
		result.write(iv.length);
		result.write(iv);
		
		return result.toByteArray();
	}
	
	public byte[] encryptContent()
		throws InvalidAlgorithmParameterException, NoSuchProviderException, IllegalBlockSizeException,
		NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException,
		NoSuchModeException, InvalidKeyException {
		// plainContent must be set beforehand; PKCS5 padding adds 1 to 8 bytes for an 8-byte
		// block, so 20 bytes of DESede content become 24 and 16 also become 24.
		Cipher cipher = Cipher.getInstance(
				new StringBuffer().append(algorithm).append("/PKCS5Padding").toString(),
				Environment.getJCEProvider(
				new StringBuffer().append(algorithm).append("/PKCS5Padding").toString()));
		
		cipher.init(Cipher.ENCRYPT_MODE, contentKey, parameterSpec);
		
		byte[] encryptedData = cipher.doFinal(plainContent);
		
		return encryptedData;
	}
	
	public void generateKeyAndParameters()
		throws NoSuchProviderException, NoSuchAlgorithmException, InvalidParameterSpecException {
		boolean strictMode = WapEnvelopedData.strictMode;
		if(contentKey != null) return;
		
		// key algorithm is the cipher name up to the first '/'
		int ch = 0;
		for(int index = 0;index < algorithm.length();index++) {
			if(algorithm.charAt(index) == '/') {
				ch = index;
				if(!strictMode) break;
			}
			if(strictMode) break;
		}
		
		// For "DESede/CBC" outside strict mode the loop stops at index 6, giving "DESede" as the
		// key and parameter generator name.
		String alg = algorithm.substring(0, ch);
		
		contentKey = KeyGenerator.getInstance(alg, Environment.getJCEProvider(alg)).generateKey();
		AlgorithmParameters parameters = AlgorithmParameterGenerator.getInstance(alg, Environment.getJCEProvider(alg)).generateParameters();
		
		Class clzz = ivParameterSpecClass;
		if(clzz == null) {
			clzz = loadClass("javax.crypto.spec.IvParameterSpec");
			ivParameterSpecClass = clzz;
		}
		// The generated parameters are converted to an IvParameterSpec whose IV is used by both
		// encryptContent and encodeParameters.
		parameterSpec = (IvParameterSpec)parameters.getParameterSpec(clzz);
	}
}
