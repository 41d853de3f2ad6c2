/*
 * Holds the fields of a PKCS#7 SignedAndEnvelopedData and converts between them and an ASN.1
 * SEQUENCE. An instance is either built from parts by the first constructor or parsed from a
 * sequence. getInstance returns a ready instance unchanged, parses a sequence, or parses the DER
 * form of another encodable. toASN1Object writes the fields back in the order of the ASN.1
 * definition. The two optional sets are told apart only by their tag number, and they are read and
 * written under implicit tags.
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
import com.soltato.jcaos.resources.Resource;

/**
 * The SignedAndEnvelopedData structure of PKCS#7 (RFC 2315 section 11): content encrypted for its
 * recipients together with its signers, whose signatures are encrypted under the same content key.
 * <pre>
 * SignedAndEnvelopedData ::= SEQUENCE {
 *     version Version,
 *     recipientInfos RecipientInfos,
 *     digestAlgorithms DigestAlgorithmIdentifiers,
 *     encryptedContentInfo EncryptedContentInfo,
 *     certificates [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
 *     crls [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 *     signerInfos SignerInfos }
 * </pre>
 */
public class SignedAndEnvelopedDataStructure extends ASN1Encodable {
	/**
	 * Stored as a DERInteger: the building constructor wraps its int argument, and parsing keeps
	 * the decoded value.
	 */
	DERInteger version;
	RecipientInfos recipientInfos;
	DigestAlgorithmSet digestAlgorithms;
	EncryptedContentInfo encryptedContentInfo;
	CertificateSet certificates;
	/**
	 * Filled only when parsing finds a tagged element whose tag is not 0; the building constructor
	 * leaves it null, so toASN1Object then writes no crls.
	 */
	RevocationInfoSet crls;
	SignerInfos signerInfos;

	public SignedAndEnvelopedDataStructure(int version, RecipientInfos recipientInfos,
			DigestAlgorithmSet digestAlgorithms, EncryptedContentInfo encryptedContentInfo,
			CertificateSet certificates, SignerInfos signerInfos) {
		this.version = new DERInteger(version);
		this.recipientInfos = recipientInfos;
		this.digestAlgorithms = digestAlgorithms;
		this.encryptedContentInfo = encryptedContentInfo;
		this.certificates = certificates;
		this.signerInfos = signerInfos;
	}

	public SignedAndEnvelopedDataStructure(ASN1Sequence seq) {
		// Five is the smallest count: the four leading fields plus signerInfos, with each optional
		// [0] or [1] set adding one element.
		if(seq.size() < 5)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignedAndEnvelopedData"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		DEREncodable recipients = seq.getObjectAt(1);
		// RecipientInfos is a SET; it is handed over as a sequence of the same elements.
		if(recipients instanceof ASN1Set)
			recipients = new DERSequence(((ASN1Set)recipients).toArray());
		recipientInfos = RecipientInfos.getInstance(recipients);
		digestAlgorithms = DigestAlgorithmSet.getInstance(ASN1Set.getInstance(seq.getObjectAt(2)));
		encryptedContentInfo = EncryptedContentInfo.getInstance(seq.getObjectAt(3));
		// Every element between encryptedContentInfo and the last one is an optional tagged set.
		// With 7 elements, indices 4 and 5 are read here and index 6 is signerInfos. Tag 0 gives
		// the certificates and any other tag number is taken as the crls.
		for(int i = 4; i < seq.size() - 1; i++) {
			ASN1TaggedObject tagged = (ASN1TaggedObject)seq.getObjectAt(i);
			if(tagged.getTagNo() == 0)
				certificates = CertificateSet.getInstance(tagged, false);
			else
				crls = RevocationInfoSet.getInstance(tagged, false);
		}
		// signerInfos is read from the last element, whatever optional sets came before it.
		signerInfos = SignerInfos.getInstance(ASN1Set.getInstance(seq.getObjectAt(seq.size() - 1)));
	}

	static public SignedAndEnvelopedDataStructure getInstance(Object obj) {
		if(obj == null || obj instanceof SignedAndEnvelopedDataStructure)
			return (SignedAndEnvelopedDataStructure)obj;
		if(obj instanceof ASN1Sequence)
			return new SignedAndEnvelopedDataStructure((ASN1Sequence)obj);
		// Accepts any encodable whose DER form is a sequence and parses that form.
		if(obj instanceof DEREncodable && ((DEREncodable)obj).getDERObject() instanceof ASN1Sequence)
			return new SignedAndEnvelopedDataStructure((ASN1Sequence)((DEREncodable)obj).getDERObject());
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public RecipientInfos getRecipientInfos() {
		return recipientInfos;
	}

	public DigestAlgorithmSet getDigestAlgorithms() {
		return digestAlgorithms;
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public CertificateSet getCertificates() {
		return certificates;
	}

	public RevocationInfoSet getCrls() {
		return crls;
	}

	public SignerInfos getSignerInfos() {
		return signerInfos;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(recipientInfos);
		v.add(digestAlgorithms);
		v.add(encryptedContentInfo);
		// The optional sets get implicit tags, matching the parser, which reads them with
		// explicit=false. A null field is left out, so the output has 5 to 7 elements.
		if(certificates != null)
			v.add(new DERTaggedObject(false, 0, certificates));
		if(crls != null)
			v.add(new DERTaggedObject(false, 1, crls));
		v.add(signerInfos);
		return new DERSequence(v);
	}
}
