package com.soltato.jcaos.f;

import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.util.ByteUtil;

/**
 * A WAP signed content (WMLScript Crypto signText, as EnvelopeBuilder writes it): version 1, the
 * signature algorithm and signature, the signer info, the content info (type, encoding, presence
 * flag, content) and the authenticated attributes (signing time or signer nonce). Lengths are
 * big-endian: two bytes, one byte for the attributes.
 */
public class WapSignedData {
	byte[] data;

	int version;
	int signatureAlgorithm;
	byte[] signature;
	byte[] signerInfo;
	int contentType;
	byte[] content;
	byte[] attributes;

	int position;

	/**
	 * Parsing runs here, so any built object has passed the format checks.
	 */
	public WapSignedData(byte[] data)
		throws ParsingException {
		this.data = data;

		parseData();
	}

	public static WapSignedData parse(byte[] data)
		throws ParsingException {
		return new WapSignedData(data);
	}

	/**
	 * The bytes the signature covers: the content followed by the nonce (or signing time).
	 */
	public static byte[] getSigningData(byte[] payload, byte[] nonce) {
		return ByteUtil.concat(payload, nonce);
	}

	public byte[] getData() {
		return data;
	}

	public int getVersion() {
		return version;
	}

	public byte[] getSignature() {
		return signature;
	}

	public byte[] getContent() {
		return content;
	}

	public void parseData()
		throws ParsingException {
		// Resetting the position lets parseData run again over the same data.
		position = 0;

		version = readByte("version");
		if(version != 0x1) {
			throw new ParsingException(
					"Only version 1 wapSignedData suppported.");
		}
		signatureAlgorithm = readByte("signature algorithm");
		signature = readBytes(readLength(2, "signature"), "signature");
		signerInfo = readBytes(readLength(2, "signer info"), "signer info");
		contentType = readByte("content type");
		// The content encoding is read only to move past its two bytes.
		readLength(2, "content encoding");
		// Any flag other than 0x01 means there is no content, and content then stays null.
		if(readByte("content present") == 0x01)
			content = readBytes(readLength(2, "content"), "content");
		// The length takes one byte, so the attributes hold at most 255 bytes.
		attributes = readBytes(readLength(1, "authenticated attributes"), "authenticated attributes");

		// Any bytes left after the attributes make the parse fail.
		if(position != data.length) {
			throw new ParsingException(
					"The wapSignedData is wrong format.");
		}
	}

	int readByte(String what)
		throws ParsingException {
		return readLength(1, what);
	}

	int readLength(int size, String what)
		throws ParsingException {
		// Null data fails here with NullPointerException, not ParsingException.
		if(data.length - position < size) {
			throw new ParsingException("The " + what + " is empty.");
		}
		int value = 0;
		for(int i = 0; i < size; i++) {
			// Lengths are big-endian: the bytes 01 2C give 300.
			value = (value << 8) | (data[position++] & 0xFF);
		}
		return value;
	}

	byte[] readBytes(int length, String what)
		throws ParsingException {
		if(data.length - position < length) {
			throw new ParsingException("The " + what + " is empty.");
		}
		byte[] bytes = ByteUtil.subBytes(data, position, length);
		position += length;
		return bytes;
	}
}
