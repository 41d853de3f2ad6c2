package com.soltato.jcaos.vid;

import com.soltato.jcaos.x509.X509Certificate;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The <code>VidBuilder</code> class builds an encrypted VID from an identification number given as a string
 * (see {@link EncryptedVIDGenerator}).
 */
public class VidBuilder extends EncryptedVIDGenerator
{
	/**
	 * Constructs <code>VidBuilder</code>
	 *
	 * @param caCertificate CA certificate whose public key encrypts the VID
	 */
	public VidBuilder(X509Certificate caCertificate) {
		super(caCertificate);
	}

	/**
	 * Sets identification number
	 *
	 * @param idn identification number
	 */
	public void setVid(String idn)
	{
		// getBytes() uses the platform default charset, so the same IDN string can give different
		// bytes, and a different VID, on another platform. A null idn throws NullPointerException
		// here.
		setIDN(idn.getBytes());
	}

	/**
	 * Builds <code>EncryptedVID</code>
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
	public EncryptedVID build() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException,
	                                   NoSuchPaddingException, InvalidKeyException,
	                                   IllegalBlockSizeException, BadPaddingException
	{
		// Same as generate: each call draws a new random number and overwrites the previous one.
		return generate();
	}
}
