package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

/**
 * The certificates of a SignedData or SignedAndEnvelopedData (RFC 5652 section 10.2.3), kept in the
 * order they were added or parsed. Its holder writes it under an implicit [0] tag.
 * <pre>
 * CertificateSet ::= SET OF CertificateChoices
 * </pre>
 */
public class CertificateSet extends ASN1Encodable {
	ASN1EncodableVector certificates = new ASN1EncodableVector();

	public CertificateSet() {
	}

	/**
	 * Each element goes through CertificateChoice.getInstance. An element that is neither a
	 * sequence nor a tagged object throws, and an empty set gives an empty CertificateSet.
	 */
	public CertificateSet(ASN1Set set) {
		for(int i = 0; i < set.size(); i++)
			certificates.add(CertificateChoice.getInstance(set.getObjectAt(i)));
	}

	static public CertificateSet getInstance(Object obj) {
		if(obj == null || obj instanceof CertificateSet)
			return (CertificateSet)obj;
		if(obj instanceof ASN1Set)
			return new CertificateSet((ASN1Set)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * Pass explicit as false for the implicit [0] tag used in SignedData.
	 */
	static public CertificateSet getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Set.getInstance(obj, explicit));
	}

	public void add(CertificateChoice cert) {
		certificates.add(cert);
	}

	public CertificateChoice get(int i) {
		return (CertificateChoice)certificates.get(i);
	}

	public int size() {
		return certificates.size();
	}

	/**
	 * DERSet sorts its members by encoding, so the written order can differ from the order of add.
	 */
	public DERObject toASN1Object() {
		return new DERSet(certificates);
	}
}
