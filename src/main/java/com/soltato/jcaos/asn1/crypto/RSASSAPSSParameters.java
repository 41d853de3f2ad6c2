package com.soltato.jcaos.asn1.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#1 (RFC 8017 A.2.3) parameters of RSASSA-PSS.
 *
 * <pre>
 * RSASSA-PSS-params ::= SEQUENCE {
 *      hashAlgorithm      [0] HashAlgorithm     DEFAULT sha1,
 *      maskGenAlgorithm   [1] MaskGenAlgorithm  DEFAULT mgf1SHA1,
 *      saltLength         [2] INTEGER           DEFAULT 20,
 *      trailerField       [3] TrailerField      DEFAULT trailerFieldBC }
 * </pre>
 * The tags are explicit. A field left at its default is absent, and its getter returns null.
 */
public class RSASSAPSSParameters extends ASN1Encodable {
	AlgorithmIdentifier hashAlgorithm;
	AlgorithmIdentifier maskGenAlgorithm;
	DERInteger saltLength;
	DERInteger trailerField;

	static public RSASSAPSSParameters getInstance(ASN1TaggedObject obj, boolean explicit) {
		return new RSASSAPSSParameters(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * A null argument gives null back. An existing instance is returned as it is.
	 */
	static public RSASSAPSSParameters getInstance(Object obj) {
		if(obj == null || obj instanceof RSASSAPSSParameters)
			return (RSASSAPSSParameters)obj;
		if(obj instanceof ASN1Sequence)
			return new RSASSAPSSParameters((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * @param hashAlgorithm hash (null: sha1)
	 * @param maskGenAlgorithm mask generation function (null: mgf1SHA1)
	 * @param saltLength salt length in bytes (null: 20)
	 * @param trailerField trailer field (null: 1, trailerFieldBC)
	 */
	public RSASSAPSSParameters(AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier maskGenAlgorithm,
			DERInteger saltLength, DERInteger trailerField) {
		// Values are kept as given. A null argument leaves that field at its DEFAULT and out of
		// the encoding.
		this.hashAlgorithm = hashAlgorithm;
		this.maskGenAlgorithm = maskGenAlgorithm;
		this.saltLength = saltLength;
		this.trailerField = trailerField;
	}

	public RSASSAPSSParameters(ASN1Sequence seq) {
		// Only an upper bound is checked. An empty sequence means SHA-1, MGF1 with SHA-1, a
		// 20-byte salt and trailer field 1.
		if(seq.size() > 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSASSA-PSS-params"));

		// Fields are matched by tag number, not position. If a tag is repeated, the later element
		// wins, and tags above 3 are rejected.
		for(int i = 0; i < seq.size(); i++) {
			ASN1TaggedObject o = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
			switch(o.getTagNo()) {
			case 0:
				hashAlgorithm = AlgorithmIdentifier.getInstance(o, true);
				break;
			case 1:
				maskGenAlgorithm = AlgorithmIdentifier.getInstance(o, true);
				break;
			case 2:
				// The tag is explicit, so the INTEGER is read from inside [2].
				saltLength = DERInteger.getInstance(o, true);
				break;
			case 3:
				trailerField = DERInteger.getInstance(o, true);
				break;
			default:
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSASSA-PSS-params"));
			}
		}
	}

	public AlgorithmIdentifier getHashAlgorithm() {
		return hashAlgorithm;
	}

	public AlgorithmIdentifier getMaskGenAlgorithm() {
		return maskGenAlgorithm;
	}

	public DERInteger getSaltLength() {
		return saltLength;
	}

	public DERInteger getTrailerField() {
		return trailerField;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		// Only the null fields are omitted. The rest are written in tag order 0 to 3.
		if(hashAlgorithm != null)
			v.add(new DERTaggedObject(true, 0, hashAlgorithm));
		if(maskGenAlgorithm != null)
			v.add(new DERTaggedObject(true, 1, maskGenAlgorithm));
		if(saltLength != null)
			v.add(new DERTaggedObject(true, 2, saltLength));
		if(trailerField != null)
			v.add(new DERTaggedObject(true, 3, trailerField));

		return new DERSequence(v);
	}
}
