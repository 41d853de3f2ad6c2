/*
 * Represents one SignerInfo, parsed from or written to an ASN.1 SEQUENCE. The parsing constructor
 * walks the elements with a running index and detects the optional signed attributes by their tag.
 * toASN1Object writes the same fields back in definition order, adding the two attribute sets
 * under implicit [0] and [1] only when they are present. The short building constructor leaves
 * both attribute sets null. Unsigned attributes can be replaced afterwards through their setter.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * One signer of a CMS SignedData (RFC 5652 section 5.3) or of a PKCS#7 SignedAndEnvelopedData.
 * When signed attributes are present, the signature covers their DER encoding (as a SET) and they
 * carry the content type and the digest of the content.
 * <pre>
 * SignerInfo ::= SEQUENCE {
 *     version CMSVersion,
 *     sid SignerIdentifier,
 *     digestAlgorithm DigestAlgorithmIdentifier,
 *     signedAttrs [0] IMPLICIT SignedAttributes OPTIONAL,
 *     signatureAlgorithm SignatureAlgorithmIdentifier,
 *     signature SignatureValue,
 *     unsignedAttrs [1] IMPLICIT UnsignedAttributes OPTIONAL }
 * </pre>
 */
public class SignerInfo extends ASN1Encodable {
	DERInteger version;
	SignerIdentifier sid;
	AlgorithmIdentifier digestAlgorithm;
	SignedAttributeSet signedAttributes;
	AlgorithmIdentifier signatureAlgorithm;
	/**
	 * When built from bytes the signature is wrapped in a DEROctetString, so it is encoded as an
	 * OCTET STRING.
	 */
	ASN1OctetString signature;
	SignedAttributeSet unsignedAttributes;

	public SignerInfo(int version, SignerIdentifier sid, AlgorithmIdentifier digestAlgorithm,
			SignedAttributeSet signedAttributes, AlgorithmIdentifier signatureAlgorithm, byte[] signature,
			SignedAttributeSet unsignedAttributes) {
		this.version = new DERInteger(version);
		this.sid = sid;
		this.digestAlgorithm = digestAlgorithm;
		this.signedAttributes = signedAttributes;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signature = new DEROctetString(signature);
		this.unsignedAttributes = unsignedAttributes;
	}

	public SignerInfo(int version, SignerIdentifier sid, AlgorithmIdentifier digestAlgorithm,
			AlgorithmIdentifier signatureAlgorithm, byte[] signature) {
		this(version, sid, digestAlgorithm, null, signatureAlgorithm, signature, null);
	}

	public SignerInfo(ASN1Sequence seq) {
		// Five elements means no attributes, six means one attribute set, and seven means both.
		if(seq.size() < 5 || seq.size() > 7)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignerInfo"));
		int i = 0;
		version = DERInteger.getInstance(seq.getObjectAt(i++));
		sid = SignerIdentifier.getInstance(seq.getObjectAt(i++));
		digestAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(i++));
		// The fourth element is either the [0] signed attributes or, when they are absent, the
		// signature algorithm, and i moves past the tag only when it is present. Example: with 6
		// elements and a tag at index 3, signatureAlgorithm is at index 4 and the signature at
		// index 5. i then ends at 6, so no unsigned attributes are read.
		DEREncodable obj = seq.getObjectAt(i++);
		if(obj instanceof ASN1TaggedObject) {
			signedAttributes = SignedAttributeSet.getInstance((ASN1TaggedObject)obj, false);
			obj = seq.getObjectAt(i++);
		}
		signatureAlgorithm = AlgorithmIdentifier.getInstance(obj);
		signature = ASN1OctetString.getInstance(seq.getObjectAt(i++));
		// Anything left after the signature has to be the [1] unsigned attributes, which are read
		// with an implicit tag.
		if(i < seq.size())
			unsignedAttributes = SignedAttributeSet.getInstance((ASN1TaggedObject)seq.getObjectAt(i), false);
	}

	static public SignerInfo getInstance(Object obj) {
		if(obj == null || obj instanceof SignerInfo)
			return (SignerInfo)obj;
		if(obj instanceof ASN1Sequence)
			return new SignerInfo((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public SignerIdentifier getSid() {
		return sid;
	}

	public AlgorithmIdentifier getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public SignedAttributeSet getSignedAttributes() {
		return signedAttributes;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public ASN1OctetString getSignature() {
		return signature;
	}

	public SignedAttributeSet getUnsignedAttributes() {
		return unsignedAttributes;
	}

	/**
	 * Replaces only the unsigned part, which the signature does not cover; the next toASN1Object
	 * call writes the new value.
	 */
	public void setUnsignedAttributes(SignedAttributeSet unsignedAttributes) {
		this.unsignedAttributes = unsignedAttributes;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(sid);
		v.add(digestAlgorithm);
		// The implicit [0] takes the place of the SET tag. A SignedAttributeSet that was parsed
		// and not changed returns its parsed set, so the signed bytes survive re-encoding.
		if(signedAttributes != null)
			v.add(new DERTaggedObject(false, 0, signedAttributes));
		v.add(signatureAlgorithm);
		v.add(signature);
		if(unsignedAttributes != null)
			v.add(new DERTaggedObject(false, 1, unsignedAttributes));
		return new DERSequence(v);
	}
}
