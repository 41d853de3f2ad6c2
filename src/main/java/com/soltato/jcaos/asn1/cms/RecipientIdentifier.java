/*
 * Holds one recipient identifier as an ASN.1 CHOICE: an IssuerSerialId carried untagged, or one of
 * four recipient-info structures carried under implicit context tags 1 to 4. getInstance picks the
 * constructor from the decoded object's Java type or tag number, and toASN1Object reverses that
 * mapping, so the tag numbers in the two methods must stay in step.
 */
package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.KEKRecipientInfo;
import org.bouncycastle.asn1.cms.KeyAgreeRecipientInfo;
import org.bouncycastle.asn1.cms.OtherRecipientInfo;
import org.bouncycastle.asn1.cms.PasswordRecipientInfo;
import com.soltato.jcaos.resources.Resource;

public class RecipientIdentifier extends ASN1Encodable implements ASN1Choice {
	/**
	 * Holds one of the five accepted types, set only by the constructors, so its runtime type
	 * alone decides which encoding toASN1Object produces.
	 */
	DEREncodable identifier;
	
	public DEREncodable getIdentifier() {
		return this.identifier;
	}
	
	/**
	 * The explicit flag is not consulted; the tagged object's inner object is handed to the
	 * general getInstance.
	 */
	static public RecipientIdentifier getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(obj.getObject());
	}
	
	static public RecipientIdentifier getInstance(Object obj) {
		// Checks run in order: an existing instance is returned as is, a bare sequence is read as
		// an IssuerSerialId, and a tagged object is read implicitly by its tag number. Tag 0, tags
		// above 4 and any other type reach the exception at the end.
		if(obj instanceof RecipientIdentifier)
			return (RecipientIdentifier)obj;
		else
		if(obj instanceof IssuerSerialId)
			return new RecipientIdentifier((IssuerSerialId)obj);
		else
		if(obj instanceof ASN1Sequence)
			return new RecipientIdentifier(IssuerSerialId.getInstance((ASN1Sequence)obj));
		else
		if(obj instanceof ASN1TaggedObject)
		{
			ASN1TaggedObject taggedObj = (ASN1TaggedObject)obj;
			if(taggedObj.getTagNo() == 1) {
				return new RecipientIdentifier(KeyAgreeRecipientInfo.getInstance(taggedObj, false));
			} else
			if(taggedObj.getTagNo() == 2) {
				return new RecipientIdentifier(KEKRecipientInfo.getInstance(taggedObj, false));
			} else
			if(taggedObj.getTagNo() == 3) {
				return new RecipientIdentifier(PasswordRecipientInfo.getInstance(taggedObj, false));
			} else
			if(taggedObj.getTagNo() == 4) {
				return new RecipientIdentifier(OtherRecipientInfo.getInstance(taggedObj, false));
			}
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public RecipientIdentifier(IssuerSerialId id) {
		this.identifier = id;
	}
	
	public RecipientIdentifier(KeyAgreeRecipientInfo id) {
		this.identifier = id;
	}
	
	public RecipientIdentifier(KEKRecipientInfo id) {
		this.identifier = id;
	}
	
	public RecipientIdentifier(PasswordRecipientInfo id) {
		this.identifier = id;
	}
	
	public RecipientIdentifier(OtherRecipientInfo id) {
		this.identifier = id;
	}
	 
	/**
	 * Anything not matched by the first four tests is written under tag 4, which is where an
	 * OtherRecipientInfo lands; each tag here matches the tag getInstance checks, so a
	 * KEKRecipientInfo written under tag 2 decodes back as one.
	 */
	public DERObject toASN1Object() {
		if(identifier instanceof IssuerSerialId)
			return ((IssuerSerialId)identifier).toASN1Object();
		else
		if(identifier instanceof KeyAgreeRecipientInfo)
			return new DERTaggedObject(false, 1, identifier);
		else
		if(identifier instanceof KEKRecipientInfo)
			return new DERTaggedObject(false, 2, identifier);
		else
		if(identifier instanceof PasswordRecipientInfo)
			return new DERTaggedObject(false, 3, identifier);
		else
			return new DERTaggedObject(false, 4, identifier);
	}
}
