package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

/**
 * <tt>PkiHeader</tt>는 <tt>POPOSigningKey</tt>객체에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class PkiHeader {
	/**
	 * The wrapped header sequence, holding sender info, the algorithm name and the protection
	 * bits.
	 */
	com.soltato.jcaos.asn1.crmf.POPOSigningKey asn1Object;

	public PkiHeader(com.soltato.jcaos.asn1.crmf.POPOSigningKey in) {
		this.asn1Object = in;
	}
	
	/**
	 * Accepts DER bytes or a POPOSigningKey; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static PkiHeader getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new PkiHeader((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.crmf.POPOSigningKey)
			return new PkiHeader((com.soltato.jcaos.asn1.crmf.POPOSigningKey)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public PkiHeader(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.crmf.POPOSigningKey.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <em>DER</em>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * 발신자의 이름을 반환한다. 
	 * 
	 * @return 발신자의 이름이 반환되고, 발신자 정보가 없으면 <tt>null</tt>이 반환된다.
	 */
	public X509GeneralName getSender() throws IOException {
		if (asn1Object.getPoposkInput() == null) return null;
		// The sender name is re-encoded to DER and parsed again into an X509GeneralName.
		return X509GeneralName.getInstance(asn1Object.getPoposkInput().getSender().getDEREncoded());
	}
	/**
	 * 발신자의 공개키를 조회한다.
	 * 
	 * @return 공개키가 반환되고, 발신자 정보가 없으면 <tt>null</tt>이 반환된다.
	 * @throws IOException
	 * @throws NoSuchProviderException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public PublicKey getSenderPublicKey() throws IOException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException {
		// Only the absence of sender info is checked; sender info without key info is not handled
		// here.
		if (asn1Object.getPoposkInput() == null) return null;
		SubjectPublicKeyInfo pk = asn1Object.getPoposkInput().getPublicKey();
		String alg = pk.getAlgorithm().getString();
		// The factory is looked up before the algorithm check, so an algorithm unknown to JCAOS
		// fails there first.
		KeyFactory factory = KeyFactory.getInstance(alg, "JCAOS");
		
		RSAPublicKeySpec ks = null;
		// Only RSA sender keys are supported; any other algorithm throws NoSuchAlgorithmException.
		if (alg.equals("RSA")) {
			byte[] bkey = pk.getSubjectPublicKey().getBytes();
			RSAPublicKey rsakey = RSAPublicKey.getInstance(
					new ASN1InputStream(bkey).readObject());
			ks = new RSAPublicKeySpec(rsakey.getModulus().getValue(),
									rsakey.getPublicExponent().getValue());
		} else {
			throw new NoSuchAlgorithmException("Only RSA algorithm works.");
		}
		
		return factory.generatePublic(ks);
	}
	/**
	 * 알고리즘명을 반환한다.
	 * 
	 * @return 알고리즘명
	 */
	public String getAlgorithmName() {
		// The algorithm name and protection bits are read without a null check, so they must be
		// present.
		return asn1Object.getAlgorithmIdentifier().getString();
	}
	/**
	 * 보호(protection) 비트열을 조회한다.
	 * 
	 * @return 보호 비트열
	 */
	public byte[] getProtectionBits() {
		return asn1Object.getSignature().getBytes();
	}
}
