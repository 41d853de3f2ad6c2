/*
 * Encrypts and decrypts byte payloads with SEED in CBC mode through the JCAOS provider, building
 * the key and IV fresh on each call instead of storing them. encrypt picks a count from 1 to 10,
 * hashes fixed key material that many times in CipherParameter, puts a SHA256 hash in front of the
 * input, encrypts the result and prefixes the count as four bytes. decrypt reads the count back,
 * rebuilds the same key and IV, decrypts, and checks the embedded hash. Failures surface as
 * DSCryptoException carrying one of the CRYPTO_ codes.
 */
package com.soltato.sso.crypto;

import android.util.Base64;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.jce.provider.JCAOSProvider;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DSCryptoApi {

	/* Crypto Error Codes */
	private static final int CRYPTO_GEN_RANDOM = 100;
	/**
	 * Each code marks the failing step: digest, encryption, decryption, a decrypted payload of 32
	 * bytes or fewer, and a hash mismatch.
	 */
	private static final int CRYPTO_DIGEST = 101;
	private static final int CRYPTO_ENCRYPT_KEY = 102;
	private static final int CRYPTO_DECRYPT_KEY = 103;
	private static final int CRYPTO_HASH_DATA = 104;
	private static final int CRYPTO_HASH_VALUE = 105;

	/* Crypto Variables */
	private final String providerName = "JCAOS";
	private String randomAlgorithm = "SHA256DRBG";
	/**
	 * cryptoAlgorithm names the key type for SecretKeySpec and cipherAlgorithm is the full
	 * transformation for Cipher.getInstance, so the two must name the same algorithm.
	 */
	private String cryptoAlgorithm = "SEED";
	private String cipherAlgorithm = "SEED/CBC/PKCS5Padding"; // SEED/CBC/PKCS5Padding
	/**
	 * Used both for key derivation and for the integrity hash; extractHash assumes its output is
	 * 32 bytes.
	 */
	private String hashAlgorithm = "SHA256"; // SHA256


	private static DSCryptoApi instance = null;

	static {
		// Installs the provider at class load, before any digest, cipher or random lookup by
		// providerName runs.
		JCAOSProvider.installProvider();
	}

	/**
	 * Non-static so create can call the outer digest with hashAlgorithm; one object is built, used
	 * and wiped per encrypt or decrypt call.
	 */
	public class CipherParameter
	{
		// 키 재료 (placeholder)
		private final byte[] MP_SYMMETRICAL_KEY = { 0x00 };
		/**
		 * keySize plus ivSize must fit in one digest, 32 bytes for SHA256, because both are cut
		 * from it.
		 */
		int keySize = 16;
		int ivSize  = 16;

		private byte[] key = null;
		private byte[] iv = null;

		/**
		 * Feeds each digest into the next, loopCount times, then takes bytes 0 to 15 as the key
		 * and 16 to 31 as the IV. The same count always gives the same key and IV, which is how
		 * decrypt rebuilds them. At least one round is needed so digest holds 32 bytes.
		 */
		public void create(int loopCount) throws DSCryptoException {
			byte[] digest = MP_SYMMETRICAL_KEY;

			// 랜덤 회수만큼 해쉬생성
			for (int i = 0; i < loopCount; i++)
				digest = digest(digest, hashAlgorithm);

			// Key, IV 생성
            key = new byte[keySize];
            iv  = new byte[ivSize];
			System.arraycopy(digest,  0, key, 0, keySize);
			System.arraycopy(digest, keySize, iv,  0, ivSize);
		}

		/**
		 * Zeroes and drops key and IV; encrypt and decrypt call it directly, and a second call
		 * does nothing since both are then null.
		 */
		public void finalize() {
            if (key != null) {
                for (int i=0; i<key.length; i++) {
                    key[i] = 0;
                }
                key = null;
            }
            if (iv  != null) {
                for (int i=0; i<iv.length; i++) {
                    iv[i] = 0;
                }
                iv = null;
            }
		}

		public byte[] getIv() {
			return iv;
		}

		public byte[] getKey() {
			return key;
		}

		/**
		 * Gives Base64 of the IV followed by the key, because concatBytes puts its second argument
		 * first; null before create or after finalize.
		 */
		public String toString() {
			if (key != null && iv != null) {
				try {
					return encode64(concatBytes(key, iv));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return "";
				}
			}
			return null;
		}
	}


	public DSCryptoApi() {
	}


	/**
	 * Shifts by (3 - i) * 4 bits. For the counts 1 to 10 that intToBytes writes, only the fourth
	 * byte is nonzero, so 00 00 00 07 reads back as 7.
	 */
	public static int bytesToInt(byte[] bytes, int offset) {
		int value = 0;
		for (int i=0; i<=3; i++)
		{
			int shift = (3 - i) * 4;
			value += (bytes[i+offset] & 0x000000FF) << shift;
		}
		return value;
	}

	public static boolean compareBytes(byte[] primary, byte[] param)
	{
		if (primary.length != param.length) {
			return false;
		}
		for (int i = 0; i < primary.length; i++) {
			if (primary[i] != param[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The result holds right first, then left: concatBytes(src, hash) gives hash followed by src,
	 * the layout extractHash splits.
	 */
	public static byte[] concatBytes(byte[] left, byte[] right) {
		byte[] result = new byte[left.length + right.length];
		System.arraycopy(right, 0, result, 0, right.length);
		System.arraycopy(left, 0, result, right.length, left.length);
		return result;
	}

	public static byte[] decode64(String src) {
		return Base64.decode(src, Base64.DEFAULT);
	}

	private byte[] digest(byte[] data, String algorithm) throws DSCryptoException {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm, providerName);
			byte[] digest = md.digest(data);
			return digest;
		} catch(Exception e) {
			throw new DSCryptoException(CRYPTO_DIGEST, e);
		}
	}

	private byte[] decrypt(byte[] key, byte[] iv, byte[] encData, String algorithm, String cipher) throws DSCryptoException {
		byte[] decrypt;

		try {
			// Cloned so the specs keep their own bytes after cp.finalize() zeroes the originals.
			SecretKeySpec sKeySpec = new SecretKeySpec(key.clone(), algorithm);
			IvParameterSpec ivSpec = new IvParameterSpec(iv.clone());

			Cipher c = Cipher.getInstance(cipher, providerName);
			c.init(Cipher.DECRYPT_MODE, sKeySpec, ivSpec);
			decrypt = c.doFinal(encData);

		} catch (Exception e) {
			throw new DSCryptoException(CRYPTO_DECRYPT_KEY, e);
		}
		return decrypt;
	}

	/**
	 * Expects the Base64 text of encrypt's output: a four-byte count, then ciphertext. Returns the
	 * plaintext without its leading 32-byte hash.
	 */
	public byte[] decrypt(String input) throws DSCryptoException {
		// Base64 Decoding
		byte[] decodeData = decode64(input);

		// 암호데이터 분할
		byte[] cookieNo = new byte[4];
        // Decoded input shorter than four bytes makes this negative, and the allocation throws
        // NegativeArraySizeException rather than DSCryptoException.
        final int encryptDataLength = decodeData.length - 4;
		byte[] encData  = new byte[encryptDataLength];
		System.arraycopy(decodeData, 0, cookieNo, 0, 4);
		System.arraycopy(decodeData, 4, encData,  0, encryptDataLength);

		// int로 변환
		int randomNumber = bytesToInt(cookieNo, 0);

		// Key, IV 추출
		CipherParameter cp = new CipherParameter();
		cp.create(randomNumber);

		// 복호화
		byte[] decryptData = decrypt(cp.getKey(), cp.getIv(), encData, cryptoAlgorithm, cipherAlgorithm);

		// 해쉬 비교
		decryptData = extractHash(decryptData);

		// Key, IV 파기
		cp.finalize();

		return decryptData;
	}

	private byte[] encrypt(byte[] key, byte[] iv, byte[] data, String algorithm, String cipher) throws DSCryptoException {
		byte[] encrypt;

		try {
			SecretKeySpec sKeySpec = new SecretKeySpec(key.clone(), algorithm);
			IvParameterSpec ivSpec = new IvParameterSpec(iv.clone());

			Cipher c = Cipher.getInstance(cipher, providerName);
			c.init(Cipher.ENCRYPT_MODE, sKeySpec, ivSpec);
			encrypt = c.doFinal(data);

		} catch (Exception e) {
			throw new DSCryptoException(CRYPTO_ENCRYPT_KEY, e);
		}
		return encrypt;
	}

	/**
	 * With a 5-byte input the plaintext is 32 + 5 = 37 bytes, PKCS5 pads it to 48 for SEED's
	 * 16-byte blocks, and the result is 52 bytes. The bytes are raw; decrypt(String) needs them
	 * Base64-encoded.
	 */
	public byte[] encrypt(byte[] input) throws DSCryptoException {
		// 랜덤 생성
		int randomNumber = getRandomNumber();

		// Key, IV 생성
		CipherParameter cp = new CipherParameter();
		cp.create(randomNumber);

		// 전송데이터 생성
		byte[] cookieNo = new byte[4];
		intToBytes(cookieNo, 0, randomNumber);
		byte[] dataToSend = makeHashedPlainData(input);

		// 암호화(본문 + 해쉬값)
		byte[] encdata = encrypt(cp.getKey(), cp.getIv(), dataToSend, cryptoAlgorithm, cipherAlgorithm);

		// 랜덤+암호화 데이터 결합
		byte[] returnValue = new byte[encdata.length + 4];
		System.arraycopy(cookieNo,  0, returnValue, 0, 4);
		System.arraycopy(encdata, 0, returnValue, 4, encdata.length);

		// 사용한 Key, IV 파기
		cp.finalize();

		return returnValue;
	}

	public static String encode64(byte[] src) throws UnsupportedEncodingException {
		return Base64.encodeToString(src, Base64.DEFAULT);
	}
	
	/**
	 * Builds the shared instance on first call, checking again under the class lock so two racing
	 * threads do not both create one.
	 */
	public static DSCryptoApi getInstance() throws DSCryptoException
	
	{
		if(instance == null) {
			synchronized(DSCryptoApi.class){
				if(instance == null) {
					instance = new DSCryptoApi();
		 		}
			}
		}
		return instance;
	}

	private byte[] getRandom(int size, String algorithm) throws DSCryptoException {

		byte[] result = new byte[size];
		try {
			SecureRandom secureRandom = SecureRandom.getInstance(algorithm, providerName);
			secureRandom.nextBytes(result);
		} catch(Exception e) {
			throw new DSCryptoException(CRYPTO_GEN_RANDOM, e);
		}
		return result;
	}

	/**
	 * Big-endian: 0x01020304 is written as 01 02 03 04 starting at offset.
	 */
	public static void intToBytes(byte[] bytes, int offset, int value) {
		for (int i = 0; i < 4; i++)
		{
		    int shift = (4  - 1 - i) * 8;
		    bytes[i+offset] = (byte)(value >> shift);
		}
	}

	public static void splitBytes(byte[] param, byte[] primary, byte[] hash)
	{
		System.arraycopy(param, 0, primary, 0, primary.length);
		System.arraycopy(param, primary.length, hash, 0, hash.length);
	}

	/**
	 * 16진수로 구성된 String을 byte[]로 반환
	 */
	public static byte[] toBytes(String strHex) {
		// An odd-length string loses its last character, so "ab1" gives the single byte 0xab; a
		// non-hex pair throws NumberFormatException.
		int len = strHex.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = (byte) Integer.parseInt(strHex.substring(i * 2, i * 2 + 2), 16);
		return result;
	}

	public static String toHexString(byte[] val)
	{
		StringBuffer result = new StringBuffer(40);
		for (int i = 0; i < val.length; i++)
		{
			// Negative bytes come back sign-extended, e.g. -128 as "ffffff80", so the last two
			// characters are kept; 5 is padded from "5" to "05".
			String value = Integer.toHexString(val[i]);
			if (value.length() < 2)
				value = "0".concat(value);

			result.append(value.substring(value.length() - 2));
		}
		return result.toString();
	}

	/**
	 * Returns the bytes after the first 32 only if their recomputed hash equals those 32. A
	 * payload of 32 bytes or fewer is rejected, so an encrypted empty input cannot be decrypted.
	 */
	public byte[] extractHash(byte[] source) throws DSCryptoException
	{
		// 원본 bytes 분리
		if (source.length <= 32)
			throw new DSCryptoException(CRYPTO_HASH_DATA, "Invalid encrypted data");

		byte[] hash = new byte[32];	// SHA256 Hash
		byte[] val  = new byte[source.length-32];
		splitBytes(source, hash, val);

		// Hash 검증
		byte[] _hash = digest(val, hashAlgorithm);

		if (!compareBytes(hash, _hash))
			throw new DSCryptoException(CRYPTO_HASH_VALUE, "Hash compare failure");

		return val;
	}

	public int getRandomNumber()
	{
		// Truncation gives 0 to 9, so counts run from 1 to 10.
		int n = (int) (Math.random() * 10);
		return n + 1;
	}

	public void init() {
		// Crypto Provider 설정
		Environment.setJCEProvider(providerName);
	}

	public byte[] makeHashedPlainData(byte[] src) throws DSCryptoException
	{
		// Hash 생성 후 원문 결합
		byte[] hash = digest(src, hashAlgorithm);
		return concatBytes(src, hash);
	}

	/**
	 * Fills the String's internal value array with '0' characters through reflection, which needs
	 * that field to be a char[]; every holder of the same String object sees the change.
	 */
	public static void zeroize(String obj) throws Exception{
		if(obj!=null){
			Field value = obj.getClass().getDeclaredField("value");
			value.setAccessible(true);
			char[] arrayChar = (char[])value.get(obj);
			Arrays.fill(arrayChar, '0');
		}
		return;
	}
	/**
	 * Returns null so a caller can clear its reference in the same assignment; null input returns
	 * null.
	 */
	public static byte[] zeroize(byte[] obj){
		if ( obj == null )
			return obj;
		for ( int i = 0; i < obj.length; i++ )
			obj[i] = 0;
		return null;
	}
	public static void zeroize(StringBuffer obj) throws Exception{
		if(obj!=null){
			for ( int i = 0; i < obj.length(); i++ )
				obj.setCharAt(i, '0');
		}
		return;
	}

	public static void zeroize(StringBuilder obj) throws Exception{
		if(obj!=null){
			for ( int i = 0; i < obj.length(); i++ )
				obj.setCharAt(i, '0');
		}
		return;
	}
}
