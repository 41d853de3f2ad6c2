/*
 * Holds the three optional RSAES-OAEP parameters and converts them between Java fields and an
 * ASN.1 SEQUENCE of explicitly tagged AlgorithmIdentifiers. Parsing goes through getInstance or
 * the sequence constructor, which dispatches each element by its tag number. Encoding goes through
 * toASN1Object, which writes back only the fields that are non-null. A null field therefore stands
 * for the DEFAULT both after parsing and when passed to the field constructor, so a
 * decode-then-encode round trip keeps the same set of elements.
 */
package com.soltato.jcaos.asn1.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#1 (RFC 8017 A.2.1) parameters of RSAES-OAEP.
 *
 * <pre>
 * RSAES-OAEP-params ::= SEQUENCE {
 *      hashAlgorithm      [0] HashAlgorithm     DEFAULT sha1,
 *      maskGenAlgorithm   [1] MaskGenAlgorithm  DEFAULT mgf1SHA1,
 *      pSourceAlgorithm   [2] PSourceAlgorithm  DEFAULT pSpecifiedEmpty }
 * </pre>
 * The tags are explicit. A field left at its default is absent, and its getter returns null.
 */
public class RSAESOAEPParams extends ASN1Encodable {
	AlgorithmIdentifier hashAlgorithm;
	AlgorithmIdentifier maskGenAlgorithm;
	AlgorithmIdentifier pSourceAlgorithm;

	/**
	 * The tagged object is unwrapped to a SEQUENCE according to explicit and then handed to the
	 * sequence constructor, so the same format checks apply here.
	 */
	static public RSAESOAEPParams getInstance(ASN1TaggedObject obj, boolean explicit) {
		return new RSAESOAEPParams(ASN1Sequence.getInstance(obj, explicit));
	}

	static public RSAESOAEPParams getInstance(Object obj) {
		// null is passed through and an existing instance is returned as is; anything that is
		// neither this type nor a sequence is rejected rather than converted.
		if(obj == null || obj instanceof RSAESOAEPParams)
			return (RSAESOAEPParams)obj;
		if(obj instanceof ASN1Sequence)
			return new RSAESOAEPParams((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * @param hashAlgorithm hash (null: sha1)
	 * @param maskGenAlgorithm mask generation function (null: mgf1SHA1)
	 * @param pSourceAlgorithm source of the label (null: pSpecifiedEmpty)
	 */
	public RSAESOAEPParams(AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier maskGenAlgorithm,
			AlgorithmIdentifier pSourceAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
		this.maskGenAlgorithm = maskGenAlgorithm;
		this.pSourceAlgorithm = pSourceAlgorithm;
	}

	public RSAESOAEPParams(ASN1Sequence seq) {
		// There is at most one element per field. An empty sequence is accepted and leaves all
		// three fields null, which means every default applies.
		if(seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSAES-OAEP-params"));

		for(int i = 0; i < seq.size(); i++) {
			// Every element must be tagged. The order of the tags is not checked, and a repeated
			// tag overwrites the earlier value.
			ASN1TaggedObject o = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
			switch(o.getTagNo()) {
			case 0:
				hashAlgorithm = AlgorithmIdentifier.getInstance(o, true);
				break;
			case 1:
				maskGenAlgorithm = AlgorithmIdentifier.getInstance(o, true);
				break;
			case 2:
				pSourceAlgorithm = AlgorithmIdentifier.getInstance(o, true);
				break;
			default:
				// Any tag number other than 0, 1 or 2 rejects the whole sequence.
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RSAES-OAEP-params"));
			}
		}
	}

	public AlgorithmIdentifier getHashAlgorithm() {
		return hashAlgorithm;
	}

	public AlgorithmIdentifier getMaskGenAlgorithm() {
		return maskGenAlgorithm;
	}

	public AlgorithmIdentifier getPSourceAlgorithm() {
		return pSourceAlgorithm;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		// Tags are always emitted in 0, 1, 2 order, whatever order they were parsed in. For
		// example, a parsed sequence [2][0] is re-encoded as [0][2].
		if(hashAlgorithm != null)
			v.add(new DERTaggedObject(true, 0, hashAlgorithm));
		if(maskGenAlgorithm != null)
			v.add(new DERTaggedObject(true, 1, maskGenAlgorithm));
		if(pSourceAlgorithm != null)
			v.add(new DERTaggedObject(true, 2, pSourceAlgorithm));

		return new DERSequence(v);
	}
}
