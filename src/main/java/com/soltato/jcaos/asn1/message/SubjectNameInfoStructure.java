/*
 * Decodes a certificate-request subject record from an ASN.1 SEQUENCE of seven required positional
 * elements followed by tagged optional ones, and re-encodes it. The sequence constructor reads
 * indices 0 to 6 in fixed order, then dispatches each later element on its tag number 0 to 3.
 * toASN1Object writes the same positions and emits each optional field under its tag only when it
 * is non-null. String fields are held as DERString and cast to ASN1Encodable for encoding.
 */
package com.soltato.jcaos.asn1.message;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

/**
 * The subject of a certificate request in a message (message.SubjectNameInfo): its distinguished
 * name, the parts of it as strings and the key usage, path length and e-mail it asks for.
 * <pre>
 * SubjectNameInfo ::= SEQUENCE {
 *     version INTEGER,
 *     content OCTET STRING,
 *     name Name,
 *     commonName UTF8String,
 *     organization UTF8String,
 *     organizationUnit UTF8String,
 *     locality UTF8String,
 *     stateOrProvince [0] EXPLICIT UTF8String OPTIONAL,
 *     keyUsage [1] EXPLICIT INTEGER OPTIONAL,
 *     pathLength [2] EXPLICIT INTEGER OPTIONAL,
 *     email [3] EXPLICIT UTF8String OPTIONAL }
 * </pre>
 */
public class SubjectNameInfoStructure extends ASN1Encodable {
	DERInteger version;
	ASN1OctetString content;
	Name name;
	DERString commonName;
	DERString organization;
	DERString organizationUnit;
	DERString locality;
	DERString stateOrProvince;
	DERInteger keyUsage;
	DERInteger pathLength;
	DERString email;

	public SubjectNameInfoStructure(ASN1Sequence seq) {
		// Only a lower bound of seven is checked; for example, a 9-element sequence carries two
		// optional fields, at indices 7 and 8.
		if(seq.size() < 7)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SubjectNameInfo"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		content = ASN1OctetString.getInstance(seq.getObjectAt(1));
		name = Name.getInstance(seq.getObjectAt(2));
		// String fields are taken by cast rather than by a getInstance conversion. Any element
		// whose class implements DERString is therefore accepted, and any other raises
		// ClassCastException.
		commonName = (DERString)seq.getObjectAt(3);
		organization = (DERString)seq.getObjectAt(4);
		organizationUnit = (DERString)seq.getObjectAt(5);
		locality = (DERString)seq.getObjectAt(6);
		for(int i = 7; i < seq.size(); i++) {
			// Trailing elements must be tagged. Their order is free, and a repeated tag keeps the
			// last value.
			ASN1TaggedObject tagged = (ASN1TaggedObject)seq.getObjectAt(i);
			switch(tagged.getTagNo()) {
			case 0: stateOrProvince = (DERString)tagged.getObject(); break;
			case 1: keyUsage = DERInteger.getInstance(tagged.getObject()); break;
			case 2: pathLength = DERInteger.getInstance(tagged.getObject()); break;
			case 3: email = (DERString)tagged.getObject(); break;
			// A tag number above 3 rejects the whole sequence.
			default: throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SubjectNameInfo"));
			}
		}
	}

	static public SubjectNameInfoStructure getInstance(Object obj) {
		if(obj == null || obj instanceof SubjectNameInfoStructure)
			return (SubjectNameInfoStructure)obj;
		if(obj instanceof ASN1Sequence)
			return new SubjectNameInfoStructure((ASN1Sequence)obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() { return version; }

	public ASN1OctetString getContent() { return content; }

	public Name getName() { return name; }

	public DERString getCommonName() { return commonName; }

	public DERString getOrganization() { return organization; }

	public DERString getOrganizationUnit() { return organizationUnit; }

	public DERString getLocality() { return locality; }

	public DERString getStateOrProvince() { return stateOrProvince; }

	public DERInteger getKeyUsage() { return keyUsage; }

	public DERInteger getPathLength() { return pathLength; }

	public DERString getEmail() { return email; }

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(content);
		v.add(name);
		v.add((ASN1Encodable)commonName);
		v.add((ASN1Encodable)organization);
		v.add((ASN1Encodable)organizationUnit);
		v.add((ASN1Encodable)locality);
		// Optional fields are written in tag order 0 to 3, so a parsed sequence with tags [3][1]
		// is re-encoded as [1][3].
		if(stateOrProvince != null)
			v.add(new DERTaggedObject(true, 0, (ASN1Encodable)stateOrProvince));
		if(keyUsage != null)
			v.add(new DERTaggedObject(true, 1, keyUsage));
		if(pathLength != null)
			v.add(new DERTaggedObject(true, 2, pathLength));
		if(email != null)
			v.add(new DERTaggedObject(true, 3, (ASN1Encodable)email));
		return new DERSequence(v);
	}
}
