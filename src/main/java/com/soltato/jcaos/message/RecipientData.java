package com.soltato.jcaos.message;

/**
 * The recipient data of a message's recipient list (CertStringList), kept as the bytes it was
 * given. opaqueFlag is the library's switch that CertStringList and SignedDataBuilder read (0: the
 * normal flow).
 */
public class RecipientData {
	public static int opaqueFlag = 0;

	byte[] data;

	public RecipientData(byte[] data) {
		// The array is kept as given, and getEncoded returns that same array, so later changes by
		// the caller show through.
		this.data = data;
	}

	public static RecipientData getInstance(byte[] data) {
		return new RecipientData(data);
	}

	public byte[] getEncoded() {
		return data;
	}
}
