/*
 * Wraps a CMS attribute, a type OID with a set of values, and gives DER-encoded access to each
 * value. An instance is built from a DER sequence, encoded bytes, an existing ASN.1 attribute, or
 * an OID plus one encoded value. getInstance picks among these by the argument's runtime type.
 */
package com.soltato.jcaos.cms;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.io.IOException;

public class Attribute {

	com.soltato.jcaos.asn1.cms.Attribute asn1Object;

	public Attribute(DERSequence seq) {
		this(com.soltato.jcaos.asn1.cms.Attribute.getInstance(seq));
	}

	public static Attribute getInstance(Object obj) throws IOException {
		// An existing wrapper is returned as is, not copied, so callers share its ASN.1 object.
		if (obj instanceof Attribute) {
			return (Attribute) obj;
		} else if (obj instanceof byte[]) {
			return new Attribute((byte[]) obj);
		} else if (obj instanceof DERSequence) {
			return new Attribute((DERSequence) obj);
		} else if (obj instanceof com.soltato.jcaos.asn1.cms.Attribute) {
			return new Attribute((com.soltato.jcaos.asn1.cms.Attribute) obj);
		} else
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public Attribute(com.soltato.jcaos.asn1.cms.Attribute asn1Object) {
		this.asn1Object = asn1Object;
	}

	public static Attribute getInstance(byte[] asn1Encoded) throws IOException {
		return new Attribute(asn1Encoded);
	}

	/**
	 * The data must hold one DER-encoded object, which becomes the sole value; bytes after it are
	 * not read.
	 */
	public Attribute(String oid, byte[] data) throws IOException {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(new ASN1InputStream(data).readObject());
		asn1Object = new com.soltato.jcaos.asn1.cms.Attribute(oid, vec);
	}

	public Attribute(byte[] asn1Encoded) throws IOException {
		this(com.soltato.jcaos.asn1.cms.Attribute.getInstance(new ASN1InputStream(asn1Encoded)
				.readObject()));
	}

	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}

	public String getType() {
		return asn1Object.getAttrType().getId();
	}

	/**
	 * Each value is encoded again in DER, so a value parsed from another encoding comes back in
	 * DER form.
	 */
	public byte[] getValue(int index) {
		return asn1Object.getAttrValues().get(index).getDERObject().getDEREncoded();
	}

	public int getValueSize() {
		return asn1Object.getAttrValues().size();
	}

	public com.soltato.jcaos.asn1.cms.Attribute toASN1Object() {
		return asn1Object;
	}

}
