/*
 * Parses and builds EnvelopedData from a version, optional originator info, recipient infos, an
 * encrypted content info and optional unprotected attributes. The parsing constructor walks the
 * SEQUENCE with a running index, since the optional originator info shifts the position of
 * everything after it. Encoding writes the two optional parts under implicit [0] and [1] tags only
 * when they are set. The originator info type comes from Bouncy Castle's CMS classes.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.OriginatorInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * The EnvelopedData structure of CMS (RFC 5652 section 6.1): content encrypted under a content key,
 * and that key encrypted for each recipient.
 * <pre>
 * EnvelopedData ::= SEQUENCE {
 *     version CMSVersion,
 *     originatorInfo [0] IMPLICIT OriginatorInfo OPTIONAL,
 *     recipientInfos RecipientInfos,
 *     encryptedContentInfo EncryptedContentInfo,
 *     unprotectedAttrs [1] IMPLICIT UnprotectedAttributes OPTIONAL }
 * </pre>
 */
public class EnvelopedDataBody extends ASN1Encodable {
	DERInteger version;
	OriginatorInfo originatorInfo;
	RecipientInfos recipientInfos;
	EncryptedContentInfo encryptedContentInfo;
	SignedAttributeSet unprotectedAttrs;

	public EnvelopedDataBody(int version, OriginatorInfo originatorInfo, RecipientInfos recipientInfos,
			EncryptedContentInfo encryptedContentInfo, SignedAttributeSet unprotectedAttrs) {
		this.version = new DERInteger(version);
		this.originatorInfo = originatorInfo;
		this.recipientInfos = recipientInfos;
		this.encryptedContentInfo = encryptedContentInfo;
		this.unprotectedAttrs = unprotectedAttrs;
	}

	/**
	 * Builds the common form with neither originator info nor unprotected attributes.
	 */
	public EnvelopedDataBody(int version, RecipientInfos recipientInfos, EncryptedContentInfo encryptedContentInfo) {
		this(version, null, recipientInfos, encryptedContentInfo, null);
	}

	public EnvelopedDataBody(ASN1Sequence seq) {
		// Three elements are the minimum (version, recipients, content), and five the maximum,
		// with both optional parts present.
		if(seq.size() < 3 || seq.size() > 5)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EnvelopedData"));
		int i = 0;
		version = DERInteger.getInstance(seq.getObjectAt(i++));
		DEREncodable obj = seq.getObjectAt(i++);
		// Only the originator info can be a tagged element at this position, so a tag here means
		// it is present and the recipient infos move one place on.
		if(obj instanceof ASN1TaggedObject) {
			originatorInfo = OriginatorInfo.getInstance((ASN1TaggedObject)obj, false);
			obj = seq.getObjectAt(i++);
		}
		// RecipientInfos is a SET; it is handed over as a sequence of the same elements.
		if(obj instanceof ASN1Set)
			obj = new DERSequence(((ASN1Set)obj).toArray());
		recipientInfos = RecipientInfos.getInstance(obj);
		encryptedContentInfo = EncryptedContentInfo.getInstance(seq.getObjectAt(i++));
		// For version, recipients, content and attributes, i is 3 after the content, and 3 < 4
		// reads the attributes. With originator info in place of the attributes, i reaches 4 and
		// nothing more is read.
		if(i < seq.size())
			unprotectedAttrs = SignedAttributeSet.getInstance((ASN1TaggedObject)seq.getObjectAt(i), false);
	}

	static public EnvelopedDataBody getInstance(Object obj) {
		if(obj == null || obj instanceof EnvelopedDataBody)
			return (EnvelopedDataBody)obj;
		if(obj instanceof ASN1Sequence)
			return new EnvelopedDataBody((ASN1Sequence)obj);
		// Also accepts a wrapper whose DER form is a SEQUENCE.
		if(obj instanceof DEREncodable && ((DEREncodable)obj).getDERObject() instanceof ASN1Sequence)
			return new EnvelopedDataBody((ASN1Sequence)((DEREncodable)obj).getDERObject());
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public OriginatorInfo getOriginatorInfo() {
		return originatorInfo;
	}

	public RecipientInfos getRecipientInfos() {
		return recipientInfos;
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public SignedAttributeSet getUnprotectedAttrs() {
		return unprotectedAttrs;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		if(originatorInfo != null)
			v.add(new DERTaggedObject(false, 0, originatorInfo));
		v.add(recipientInfos);
		v.add(encryptedContentInfo);
		if(unprotectedAttrs != null)
			v.add(new DERTaggedObject(false, 1, unprotectedAttrs));
		return new DERSequence(v);
	}
}
