/*
 * Parses and builds SignedData, holding each field as its own typed object. The parsing
 * constructor reads the fixed positions and decides from the content element whether it is an
 * EncapsulatedContentInfo or a ContentInfo. It then sorts the tagged elements between the content
 * and the last element into certificates or CRLs. The empty constructor plus setters build one for
 * encoding, and toASN1Object writes empty SETs for missing digest algorithms or signer infos and
 * leaves out empty certificate or CRL sets.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * The SignedData structure of CMS (RFC 5652 section 5.1) and of PKCS#7 (RFC 2315 section 9.1). A CMS
 * SignedData carries its content as an EncapsulatedContentInfo (an OCTET STRING); a PKCS#7 one may
 * carry any ASN.1 content in a ContentInfo. On parsing, content that is absent or an OCTET STRING
 * is read as an EncapsulatedContentInfo, any other content as a ContentInfo.
 * <pre>
 * SignedData ::= SEQUENCE {
 *     version CMSVersion,
 *     digestAlgorithms DigestAlgorithmIdentifiers,
 *     encapContentInfo EncapsulatedContentInfo,
 *     certificates [0] IMPLICIT CertificateSet OPTIONAL,
 *     crls [1] IMPLICIT RevocationInfoChoices OPTIONAL,
 *     signerInfos SignerInfos }
 * </pre>
 */
public class CMSSignedData extends ASN1Encodable {
	DERInteger version;
	DigestAlgorithmSet digestAlgorithms;
	EncapsulatedContentInfo encapsulatedContentInfo;
	/**
	 * Parsing sets only one of this and encapsulatedContentInfo; when a caller sets both, encoding
	 * writes encapsulatedContentInfo.
	 */
	ContentInfo contentInfo;
	CertificateSet certificates;
	RevocationInfoSet crls;
	SignerInfos signerInfos;

	/**
	 * Leaves every field null; version and the chosen content field are written as they stand, so
	 * set them before encoding.
	 */
	public CMSSignedData() {
	}

	public CMSSignedData(ASN1Sequence seq) {
		// Four elements are the minimum: version, digest algorithms, content and signer infos,
		// with no certificates or CRLs.
		if(seq.size() < 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignedData"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		digestAlgorithms = DigestAlgorithmSet.getInstance(ASN1Set.getInstance(seq.getObjectAt(1)));
		ASN1Sequence ci = ASN1Sequence.getInstance(seq.getObjectAt(2));
		// A one-element content sequence has no [0] content and is read as detached encapsulated
		// content. Otherwise the element under the [0] tag decides, and an OCTET STRING means CMS
		// encapsulated content.
		if(ci.size() < 2 || ((ASN1TaggedObject)ci.getObjectAt(1)).getObject() instanceof ASN1OctetString)
			encapsulatedContentInfo = EncapsulatedContentInfo.getInstance(ci);
		else
			contentInfo = ContentInfo.getInstance(ci);
		// Every element after the content and before the last is an implicit [0] or [1]. With six
		// elements, indices 3 and 4 are read here and index 5 is the signer infos; a repeated tag
		// number replaces the earlier value.
		for(int i = 3; i < seq.size() - 1; i++) {
			ASN1TaggedObject tagged = (ASN1TaggedObject)seq.getObjectAt(i);
			if(tagged.getTagNo() == 0)
				certificates = CertificateSet.getInstance(tagged, false);
			else if(tagged.getTagNo() == 1)
				crls = RevocationInfoSet.getInstance(tagged, false);
			else
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignedData"));
		}
		signerInfos = SignerInfos.getInstance(ASN1Set.getInstance(seq.getObjectAt(seq.size() - 1)));
	}

	static public CMSSignedData getInstance(Object obj) {
		if(obj == null || obj instanceof CMSSignedData)
			return (CMSSignedData)obj;
		if(obj instanceof ASN1Sequence)
			return new CMSSignedData((ASN1Sequence)obj);
		// Also takes a wrapper whose DER form is a SEQUENCE.
		if(obj instanceof DEREncodable && ((DEREncodable)obj).getDERObject() instanceof ASN1Sequence)
			return new CMSSignedData((ASN1Sequence)((DEREncodable)obj).getDERObject());
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	/**
	 * Takes a plain int and wraps it, so the stored version is a DERInteger whether set here or
	 * parsed.
	 */
	public void setVersion(int version) {
		this.version = new DERInteger(version);
	}

	public DigestAlgorithmSet getDigestAlgorithms() {
		return digestAlgorithms;
	}

	public void setDigestAlgorithms(DigestAlgorithmSet digestAlgorithms) {
		this.digestAlgorithms = digestAlgorithms;
	}

	public EncapsulatedContentInfo getEncapsulatedContentInfo() {
		return encapsulatedContentInfo;
	}

	public void setEncapsulatedContentInfo(EncapsulatedContentInfo encapsulatedContentInfo) {
		this.encapsulatedContentInfo = encapsulatedContentInfo;
	}

	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	public CertificateSet getCertificates() {
		return certificates;
	}

	public void setCertificates(CertificateSet certificates) {
		this.certificates = certificates;
	}

	public RevocationInfoSet getCrls() {
		return crls;
	}

	public void setCrls(RevocationInfoSet crls) {
		this.crls = crls;
	}

	public SignerInfos getSignerInfos() {
		return signerInfos;
	}

	public void setSignerInfos(SignerInfos signerInfos) {
		this.signerInfos = signerInfos;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(digestAlgorithms != null ? (DEREncodable)digestAlgorithms : new DERSet());
		v.add(encapsulatedContentInfo != null ? (DEREncodable)encapsulatedContentInfo : contentInfo);
		// An empty set is dropped as well as a null one, so the optional [0] is never written
		// without certificates.
		if(certificates != null && certificates.size() > 0)
			v.add(new DERTaggedObject(false, 0, certificates));
		if(crls != null && crls.size() > 0)
			v.add(new DERTaggedObject(false, 1, crls));
		v.add(signerInfos != null ? (DEREncodable)signerInfos : new DERSet());
		return new DERSequence(v);
	}
}
