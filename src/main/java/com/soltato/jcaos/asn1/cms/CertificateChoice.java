package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.resources.Resource;

/**
 * One entry of a CMS CertificateSet (RFC 5652 section 10.2.2): an X.509 certificate, written
 * untagged, or one of the tagged alternatives, which are kept as they came.
 * <pre>
 * CertificateChoices ::= CHOICE {
 *     certificate Certificate,
 *     extendedCertificate [0] IMPLICIT ExtendedCertificate,
 *     v1AttrCert [1] IMPLICIT AttributeCertificateV1,
 *     v2AttrCert [2] IMPLICIT AttributeCertificateV2,
 *     other [3] IMPLICIT OtherCertificateFormat }
 * </pre>
 */
public class CertificateChoice extends ASN1Encodable implements ASN1Choice {
	/**
	 * Holds either a Certificate or an ASN1TaggedObject, as set by the constructor used.
	 */
	DEREncodable choice;

	public CertificateChoice(Certificate cert) {
		this.choice = cert;
	}

	public CertificateChoice(ASN1TaggedObject other) {
		this.choice = other;
	}

	static public CertificateChoice getInstance(Object obj) {
		if(obj == null || obj instanceof CertificateChoice)
			return (CertificateChoice)obj;
		if(obj instanceof Certificate)
			return new CertificateChoice((Certificate)obj);
		// An untagged SEQUENCE is read as an X.509 certificate. Tagged alternatives are kept
		// without being decoded.
		if(obj instanceof ASN1Sequence)
			return new CertificateChoice(Certificate.getInstance(obj));
		if(obj instanceof ASN1TaggedObject)
			return new CertificateChoice((ASN1TaggedObject)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * The X.509 certificate, or null for the tagged alternatives.
	 */
	public Certificate getCertificate() {
		if(choice instanceof Certificate)
			return (Certificate)choice;
		return null;
	}

	/**
	 * Writes the held object's own encoding, so a tagged alternative goes out with the tag it came
	 * with.
	 */
	public DERObject toASN1Object() {
		return choice.getDERObject();
	}
}
