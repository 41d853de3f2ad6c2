package com.soltato.jcaos.vid;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.vid.ASN1EncryptedVID;

import java.io.IOException;

/**
 * The <code>EncryptedVID</code> class holds an encrypted VID (virtual identification number), as made by
 * {@link EncryptedVIDGenerator} and carried in a certificate request.
 */
public class EncryptedVID
{
	ASN1EncryptedVID encryptedVid;

	/**
	 * Constructs <code>EncryptedVID</code> with ASN.1 data.
	 *
	 * @param encryptedVid ASN.1 data
	 */
	public EncryptedVID(ASN1EncryptedVID encryptedVid) {
		this.encryptedVid = encryptedVid;
	}

	/**
	 * Constructs <code>EncryptedVID</code> from its DER encoding.
	 *
	 * @param encoded DER encoded EncryptedVID
	 * @return <code>EncryptedVID</code>
	 * @throws IOException
	 */
	public static EncryptedVID getInstance(byte[] encoded) throws IOException
	{
		// Only the first DER object in encoded is read.
		return new EncryptedVID(ASN1EncryptedVID.getInstance(new ASN1InputStream(encoded).readObject()));
	}

	/**
	 * Gets the DER encoding.
	 *
	 * @return DER encoded EncryptedVID
	 */
	public byte[] getEncoded()
	{
		// Encoded again as DER on each call.
		return encryptedVid.getDEREncoded();
	}

	/**
	 * Gets the DER encoding.
	 *
	 * @return DER encoded EncryptedVID
	 */
	public byte[] toByteArray()
	{
		// The same bytes as getEncoded.
		return getEncoded();
	}
}
