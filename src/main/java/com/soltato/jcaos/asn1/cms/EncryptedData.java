/*
 * Pairs a version with an EncryptedContentInfo and may carry an unprotected attribute SET. Callers
 * build it from a version and content info. The attribute SET is filled only by parsing a
 * three-element SEQUENCE and is written back under an implicit [1] when encoding.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * A CMS EncryptedData (RFC 5652 section 8), content encrypted under a key the parties already
 * share; PKCS#12 uses it for its password-encrypted safe contents.
 * <pre>
 * EncryptedData ::= SEQUENCE {
 *     version CMSVersion,
 *     encryptedContentInfo EncryptedContentInfo,
 *     unprotectedAttrs [1] IMPLICIT UnprotectedAttributes OPTIONAL }
 * </pre>
 */
public class EncryptedData extends ASN1Encodable {
	DERInteger version;
	EncryptedContentInfo encryptedContentInfo;
	/**
	 * Kept as the raw SET, without looking inside its attributes; null when parsed from two
	 * elements or built by the constructor.
	 */
	ASN1Set unprotectedAttrs;

	public EncryptedData(DERInteger version, EncryptedContentInfo encryptedContentInfo) {
		this.version = version;
		this.encryptedContentInfo = encryptedContentInfo;
	}

	public EncryptedData(ASN1Sequence seq) {
		// Version and content info are required; a third element is the tagged attribute set, and
		// a fourth is rejected.
		if(seq.size() < 2 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		encryptedContentInfo = EncryptedContentInfo.getInstance(seq.getObjectAt(1));
		if(seq.size() > 2)
			unprotectedAttrs = ASN1Set.getInstance((ASN1TaggedObject)seq.getObjectAt(2), false);
	}

	static public EncryptedData getInstance(Object obj) {
		if(obj == null || obj instanceof EncryptedData)
			return (EncryptedData)obj;
		if(obj instanceof ASN1Sequence)
			return new EncryptedData((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(encryptedContentInfo);
		if(unprotectedAttrs != null)
			v.add(new DERTaggedObject(false, 1, unprotectedAttrs));
		return new DERSequence(v);
	}
}
