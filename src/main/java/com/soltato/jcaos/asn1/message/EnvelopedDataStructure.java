/*
 * Converts an enveloped message between an ASN.1 SEQUENCE and its content octets, a
 * CertStringListStructure of recipients and an optional ContentInfo. Instances come only from a
 * parsed sequence: getInstance either returns the given instance or parses a sequence.
 * toASN1Object re-encodes the fields in the same positional order, with the ContentInfo under an
 * explicit [0] tag.
 */
package com.soltato.jcaos.asn1.message;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * An enveloped message (message.EnvelopedDataWrapper): the content octets, the list of its
 * recipients and, optionally, the CMS EnvelopedData (as a ContentInfo) that holds the signed
 * content for them.
 * <pre>
 * EnvelopedData ::= SEQUENCE {
 *     content OCTET STRING,
 *     recipientInfos CertStringList,
 *     contentInfo [0] EXPLICIT ContentInfo OPTIONAL }
 * </pre>
 */
public class EnvelopedDataStructure extends ASN1Encodable {
	ASN1OctetString content;
	CertStringListStructure recipientInfos;
	ContentInfo contentInfo;

	public EnvelopedDataStructure(ASN1Sequence seq) {
		if(seq.size() < 2 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EnvelopedData"));
		content = ASN1OctetString.getInstance(seq.getObjectAt(0));
		// The recipients element at index 1 must be a SEQUENCE of one or two elements, as
		// CertStringListStructure requires.
		recipientInfos = CertStringListStructure.getInstance(seq.getObjectAt(1));
		// As in EncryptedContentInfoStructure, the third element is cast to a tagged object and
		// its inner object is read as a ContentInfo, whatever its tag number.
		if(seq.size() > 2)
			contentInfo = ContentInfo.getInstance(((ASN1TaggedObject)seq.getObjectAt(2)).getObject());
	}

	static public EnvelopedDataStructure getInstance(Object obj) {
		if(obj == null || obj instanceof EnvelopedDataStructure)
			return (EnvelopedDataStructure)obj;
		if(obj instanceof ASN1Sequence)
			return new EnvelopedDataStructure((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ASN1OctetString getContent() {
		return content;
	}

	public CertStringListStructure getRecipientInfos() {
		return recipientInfos;
	}

	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(content);
		// recipientInfos is added without a null check; parsing always sets it.
		v.add(recipientInfos);
		if(contentInfo != null)
			v.add(new DERTaggedObject(true, 0, contentInfo));
		return new DERSequence(v);
	}
}
