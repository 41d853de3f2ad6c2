/*
 * Holds a SignedAndEnvelopedData structure and remembers whether it arrived inside a ContentInfo,
 * so that getEncoded gives back the same form. Bytes are told apart by the size of their top-level
 * SEQUENCE. The ContentInfo paths reject any content type other than id_signedAndEnvelopedData
 * with an IllegalArgumentException.
 */
package com.soltato.jcaos.cms;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.SignedAndEnvelopedDataStructure;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;

import java.io.IOException;

/**
 * A PKCS#7 SignedAndEnvelopedData (RFC 2315 section 11), bare or wrapped in a ContentInfo, as
 * SignedAndEnvelopedDataGenerator makes it.
 */
public class SignedAndEnvelopedData {
	SignedAndEnvelopedDataStructure structure;
	/**
	 * Set by every constructor: true only for input read from a ContentInfo.
	 */
	boolean wrapped;

	public SignedAndEnvelopedData(SignedAndEnvelopedDataStructure structure) {
		this.structure = structure;
		this.wrapped = false;
	}

	public SignedAndEnvelopedData(ContentInfo ci) {
		if(!ci.getContentType().equals(CMSObjectIdentifiers.id_signedAndEnvelopedData))
			throw new IllegalArgumentException("The input data is not signedAndEnvelopedData.");
		this.structure = SignedAndEnvelopedDataStructure.getInstance(ci.getContent());
		this.wrapped = true;
	}

	public SignedAndEnvelopedData(byte[] encoded) throws IOException {
		// The top-level object must be a SEQUENCE for the size test below.
		DERObject obj = new ASN1InputStream(encoded).readObject();
		// A ContentInfo has two elements, a bare SignedAndEnvelopedData at least five.
		if(((ASN1Sequence)obj).size() == 2) {
			ContentInfo ci = ContentInfo.getInstance(obj);
			if(!ci.getContentType().equals(CMSObjectIdentifiers.id_signedAndEnvelopedData))
				throw new IllegalArgumentException("The input data is not signedAndEnvelopedData.");
			this.structure = SignedAndEnvelopedDataStructure.getInstance(ci.getContent());
			this.wrapped = true;
		} else {
			this.structure = SignedAndEnvelopedDataStructure.getInstance(obj);
			this.wrapped = false;
		}
	}

	public static SignedAndEnvelopedData getInstance(Object obj) throws IOException {
		if(obj instanceof SignedAndEnvelopedData)
			return (SignedAndEnvelopedData)obj;
		if(obj instanceof byte[])
			return new SignedAndEnvelopedData((byte[])obj);
		if(obj instanceof ContentInfo)
			return new SignedAndEnvelopedData((ContentInfo)obj);
		if(obj instanceof SignedAndEnvelopedDataStructure)
			return new SignedAndEnvelopedData((SignedAndEnvelopedDataStructure)obj);
		// Null also ends here, as it matches none of the instanceof tests.
		throw new IllegalArgumentException("unknown object.");
	}

	public byte[] getEncoded() throws IOException {
		// For example, bytes of a two-element ContentInfo set wrapped, so the output is again a
		// ContentInfo, while a bare structure is encoded bare.
		if(wrapped)
			return new ContentInfo(CMSObjectIdentifiers.id_signedAndEnvelopedData, structure).getDEREncoded();
		return structure.getDEREncoded();
	}

	/**
	 * Returns the inner structure without any ContentInfo wrapper, whatever wrapped says.
	 */
	public SignedAndEnvelopedDataStructure toASN1Object() {
		return structure;
	}
}
