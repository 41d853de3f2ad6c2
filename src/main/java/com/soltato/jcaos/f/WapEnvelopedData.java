/*
 * Parses and decrypts the envelope layout that WapEnvelopeCreator emits. The constructor parses at
 * once, so malformed input fails at construction with ParsingException. Parsing advances a cursor
 * through the version byte, the content algorithm with its IV, and the key-transport block (key
 * algorithm, rid type, rid, encrypted key). It then reads a two-byte length with the ciphertext
 * and rejects trailing bytes. decrypt checks the recipient id against a certificate, unwraps the
 * content key with the private key and decrypts the content with the parsed IV.
 */
package com.soltato.jcaos.f;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.exception.NotForUserException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WapEnvelopedData {
	/**
	 * Global switch read by this class, EnvelopeBuilder and WapEnvelopeCreator; changing it
	 * affects every later encode and parse in the process.
	 */
	public static boolean strictMode = false;
	
	byte[] data;
	
	int version;
	String algorithm;
	String keyAlgorithm;
	int recipientIdType;
	
	byte[] recipientId;
	byte[] encryptedKey;
	byte[] encryptedContent;
	
	Key contentKey;
	AlgorithmParameterSpec parameterSpec;

	/**
	 * Parse cursor: position is the next byte to read and remaining the count after it, kept so
	 * that position + remaining equals data.length.
	 */
	int position;
	int remaining;
	
	public WapEnvelopedData(byte[] data)
		throws ParsingException {
		this.data = data;
		
		parseData();
	}
	
	public static WapEnvelopedData parse(byte[] data)
		throws ParsingException {
		return new WapEnvelopedData(data);
	}
	
	public byte[] getData() {
		return data;
	}
	
	public byte[] decrypt(X509Certificate certificate, PKCS8PrivateKeyInfo privateKey)
		throws IOException, NotForUserException, NoSuchProviderException,
		NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
		BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
		boolean strictMode = WapEnvelopedData.strictMode;
		// Rid type 0x01 compares the subject key identifier and any other type the serial number's
		// big-endian bytes; a mismatch throws NotForUserException before any key is used.
		byte[] certificateId = recipientIdType == 0x01
				? certificate.getSubjectKeyIdentifier()
				: certificate.getSerialNumber().toByteArray();
		if(!ByteUtil.equals(certificateId, recipientId)) {
			throw new NotForUserException(
					"The wapEnvelopedData is not for the certificate.");
		}
		
		Cipher keyCipher = Cipher.getInstance(
				new StringBuffer().append(
					privateKey.getPrivateKey().getAlgorithm()).append(
					"/ECB/PKCSV1_5Padding").toString(),
				Environment.getJCEProvider(
						new StringBuffer().append(
							privateKey.getPrivateKey().getAlgorithm()).append(
							"/ECB/PKCSV1_5Padding").toString()));
		keyCipher.init(Cipher.DECRYPT_MODE, privateKey.getPrivateKey());
		byte[] keyBytes = keyCipher.doFinal(encryptedKey);
		
		// key algorithm is the cipher name up to the first '/'
		int slash = algorithm.length() - 1;
		for(int index = 0;index < algorithm.length();index++) {
			if(algorithm.charAt(index) == '/') {
				slash = index;
				if(!strictMode) break;
			}
			if(strictMode) break;
		}
		
		// Outside strict mode "DESede/CBC" gives slash 6, so the key is built for "DESede" and the
		// content is decrypted with "DESede/CBC/PKCS5Padding" and the parsed IV; the key is kept
		// so getContentKey returns it afterwards.
		contentKey = new SecretKeySpec(keyBytes, algorithm.substring(0, slash));
		Cipher contentCipher = Cipher.getInstance(
				new StringBuffer().append(algorithm).append("/PKCS5Padding").toString(),
				Environment.getJCEProvider(
				new StringBuffer().append(algorithm).append("/PKCS5Padding").toString()));
		contentCipher.init(Cipher.DECRYPT_MODE, contentKey, parameterSpec);
		
		return contentCipher.doFinal(encryptedContent);
	}
	
	public int getVersion() {
		return version;
	}
	
	public Key getContentKey() {
		return contentKey;
	}
	
	public AlgorithmParameterSpec getParameterSpec() {
		return parameterSpec;
	}
	
	public byte[] getRecipientKeyId() {
		// Returns the recipient id only for its matching rid type, so at most one of these two
		// getters is non-null.
		return recipientIdType == 0x01 ? recipientId : null;
	}
	
	public byte[] getRecipientSerial() {
		return recipientIdType == 0x02 ? recipientId : null;
	}
	
	public byte[] getContent() {
		// The content is still encrypted here; decrypt returns the plaintext.
		return encryptedContent;
	}
	
	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}
	
	public byte[] getEncryptedKey() {
		return encryptedKey;
	}
	
	public void parseData()
		throws ParsingException {
		position = 0;
		remaining = data.length;
		
		// Empty input and any version other than 1 both fail here, so the later parse steps start
		// after a consumed version byte.
		if(remaining < 1) {
			throw new ParsingException(
					"The wapEnvelopedData is empty.");
		}
		
		version = data[position];
		if(version != 0x1) {
			throw new ParsingException(
					"Only version 1 wapEnvelopedData suppported.");
		}
		
		++position;
		--remaining;
		
		parseContentAlgorithm();
		parseKeyTransport();
		
		if(remaining < 2) {
			throw new ParsingException(
					"The cipher_encrypted_content is empty.");
		}
		
		byte[] msg = new byte[2];
		System.arraycopy(data, position, msg, 0, 2);
		
		// The two length bytes are read as an unsigned big-endian number, e.g. 0x01 0x2C gives
		// 300.
		int ccLength = new BigInteger(1, msg).intValue();
		position += 2;
		remaining -= 2;
		
		if(remaining < ccLength) {
			throw new ParsingException(
					"The cipher_encrypted_content is empty.");
		}
		
		encryptedContent = new byte[ccLength];
		System.arraycopy(data, position, encryptedContent, 0, ccLength);
		
		position += ccLength;
		remaining -= ccLength;
		
		// Bytes left after the ciphertext make the whole envelope invalid.
		if(remaining != 0) {
			throw new ParsingException(
					"The wapEnvelopedData is wrong format.");
		}
	}
	
	public void parseContentAlgorithm()
		throws ParsingException {
		if(remaining < 1) {
			throw new ParsingException(
					"The ce_algorithm is empty.");
		}
		
		int algo = data[position];
		
		// Only id 0x01, DESede/CBC, is accepted outside strict mode; id 0x02 and unknown ids fail.
		switch(algo) {
		case 0x01:
			algorithm = "DESede/CBC";
			if(!strictMode) break;
		case 0x02:
			throw new ParsingException(
					"The rc5/cbc is not supported.");
		default:
			throw new ParsingException("The algorithm(" +
					algo + ") is unknown algorithm.");
		}
		
		++position;
		--remaining;
		
		if(remaining < 1) {
			throw new ParsingException("The iv is empty.");
		}
		
		int ivSize =  data[position];
		++position;
		--remaining;
		
		if(remaining < ivSize) {
			throw new ParsingException("The iv is empty.");
		}
		
		byte[] iv = new byte[ivSize];
		System.arraycopy(data, position, iv, 0, ivSize);
		
		// The IV is kept as the CBC parameter that decrypt passes to the content cipher; DESede
		// needs 8 bytes.
		parameterSpec = new IvParameterSpec(iv);
		
		position += ivSize;
		remaining -= ivSize;
	}
	
	public void parseKeyTransport()
		throws ParsingException {
		boolean strictMode = WapEnvelopedData.strictMode;
		if(remaining < 1) {
			throw new ParsingException(
					"The km_algorithm is empty.");
		}
		
		int algo = data[position];
		
		// Only id 0x03, RSA, is accepted outside strict mode; ids 0x01 and 0x02 are rejected as
		// unsupported.
		switch(algo) {
		case 0x01:
			throw new ParsingException("The km_dh is not supported.");
		case 0x02:
			throw new ParsingException("The km_ecdh is not supported.");
		case 0x03:
			keyAlgorithm = "RSA";
			if(!strictMode) break;
		default:
			throw new ParsingException(
					new StringBuffer().append("The algorithm(").append(algo).append(
					") is unknown algorithm.").toString());
		}
		
		++position;
		--remaining;
		
		if(remaining < 1) {
			throw new ParsingException("The rid_type is empty.");
		}
		
		// Stored as read; decrypt and the getters treat 0x01 as a key identifier and 0x02 as a
		// serial number.
		recipientIdType = data[position];
		++position;
		--remaining;
		
		if(remaining < 1) {
			throw new ParsingException("The rid is empty.");
		}
		
		int ridSize = data[position];
		if(ridSize > 0x14) {
			throw new ParsingException("The rid length is more than 20.");
		}
		++position;
		--remaining;
		
		if(remaining < ridSize) {
			throw new ParsingException("The rid is empty.");
		}
		
		recipientId = new byte[ridSize];
		System.arraycopy(data, position, recipientId, 0, ridSize);
		position += ridSize;
		remaining -= ridSize;
		
		if(remaining < 1) {
			throw new ParsingException("The encrypted_key is empty.");
		}
		
		// single length byte read as unsigned
		byte[] msg = new byte[2];
		msg[0] = 0x00;
		msg[1] = data[position];
		
		// A length byte of 0x80 gives 128 rather than -128, so encrypted keys of up to 255 bytes
		// can be described.
		int ekLength = new BigInteger(msg).intValue();
		++position;
		--remaining;
		
		if(remaining < ekLength) {
			throw new ParsingException("The encrypted_key is empty.");
		}
		
		encryptedKey = new byte[ekLength];
		System.arraycopy(data, position, encryptedKey, 0, ekLength);
		position += ekLength;
		// No end check here; parseData reads the ciphertext length next and checks that nothing
		// follows it.
		remaining -= ekLength;
	}
}
