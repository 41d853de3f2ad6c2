/*
 * Converts a message's content bytes, their type name and an optional CMS ContentInfo between Java
 * values and a two- or three-element ASN.1 SEQUENCE. When the ContentInfo is present, it is the
 * third element, wrapped in an explicit [0] tag when encoded and unwrapped again by the sequence
 * constructor.
 */
package com.soltato.jcaos.asn1.message;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * The inner part of a message (message.EncryptedContentInfo): the content octets, their type name
 * and optionally a CMS ContentInfo (such as an EnvelopedData) that goes with them.
 * <pre>
 * EncryptedContentInfo ::= SEQUENCE {
 *     content OCTET STRING,
 *     type UTF8String,
 *     contentInfo [0] EXPLICIT ContentInfo OPTIONAL }
 * </pre>
 */
public class EncryptedContentInfoStructure extends ASN1Encodable {
	ASN1OctetString content;
	DERUTF8String type;
	ContentInfo contentInfo;

	/**
	 * contentInfo may be null, in which case the encoding has two elements.
	 */
	public EncryptedContentInfoStructure(byte[] content, String type, ContentInfo contentInfo) {
		this.content = new DEROctetString(content);
		this.type = new DERUTF8String(type);
		this.contentInfo = contentInfo;
	}

	public EncryptedContentInfoStructure(ASN1Sequence seq) {
		// Two elements means there is no contentInfo, and three means it sits at index 2; every
		// other size is rejected.
		if(seq.size() < 2 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedContentInfo"));
		content = ASN1OctetString.getInstance(seq.getObjectAt(0));
		type = DERUTF8String.getInstance(seq.getObjectAt(1));
		if(seq.size() > 2)
			contentInfo = ContentInfo.getInstance(((ASN1TaggedObject)seq.getObjectAt(2)).getObject());
	}

	static public EncryptedContentInfoStructure getInstance(Object obj) {
		if(obj == null || obj instanceof EncryptedContentInfoStructure)
			return (EncryptedContentInfoStructure)obj;
		if(obj instanceof ASN1Sequence)
			return new EncryptedContentInfoStructure((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ASN1OctetString getContent() {
		return content;
	}

	public DERUTF8String getType() {
		return type;
	}

	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(content);
		v.add(type);
		if(contentInfo != null)
			v.add(new DERTaggedObject(true, 0, contentInfo));
		return new DERSequence(v);
	}
}
