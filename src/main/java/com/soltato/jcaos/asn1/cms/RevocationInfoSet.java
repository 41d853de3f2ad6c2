package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.asn1.x509.CertificateList;
import com.soltato.jcaos.resources.Resource;

/**
 * The CRLs of a SignedData (RFC 5652 section 10.2.1). X.509 CRLs are written untagged; the tagged
 * other-revocation-info entries are kept as they came. Its holder writes it under an implicit [1]
 * tag.
 * <pre>
 * RevocationInfoChoices ::= SET OF RevocationInfoChoice
 * RevocationInfoChoice ::= CHOICE {
 *     crl CertificateList,
 *     other [1] IMPLICIT OtherRevocationInfoFormat }
 * </pre>
 */
public class RevocationInfoSet extends ASN1Encodable {
	ASN1EncodableVector crls = new ASN1EncodableVector();

	public RevocationInfoSet() {
	}

	/**
	 * Entries are stored as read, without decoding. get(i) decodes CertificateLists when asked, so
	 * a malformed CRL fails there and not here.
	 */
	public RevocationInfoSet(ASN1Set set) {
		for(int i = 0; i < set.size(); i++)
			crls.add(set.getObjectAt(i));
	}

	static public RevocationInfoSet getInstance(Object obj) {
		// A null argument is returned as null rather than rejected.
		if(obj == null || obj instanceof RevocationInfoSet)
			return (RevocationInfoSet)obj;
		if(obj instanceof ASN1Set)
			return new RevocationInfoSet((ASN1Set)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	static public RevocationInfoSet getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Set.getInstance(obj, explicit));
	}

	public void add(CertificateList crl) {
		crls.add(crl);
	}

	/**
	 * The entry at i: a CertificateList, or the tagged object of another format.
	 */
	public DEREncodable get(int i) {
		DEREncodable obj = crls.get(i);
		// A tagged entry is the [1] other form and is returned still tagged and undecoded. Every
		// untagged entry is taken as a CertificateList.
		if(obj instanceof ASN1TaggedObject)
			return obj;
		return CertificateList.getInstance(obj);
	}

	public int size() {
		return crls.size();
	}

	public DERObject toASN1Object() {
		// The output is a DER SET, so it is ordered by encoding, not by the order entries were
		// added.
		return new DERSet(crls);
	}
}
