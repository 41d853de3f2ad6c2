package com.soltato.jcaos.vid;

import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.vid.ASN1EncryptedVID;
import com.soltato.jcaos.asn1.vid.HashContent;
import com.soltato.jcaos.asn1.vid.VidInfo;
import com.soltato.jcaos.asn1.vid.VirtualId;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The <code>EncryptedVIDGenerator</code> class makes an encrypted VID: from the identification number (IDN) and a
 * fresh random number R it computes VID = h(h(DER(HashContent(IDN, R)))), and encrypts VidInfo (VID, IDN, R) with
 * the RSA public key of the CA's encryption certificate.
 */
public class EncryptedVIDGenerator
{
	X509Certificate caCertificate;
	String hashAlgorithm = "SHA1";
	byte[] idn;
	byte[] random;

	/**
	 * Constructs <code>EncryptedVIDGenerator</code>
	 *
	 * @param caCertificate CA certificate whose public key encrypts the VID
	 */
	public EncryptedVIDGenerator(X509Certificate caCertificate) {
		this.caCertificate = caCertificate;
	}

	/**
	 * Sets hash algorithm for the VID
	 *
	 * @param algName hash algorithm
	 */
	public void setHashAlg(String algName)
	{
		this.hashAlgorithm = algName;
	}

	/**
	 * Sets identification number
	 *
	 * @param idn identification number
	 */
	public void setIDN(byte[] idn)
	{
		this.idn = idn;
	}

	/**
	 * Gets the random number of the last generated VID
	 *
	 * @return random number, or null before generate
	 */
	public byte[] getRandom()
	{
		return random;
	}

	/**
	 * Generates <code>EncryptedVID</code>
	 *
	 * @return <code>EncryptedVID</code>
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public EncryptedVID generate() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException,
	                                      NoSuchPaddingException, InvalidKeyException,
	                                      IllegalBlockSizeException, BadPaddingException
	{
		// The IDN is part of both the hashed content and the encrypted VidInfo, so nothing can be
		// built without it.
		if(idn == null) throw new IllegalArgumentException("IDN is required.");

		// A fresh 20-byte R is drawn on every call, so the same IDN gives a different VID each
		// time. getRandom returns this R even if a later step throws.
		random = new byte[20];
		new SecureRandom().nextBytes(random);

		MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
		// digest() resets the MessageDigest, so the same instance can hash again: VID =
		// h(h(DER(HashContent(IDN, R)))). With SHA1 the VID is 20 bytes.
		byte[] vid = md.digest(new HashContent(idn, random).getDEREncoded());
		vid = md.digest(vid);

		// The identifier is built from the same name MessageDigest used, so the recorded algorithm
		// matches the hash.
		VidInfo info = new VidInfo(new VirtualId(AlgorithmIdentifier.getInstance(hashAlgorithm), vid), idn, random);

		// PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11. For
		// example, a 2048-bit key takes at most 256 - 11 = 245 bytes of DER VidInfo; anything
		// longer raises IllegalBlockSizeException.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, caCertificate.getPublicKey());
		byte[] encrypted = cipher.doFinal(info.getDEREncoded());

		return new EncryptedVID(new ASN1EncryptedVID(
				new AlgorithmIdentifier(AlgorithmObjectIdentifiers.rsaEncryption, null), encrypted));
	}
}
