/*
 * Holds a CMS ContentInfo and exposes it as plain Java values: the content type as a dotted OID
 * string, the content as bytes and the whole as DER. Each constructor ends in the one that stores
 * the ContentInfo, and getInstance picks a constructor by the runtime type of its argument.
 */
package com.soltato.jcaos.cms;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEREncodable;
import com.soltato.jcaos.asn1.cms.ContentInfo;

import java.io.IOException;

/**
 * A CMS ContentInfo (RFC 5652 section 3) as bytes and strings: its content type and its content.
 */
public class ContentInfoData {
	ContentInfo contentInfo;

	public ContentInfoData(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	public ContentInfoData(String contentType, byte[] content) throws IOException {
		// The content bytes are parsed as one DER object, so they must already be an ASN.1
		// encoding, not raw data.
		this(new ContentInfo(contentType, new ASN1InputStream(content).readObject()));
	}

	public ContentInfoData(byte[] encoded) throws IOException {
		this(ContentInfo.getInstance(new ASN1InputStream(encoded).readObject()));
	}

	public static ContentInfoData getInstance(Object obj) throws IOException {
		if(obj instanceof ContentInfoData)
			return (ContentInfoData)obj;
		if(obj instanceof ContentInfo)
			return new ContentInfoData((ContentInfo)obj);
		if(obj instanceof byte[])
			return new ContentInfoData((byte[])obj);
		// Null also ends here, since it matches none of the instanceof tests.
		throw new IllegalArgumentException("unknown object.");
	}

	public static ContentInfoData getInstance(byte[] encoded) throws IOException {
		return new ContentInfoData(encoded);
	}

	public String getContentType() {
		return contentInfo.getContentType().getId();
	}

	/**
	 * The octets of an OCTET STRING content, else the DER encoding of the content; null when
	 * there is none.
	 */
	public byte[] getContent() {
		DEREncodable content = contentInfo.getContent();
		if(content == null)
			return null;
		if(content.getDERObject() instanceof ASN1OctetString)
			return ((ASN1OctetString)content.getDERObject()).getOctets();
		return content.getDERObject().getDEREncoded();
	}

	public byte[] getEncoded() {
		return contentInfo.getDEREncoded();
	}

	/**
	 * Returns the held object itself, so changes made to it also show in getEncoded.
	 */
	public ContentInfo toASN1Object() {
		return contentInfo;
	}
}
