/*
 * Names one certificate by issuer Name and serial number, built from a Name and a BigInteger or
 * parsed from a two-element SEQUENCE. It encodes both back in that order.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

/**
 * A CMS IssuerAndSerialNumber (RFC 5652 section 10.2.4): a certificate named by its issuer's
 * distinguished name and its serial number.
 * <pre>
 * IssuerAndSerialNumber ::= SEQUENCE {
 *     issuer Name,
 *     serialNumber CertificateSerialNumber }
 * </pre>
 */
public class IssuerAndSerialNumber extends ASN1Encodable {
	Name issuer;
	DERInteger serialNumber;

	/**
	 * The serial number is wrapped as a DERInteger here, so getSerialNumber returns the same type
	 * whether the object was built or parsed.
	 */
	public IssuerAndSerialNumber(Name issuer, BigInteger serialNumber) {
		this.issuer = issuer;
		this.serialNumber = new DERInteger(serialNumber);
	}

	public IssuerAndSerialNumber(ASN1Sequence seq) {
		// Exactly two elements are accepted; anything else is rejected before the issuer is read.
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuerAndSerialNumber"));
		issuer = Name.getInstance(seq.getObjectAt(0));
		serialNumber = DERInteger.getInstance(seq.getObjectAt(1));
	}

	static public IssuerAndSerialNumber getInstance(Object obj) {
		if(obj == null || obj instanceof IssuerAndSerialNumber)
			return (IssuerAndSerialNumber)obj;
		if(obj instanceof ASN1Sequence)
			return new IssuerAndSerialNumber((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * With explicit true the tag wraps the whole SEQUENCE; with false it takes the place of the
	 * SEQUENCE tag, as when this structure sits under an implicit tag.
	 */
	static public IssuerAndSerialNumber getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public Name getIssuer() {
		return issuer;
	}

	public DERInteger getSerialNumber() {
		return serialNumber;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(issuer);
		v.add(serialNumber);
		return new DERSequence(v);
	}
}
