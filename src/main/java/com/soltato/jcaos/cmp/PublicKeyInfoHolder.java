package com.soltato.jcaos.cmp;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERInteger;
import com.soltato.jcaos.asn1.crypto.KCDSAParameters;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * <tt>PublicKeyInfoHolder</tt> 인증서 템플릿에 설정된 공개키 정보를 조회하는 <em>Wrapper Class</em>다.
 * 
 */
public class PublicKeyInfoHolder {
	/**
	 * The wrapped certificate template; every getter reads from it directly and nothing here
	 * copies it.
	 */
	com.soltato.jcaos.asn1.request.CertTemplate asn1Object;
	public PublicKeyInfoHolder(com.soltato.jcaos.asn1.request.CertTemplate in) {
		this.asn1Object = in;
	}
	
	/**
	 * <tt>PublicKeyInfoHolder</tt> 객체를 생성한다.
	 * 
	 * @param in <tt>ASN1Object</tt> 또는 <tt>byte[]</tt> 타입의 객체
	 * @return <tt>PublicKeyInfoHolder</tt> 객체.
	 * @throws IOException
	 * @see com.soltato.jcaos.asn1.request.CertTemplate
	 */
	public static PublicKeyInfoHolder getInstance(Object in) throws IOException {
		// Only raw DER bytes or an already parsed CertTemplate are accepted; anything else,
		// including null, throws IllegalArgumentException.
		if (in instanceof byte[])
			return new PublicKeyInfoHolder((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.request.CertTemplate)
			return new PublicKeyInfoHolder((com.soltato.jcaos.asn1.request.CertTemplate)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * Certificate Template에 담겨있는 공개키를 조회한다.
	 * 
	 * @return 공개키가 존재한다면 <tt>PublicKey</tt>가 반환되고, 그 밖의 경우에는 <tt>null</tt>이 반환된다.
	 * @throws IOException
	 * @throws NoSuchProviderException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public PublicKey getPublicKey() throws IOException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
		// A template without public key info yields null rather than an exception.
		SubjectPublicKeyInfo pk = asn1Object.getPublicKeyInfo();
		if (pk == null) return null;
		
		String alg = pk.getAlgorithm().getString();
		// The factory is requested from the JCAOS provider by the algorithm name in the key info,
		// so an unregistered name fails here before any key bytes are parsed.
		KeyFactory factory = KeyFactory.getInstance(alg, "JCAOS");
		byte[] bkey = pk.getSubjectPublicKey().getBytes();
		
		KeySpec ks = null;
		// Only "RSA" and "KCDSA" are decoded; any other name reaches the final else and throws.
		if (alg.equals("RSA")) {
			RSAPublicKey rsakey = RSAPublicKey.getInstance(
					new ASN1InputStream(bkey).readObject());
			ks = new RSAPublicKeySpec(rsakey.getModulus().getValue(),
									rsakey.getPublicExponent().getValue());
		} else if(alg.equals("KCDSA")) {
			// For KCDSA the subject public key bit string holds a bare INTEGER, while p, q and g
			// come from the algorithm parameters.
			DERInteger dsakey = DERInteger.getInstance(
					new ASN1InputStream(bkey).readObject());
			KCDSAParameters kcdsa = KCDSAParameters.getInstance(
					pk.getAlgorithm().getParameters());
			// The KCDSA key is carried in a DSAPublicKeySpec, so the JCAOS KCDSA factory must
			// accept DSA-style specs.
			ks = new DSAPublicKeySpec(dsakey.getValue(),
									kcdsa.getP().getValue(),
									kcdsa.getSubprime().getValue(),
									kcdsa.getGenerator().getValue());
		} else {
			throw new NoSuchAlgorithmException(MiscUtils.concat3("The ", alg, "is not works."));
		}
		
		return factory.generatePublic(ks);
	}
	/**
	 * <tt>byte[]</tt>형태로 <tt>PublicKeyInfoHolder</tt>를 생성한다.
	 * 
	 * @param in 입력 값
	 * @throws IOException <tt>CertTemplate</tt> 객체를 조회할 수 없는 경우 발생한다.
	 */
	public PublicKeyInfoHolder(byte[] in) throws IOException {
		// Parses a single ASN.1 object from the bytes; malformed input surfaces as IOException
		// from the reader or the CertTemplate conversion.
		this(com.soltato.jcaos.asn1.request.CertTemplate.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <tt>DER</tt>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * 인증서 템플릿의 버전 값을 반환한다.
	 * 
	 * @return 버전 값이 존재한다면, 해당 값이 반환되고,
	 * 그 밖의 경우에는 -1이 반환된다.
	 */
	public int getVersion() {
		// -1 marks an absent version, since a present version value is never negative.
		if (asn1Object.getVersion() == null) return -1;
		return asn1Object.getVersion().getValue().intValue();
	}
	/**
	 * 인증서 템플릿의 일련번호를 반환한다.
	 * 
	 * @return 일련번호가 존재한다면, 해당 값이 반환되고,
	 * 그 밖의 경우에는 null이 반환된다.
	 */
	public BigInteger getSerialNumber() {
		if (asn1Object.getSerialNumber() == null) return null;
		return asn1Object.getSerialNumber().getValue();
	}
}
