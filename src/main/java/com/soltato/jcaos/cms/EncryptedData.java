/*
 * Holds CMS encrypted data either bare or inside a ContentInfo, remembers which form it came in,
 * and decrypts it with a key the caller supplies. The constructors and getInstance accept the
 * ASN.1 object, a ContentInfo or DER bytes. Each sets the wrapped flag, which getEncoded later
 * uses to produce the same outer form. decrypt takes the cipher name and IV from the content
 * encryption algorithm identifier and runs the cipher over the encrypted octets.
 */
package com.soltato.jcaos.cms;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.resources.Resource;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedData {

	Key key;

	AlgorithmParameterSpec parameterSpec;

	/**
	 * True when the input was a ContentInfo, so getEncoded puts the ContentInfo layer back.
	 */
	protected boolean wrapped;

	protected com.soltato.jcaos.asn1.cms.EncryptedData encryptedInfo;

	public EncryptedData(ContentInfo ci) {
		// A ContentInfo of any other content type is refused before its content is parsed.
		if (!ci.getContentType().equals(CMSObjectIdentifiers.id_encryptedData)) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
		}

		wrapped = true;
		encryptedInfo = com.soltato.jcaos.asn1.cms.EncryptedData.getInstance(ci.getContent());
	}

	public static EncryptedData getInstance(Object obj) throws IOException {
		if (obj instanceof byte[]) {
			return new EncryptedData((byte[]) obj);
		} else if (obj instanceof EncryptedData) {
			return (EncryptedData) obj;
		} else if (obj instanceof com.soltato.jcaos.asn1.cms.EncryptedData) {
			return new EncryptedData((com.soltato.jcaos.asn1.cms.EncryptedData) obj);
		} else if (obj instanceof ContentInfo) {
			return new EncryptedData((ContentInfo) obj);
		} else
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public EncryptedData(com.soltato.jcaos.asn1.cms.EncryptedData enc) {
		wrapped = false;
		encryptedInfo = enc;
	}

	public static EncryptedData getInstance(byte[] asn1Encoded) throws IOException {
		return new EncryptedData(asn1Encoded);
	}

	public EncryptedData(byte[] asn1Encoded) throws IOException {
		DERObject obj = new ASN1InputStream(asn1Encoded).readObject();
		if (!(obj instanceof ASN1Sequence)) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
		}

		DERObject data = ASN1Sequence.getInstance(obj).getObjectAt(0).getDERObject();
		// A version 0 integer encodes as tag, length and one value byte, three bytes, so it takes
		// the bare branch. An object identifier with two or more content bytes encodes to at least
		// four.
		int len = data.getDEREncoded().length;

		// a leading element longer than a small version integer is a ContentInfo content type
		if (len > 3) {
			ContentInfo ci = ContentInfo.getInstance(obj);
			if (!ci.getContentType().equals(CMSObjectIdentifiers.id_encryptedData)) {
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
			}
			wrapped = true;
			encryptedInfo = com.soltato.jcaos.asn1.cms.EncryptedData.getInstance(ci.getContent());
		} else {
			wrapped = false;
			encryptedInfo = com.soltato.jcaos.asn1.cms.EncryptedData.getInstance(obj);
		}
	}

	public byte[] decrypt(Key key) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidParameterSpecException, InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalStateException, IllegalBlockSizeException, BadPaddingException, IOException {
		String algorithm = encryptedInfo.getEncryptedContentInfo().getContentEncryptionAlgorithm().getString();
		// The identifier's string form is used as the cipher and mode, and PKCS5Padding is always
		// appended to it.
		Cipher cipher = Cipher.getInstance(new StringBuffer().append(algorithm).append("/PKCS5Padding").toString());

		// The algorithm parameters must be an octet string, and its bytes become the IV.
		byte[] tvd = ASN1OctetString.getInstance(
				encryptedInfo.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters()).getOctets();

		IvParameterSpec ivSpec = new IvParameterSpec(tvd);

		byte[] encryptedContentBytes = encryptedInfo.getEncryptedContentInfo().getEncryptedContent().getOctets();

		// The cipher comes from the default provider, while the generator asks for a named one. A
		// wrong key or IV usually shows up as BadPaddingException from doFinal.
		cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
		byte[] decryptedContent = cipher.doFinal(encryptedContentBytes);

		return decryptedContent;
	}

	public String getContentEncryptionAlgorithm() {
		return encryptedInfo.getEncryptedContentInfo().getContentEncryptionAlgorithm().getString();
	}

	public String getContentType() {
		return encryptedInfo.getEncryptedContentInfo().getContentType().getId();
	}

	public byte[] getEncoded() throws IOException {
		// Builds the ContentInfo again under id_encryptedData on each call instead of keeping the
		// bytes it was read from, so the output is a fresh encoding.
		return ((wrapped == true) ? new ContentInfo(CMSObjectIdentifiers.id_encryptedData, encryptedInfo)
				: encryptedInfo).getEncoded();
	}

	public byte[] getEncryptedContent() {
		return encryptedInfo.getEncryptedContentInfo().getEncryptedContent().getOctets();
	}

	public int getVersion() {
		return encryptedInfo.getVersion().getValue().intValue();
	}
}
