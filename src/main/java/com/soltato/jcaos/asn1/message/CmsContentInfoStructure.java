/*
 * Maps a message content record between Java values and an ASN.1 SEQUENCE of three required
 * elements followed by optional explicitly tagged ones. The value constructor wraps the raw
 * version, bytes and type string into DER types. The sequence constructor reads the required
 * elements by position and then walks the remaining elements by tag. toASN1Object writes the
 * required elements first, then the certificate under tag 0 and the signedData under tag 1, each
 * only when it is non-null.
 */
package com.soltato.jcaos.asn1.message;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.resources.Resource;

/**
 * The content of a message (message.CmsContentInfo): a version, the content octets and their type
 * name, and optionally the sender's certificate and a SignedData (as a ContentInfo).
 * <pre>
 * CmsContentInfo ::= SEQUENCE {
 *     version INTEGER,
 *     content OCTET STRING,
 *     contentType UTF8String,
 *     certificate [0] EXPLICIT Certificate OPTIONAL,
 *     signedData [1] EXPLICIT ContentInfo OPTIONAL }
 * </pre>
 */
public class CmsContentInfoStructure extends ASN1Encodable {
	DERInteger version;
	ASN1OctetString content;
	DERUTF8String contentType;
	Certificate certificate;
	ContentInfo signedData;

	public CmsContentInfoStructure(int version, byte[] content, String contentType, Certificate certificate,
			ContentInfo signedData) {
		this.version = new DERInteger(version);
		this.content = new DEROctetString(content);
		this.contentType = new DERUTF8String(contentType);
		this.certificate = certificate;
		this.signedData = signedData;
	}

	public CmsContentInfoStructure(ASN1Sequence seq) {
		// Only fewer than three elements is rejected; every element after index 2 is handled by
		// the loop below.
		if(seq.size() < 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CmsContentInfo"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		content = ASN1OctetString.getInstance(seq.getObjectAt(1));
		contentType = DERUTF8String.getInstance(seq.getObjectAt(2));
		for(int i = 3; i < seq.size(); i++) {
			// Each trailing element is cast to a tagged object, so an untagged one raises
			// ClassCastException rather than IllegalArgumentException.
			ASN1TaggedObject tagged = (ASN1TaggedObject)seq.getObjectAt(i);
			// Tag 0 selects the certificate and every other tag selects the signedData. A later
			// element that maps to the same field replaces the earlier one.
			if(tagged.getTagNo() == 0)
				certificate = Certificate.getInstance(tagged.getObject());
			else
				signedData = ContentInfo.getInstance(tagged.getObject());
		}
	}

	static public CmsContentInfoStructure getInstance(Object obj) {
		if(obj == null || obj instanceof CmsContentInfoStructure)
			return (CmsContentInfoStructure)obj;
		if(obj instanceof ASN1Sequence)
			return new CmsContentInfoStructure((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public ASN1OctetString getContent() {
		return content;
	}

	public DERUTF8String getContentType() {
		return contentType;
	}

	public Certificate getCertificate() {
		return certificate;
	}

	public ContentInfo getSignedData() {
		return signedData;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(content);
		v.add(contentType);
		// The explicit tagging matches the parser, which takes the inner value of each tagged
		// element with getObject().
		if(certificate != null)
			v.add(new DERTaggedObject(true, 0, certificate));
		if(signedData != null)
			v.add(new DERTaggedObject(true, 1, signedData));
		return new DERSequence(v);
	}
}
