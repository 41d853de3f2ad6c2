package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <tt>EncryptedValue</tt>는 <tt>EncryptedValueSequence</tt> 객체에 대한 <em>Wrapper Class</em>다.
 */
public class EncryptedValue {
	/**
	 * The wrapped encrypted value sequence; decryption and the getters read it directly.
	 */
	com.soltato.jcaos.asn1.crmf.EncryptedValue asn1Object;

	public EncryptedValue(com.soltato.jcaos.asn1.crmf.EncryptedValue in) {
		this.asn1Object = in;
	}
	/**
	 * 입력된 객체를 <tt>EncryptedValue</tt>로 생성한다.
	 * 
	 * @param in <tt>ASN1Object</tt> 또는 <tt>byte[]</tt> 형태의 객체
	 * @return <tt>EncryptedValue</tt> 객체
	 * @throws IOException
	 */
	public static EncryptedValue getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new EncryptedValue((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.crmf.EncryptedValue)
			return new EncryptedValue((com.soltato.jcaos.asn1.crmf.EncryptedValue)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * <b>byte[]</b>타입으로 <tt>EncryptedValue</tt> 객체를 생성한다. 
	 * 
	 * @param in 입력한 값
	 * @throws IOException 입력값에 대해 유효한 객체로 변경할 수 없을 시 발생한다. 
	 */
	public EncryptedValue(byte[] in) throws IOException {
		// Parses one ASN.1 object from the bytes and converts it into an EncryptedValueSequence.
		this(com.soltato.jcaos.asn1.crmf.EncryptedValue.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <tt>DER</tt>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * 암호화된 값을 복호화 한다.
	 * 
	 * @param rsaTrans 대칭키 알고리즘이 설정되어 있지 않을 때 사용할 변환 문자열
	 * @param defaultIvStr 이니셜 벡터 스트링
	 * @param key <tt>PKCS8PrivateKeyInfo</tt> 타입의 개인키
	 * @return 복호된 값
	 * @throws InvalidKeyException 입력된 개인키가 유효하지 않을 경우 발생한다.
	 * @throws NoSuchAlgorithmException 지원하지 않는 암호화 알고리즘이 입력되는 경우 발생한다.
	 * @throws NoSuchPaddingException 잘못된 패딩이 입력되는 경우 발생한다.
	 * @throws NoSuchModeException 지원하지 않는 운영모드가 입력되는 경우 발생한다.
	 * @throws NoSuchProviderException 지원하지 않는 프로바이더가 입력된 경우 발생한다.
	 * @throws IllegalBlockSizeException 지원하지 않는 블록의 크기로 요청된 경우
	 * @throws BadPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @see com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
	 */
	public byte[] decryptValue(String rsaTrans, String defaultIvStr, PKCS8PrivateKeyInfo key)
								throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, NoSuchModeException,
								NoSuchProviderException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		// Two-step decryption: the private key unwraps the symmetric key, which then decrypts
		// encValue.
		byte[] enckey = asn1Object.getEncryptedKey().getBytes();
		// The wrapping cipher is always ECB with the "PKCSV1_5Padding" name from the JCAOS
		// provider, whatever the private key's algorithm.
		Cipher cipher = Cipher.getInstance(key.getPrivateKey().getAlgorithm()
											+ "/ECB/PKCSV1_5Padding", "JCAOS");

		cipher.init(Cipher.DECRYPT_MODE, key.getPrivateKey());
	    enckey = cipher.doFinal(enckey);

	    // rsaTrans and the bytes of defaultIvStr apply only when no symmetric algorithm is
	    // present; defaultIvStr must not be null even when it is not used.
	    String trans = rsaTrans;
	    byte[] iv = defaultIvStr.getBytes();
	    
	    // When symmAlgorithm is present, its parameters must be an OCTET STRING holding the IV,
	    // and PKCS5Padding is appended to its name.
	    if (asn1Object.getSymmAlgorithm() != null) {
	    	trans = asn1Object.getSymmAlgorithm().getString() + "/PKCS5Padding";
	    	ASN1OctetString ivos = ASN1OctetString.getInstance(
	    			asn1Object.getSymmAlgorithm().getParameters());
	    	iv = ivos.getOctets();
	    }
	    // Finds the algorithm name before the first '/', e.g. "SEED/CBC/PKCS5Padding" gives
	    // "SEED"; with no '/' the whole string is used.
	    int position = 0;
	    while (position < trans.length()) {
	    	if (trans.charAt(position) == '/') break;
	    	position++;
	    }

	    // The unwrapped key bytes become the secret key as they are, so their length must suit the
	    // symmetric algorithm.
	    SecretKeySpec secKey = new SecretKeySpec(enckey, trans.substring(0, position));
	    IvParameterSpec ips = new IvParameterSpec(iv);
	    cipher = Cipher.getInstance(trans, "JCAOS");
	    cipher.init(Cipher.DECRYPT_MODE, secKey, ips);

	    return cipher.doFinal(asn1Object.getEncValue().getBytes());
	}
	/**
	 * 키 암호화에 사용된 알고리즘을 조회한다. 
	 * 
	 * @return 암호화에 사용된 키 알고리즘
	 */
	public String getKeyAlgorithm() {
		if (asn1Object.getKeyAlgorithm() == null) return null;
		return asn1Object.getKeyAlgorithm().getString();
	}
	/**
	 * 블록 암호 사용시, 해당 알고리즘을 조회한다.
	 * 
	 * @return 알고리즘
	 */
	public String getSymmAlgorithm() {
		if (asn1Object.getSymmAlgorithm() == null) return null;
		return asn1Object.getSymmAlgorithm().getString();
	}
	/**
	 * 암호화된 비밀키를 반환한다.
	 * 
	 * @return 비밀키
	 */
	public byte[] getEncryptedKey() {
		if (asn1Object.getEncryptedKey() == null) return null;
		return asn1Object.getEncryptedKey().getBytes();
	}
	/**
	 * 데이터 암호화에 사용된 알고리즘을 조회한다.
	 * 
	 * @return 데이터 암호화에 사용된 알고리즘
	 */
	public String getValueAlgorithm() {
		if (asn1Object.getValueAlgorithm() == null) return null;
		return asn1Object.getValueAlgorithm().getString();
	}
	/**
	 * 이니셜 벡터를 반환한다.  
	 * 
	 * @return 이니셜 벡터
	 */
	public byte[] getIv() {
		if (asn1Object.getIv() == null) return null;
		return asn1Object.getIv().getOctets();
	}
	/**
	 * 암호화된 값을 반환한다.
	 * 이 값은 {@link #decryptValue(String,String,com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo)}
	 * 메소드를 사용해 복호할 수 있다.
	 * 
	 * @return 암호화된 값
	 */
	public byte[] getEncValue() {
		// Unlike the other getters there is no null check, so an absent encValue is not handled
		// here.
		return asn1Object.getEncValue().getBytes();
	}
}
