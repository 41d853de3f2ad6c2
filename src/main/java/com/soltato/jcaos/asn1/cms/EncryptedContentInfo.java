/*
 * Holds the content type, the encryption algorithm and optional ciphertext, built from parts or
 * parsed from a two- or three-element SEQUENCE. Unlike EncapsulatedContentInfo, the ciphertext
 * sits under an implicit [0], so the tag replaces the OCTET STRING tag both when parsed and when
 * encoded.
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
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * A CMS EncryptedContentInfo (RFC 5652 section 6.1): the type of the content, the algorithm and
 * parameters it was encrypted with, and the ciphertext, which is left out for detached content.
 * <pre>
 * EncryptedContentInfo ::= SEQUENCE {
 *     contentType ContentType,
 *     contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 *     encryptedContent [0] IMPLICIT EncryptedContent OPTIONAL }
 * </pre>
 */
public class EncryptedContentInfo extends ASN1Encodable {
	DERObjectIdentifier contentType;
	AlgorithmIdentifier contentEncryptionAlgorithm;
	ASN1OctetString encryptedContent;

	public EncryptedContentInfo(DERObjectIdentifier contentType, AlgorithmIdentifier contentEncryptionAlgorithm,
			byte[] encryptedContent) {
		this.contentType = contentType;
		this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
		// A null array leaves the ciphertext out of the encoding; an empty array is still written
		// as an empty [0].
		if(encryptedContent != null)
			this.encryptedContent = new DEROctetString(encryptedContent);
	}

	public EncryptedContentInfo(ASN1Sequence seq) {
		// Two elements mean the ciphertext is carried elsewhere; a third must be the tagged
		// ciphertext.
		if(seq.size() < 2 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedContentInfo"));
		contentType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		contentEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		if(seq.size() > 2)
			encryptedContent = ASN1OctetString.getInstance((ASN1TaggedObject)seq.getObjectAt(2), false);
	}

	static public EncryptedContentInfo getInstance(Object obj) {
		if(obj == null || obj instanceof EncryptedContentInfo)
			return (EncryptedContentInfo)obj;
		if(obj instanceof ASN1Sequence)
			return new EncryptedContentInfo((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getContentType() {
		return contentType;
	}

	public AlgorithmIdentifier getContentEncryptionAlgorithm() {
		return contentEncryptionAlgorithm;
	}

	public ASN1OctetString getEncryptedContent() {
		return encryptedContent;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(contentType);
		v.add(contentEncryptionAlgorithm);
		if(encryptedContent != null)
			v.add(new DERTaggedObject(false, 0, encryptedContent));
		return new DERSequence(v);
	}
}
