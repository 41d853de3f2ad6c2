package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.cms.IssuerSerialId;

import java.io.IOException;

/**
 * One key transport recipient of an EnvelopedData, as EnvelopedData.getRecipientInfos lists them:
 * the recipient's identifier, the key encryption algorithm and the encrypted content key.
 */
public class RecipientInfo {
	/**
	 * Kept as given; every getter reads it again, so a change to it shows through.
	 */
	IssuerSerialId asn1Object;

	public RecipientInfo(IssuerSerialId asn1Object) {
		this.asn1Object = asn1Object;
	}

	public RecipientIdentifier getRecipientIdentifier() {
		// A new wrapper on each call.
		return new RecipientIdentifier(asn1Object.getRid());
	}

	public String getKeyEncryptionAlgorithm() {
		return asn1Object.getKeyEncryptionAlgorithm().getString();
	}

	public byte[] getEncryptedKey() {
		return asn1Object.getEncryptedKey().getOctets();
	}

	public byte[] getEncoded() throws IOException {
		return asn1Object.getEncoded();
	}
}
