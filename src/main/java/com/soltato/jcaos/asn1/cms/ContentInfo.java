package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * A CMS ContentInfo (RFC 5652 section 3): a content type OID and the content under an explicit [0]
 * tag. The content is optional, so a ContentInfo can also carry only its type.
 * <pre>
 * ContentInfo ::= SEQUENCE {
 *     contentType ContentType,
 *     content [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
 * </pre>
 */
public class ContentInfo extends ASN1Encodable {
	DERObjectIdentifier contentType;
	DEREncodable content;

	public ContentInfo(DERObjectIdentifier contentType, DEREncodable content) {
		this.contentType = contentType;
		this.content = content;
	}

	public ContentInfo(String contentType, DEREncodable content) {
		this(new DERObjectIdentifier(contentType), content);
	}

	/**
	 * One or two elements; only the content type is required.
	 */
	public ContentInfo(ASN1Sequence seq) {
		if(seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("ContentInfo"));
		contentType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		// The explicit [0] wrapper is removed, so content holds the inner object. toASN1Object
		// puts it back under an explicit [0].
		if(seq.size() > 1)
			content = ((ASN1TaggedObject)seq.getObjectAt(1)).getObject();
	}

	static public ContentInfo getInstance(Object obj) {
		if(obj == null || obj instanceof ContentInfo)
			return (ContentInfo)obj;
		if(obj instanceof ASN1Sequence)
			return new ContentInfo((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	static public ContentInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public DERObjectIdentifier getContentType() {
		return contentType;
	}

	public DEREncodable getContent() {
		return content;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(contentType);
		// With no content the result is a one-element sequence carrying only the type.
		if(content != null)
			v.add(new DERTaggedObject(true, 0, content));
		return new DERSequence(v);
	}
}
