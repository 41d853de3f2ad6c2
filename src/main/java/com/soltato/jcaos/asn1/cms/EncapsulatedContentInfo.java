/*
 * Holds a content type OID and optional content octets, built from a type and raw bytes or parsed
 * from a one- or two-element SEQUENCE. The content is absent when the signature is detached.
 * Parsing and encoding both treat the [0] tag as explicit.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * The signed content of a CMS SignedData (RFC 5652 section 5.2): its type and, unless the signature
 * is detached, the content octets.
 * <pre>
 * EncapsulatedContentInfo ::= SEQUENCE {
 *     eContentType ContentType,
 *     eContent [0] EXPLICIT OCTET STRING OPTIONAL }
 * </pre>
 */
public class EncapsulatedContentInfo extends ASN1Encodable {
	DERObjectIdentifier contentType;
	ASN1OctetString content;

	public EncapsulatedContentInfo(String contentType, byte[] content) {
		this.contentType = new DERObjectIdentifier(contentType);
		// Only null marks detached content; an empty array still yields an empty OCTET STRING that
		// encoding writes under [0].
		if(content != null)
			this.content = new DEROctetString(content);
	}

	public EncapsulatedContentInfo(String contentType) {
		this(contentType, null);
	}

	/**
	 * Accepts one element (type only) or two (type and tagged content); any other count is
	 * rejected.
	 */
	public EncapsulatedContentInfo(ASN1Sequence seq) {
		if(seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncapsulatedContentInfo"));
		contentType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		// Explicit tagging means the [0] wraps a complete OCTET STRING, so it is unwrapped with
		// true here to match toASN1Object.
		if(seq.size() > 1)
			content = ASN1OctetString.getInstance((ASN1TaggedObject)seq.getObjectAt(1), true);
	}

	static public EncapsulatedContentInfo getInstance(Object obj) {
		if(obj == null || obj instanceof EncapsulatedContentInfo)
			return (EncapsulatedContentInfo)obj;
		if(obj instanceof ASN1Sequence)
			return new EncapsulatedContentInfo((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getContentType() {
		return contentType;
	}

	public ASN1OctetString getContent() {
		return content;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(contentType);
		if(content != null)
			v.add(new DERTaggedObject(true, 0, content));
		return new DERSequence(v);
	}
}
