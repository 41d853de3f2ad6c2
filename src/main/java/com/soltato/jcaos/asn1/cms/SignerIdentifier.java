/*
 * Holds a signer identifier as an ASN.1 CHOICE: an IssuerAndSerialNumber encoded untagged, or raw
 * key-identifier bytes held as an octet string and encoded under implicit context tag 0.
 * getInstance and toASN1Object are the two directions of this mapping.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class SignerIdentifier extends ASN1Encodable implements ASN1Choice {
	DEREncodable identifier;
	
	public SignerIdentifier(IssuerAndSerialNumber id) {
		this.identifier = id;
	}
	
	public DEREncodable getIdentifier() {
		return this.identifier;
	}
	
	/**
	 * The bytes become a DEROctetString, which toASN1Object later places under tag 0.
	 */
	public SignerIdentifier(byte[] id) {
		this.identifier = new DEROctetString(id);
	}
	
	static public SignerIdentifier getInstance(ASN1TaggedObject obj, boolean explicit) {
		// The inner object is cast to ASN1Sequence, so only the issuer-and-serial form decodes
		// through this path; the explicit flag is not used.
		return getInstance((ASN1Sequence)obj.getObject());
	}
	
	static public SignerIdentifier getInstance(Object obj) {
		if(obj instanceof SignerIdentifier)
			return (SignerIdentifier)obj;
		// An IssuerAndSerialNumber is tested before the generic sequence case; a tagged object is
		// read as an implicitly tagged octet string and its bytes are rewrapped.
		if(obj instanceof IssuerAndSerialNumber)
			return new SignerIdentifier((IssuerAndSerialNumber)obj);
		else
		if(obj instanceof ASN1Sequence)
			return new SignerIdentifier(IssuerAndSerialNumber.getInstance(obj));
		else
		if(obj instanceof DEROctetString)
			return new SignerIdentifier(((DEROctetString)obj).getOctets());
		else
		if(obj instanceof ASN1TaggedObject)
			return new SignerIdentifier(ASN1OctetString.getInstance((ASN1TaggedObject)obj, false).getOctets());

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DERObject toASN1Object() {
		// Every identifier that is not an IssuerAndSerialNumber is an octet string by
		// construction, hence the tag 0 fallback.
		if(identifier instanceof IssuerAndSerialNumber)
			return ((IssuerAndSerialNumber)identifier).toASN1Object();
		else
			return new DERTaggedObject(false, 0, identifier);
	}
}
