/*
 * Defines CMS content-type and attribute identifiers, each of which appends one component to the
 * id_pkcs7 or id_pkcs9 arc inherited from BaseObjectIdentifiers.
 */
package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

public interface CMSObjectIdentifiers extends BaseObjectIdentifiers {
	
	//--------------------------------------------------------------------
	//   Cryptographic Message Syntax
	//--------------------------------------------------------------------

	// 1.2.840.113549.1.7
	public static final DERObjectIdentifier id_data                 = new DERObjectIdentifier(id_pkcs7 + ".1");
	/**
	 * Content types 2 through 6 follow id_data's 1, so id_signedData is "1.2.840.113549.1.7" +
	 * ".2", which gives "1.2.840.113549.1.7.2".
	 */
	public static final DERObjectIdentifier id_signedData           = new DERObjectIdentifier(id_pkcs7 + ".2");
	public static final DERObjectIdentifier id_envelopedData        = new DERObjectIdentifier(id_pkcs7 + ".3");
	public static final DERObjectIdentifier id_signedAndEnvelopedData   = new DERObjectIdentifier(id_pkcs7 + ".4");
	public static final DERObjectIdentifier id_digestedData         = new DERObjectIdentifier(id_pkcs7 + ".5");
	public static final DERObjectIdentifier id_encryptedData        = new DERObjectIdentifier(id_pkcs7 + ".6");

	//
	// pkcs-9 attributes
	//
	public static final DERObjectIdentifier id_contentType    = new DERObjectIdentifier(id_pkcs9 + ".3");
	/**
	 * Attributes use id_pkcs9 = "1.2.840.113549.1.9", so id_messageDigest resolves to
	 * "1.2.840.113549.1.9.4" and id_countersignature to "1.2.840.113549.1.9.6".
	 */
	public static final DERObjectIdentifier id_messageDigest  = new DERObjectIdentifier(id_pkcs9 + ".4");
	public static final DERObjectIdentifier id_signingTime	  = new DERObjectIdentifier(id_pkcs9 + ".5");
	public static final DERObjectIdentifier id_countersignature  = new DERObjectIdentifier(id_pkcs9 + ".6");
    
}
