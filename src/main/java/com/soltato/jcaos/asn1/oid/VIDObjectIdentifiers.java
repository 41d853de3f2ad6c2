/*
 * Defines identifiers under id_npki = id_KISA + ".10", which is "1.2.410.200004.10". The String
 * arc id_attribute adds ".1" to it, and three DERObjectIdentifier constants nest below
 * id_kisa_identifyData.
 */
package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * id_VID, id_EncryptedVID and id_randomNum concatenate a DERObjectIdentifier with a String. Their
 * values therefore depend on that object's toString returning the dotted identifier, as in
 * "1.2.410.200004.10.1.1" + ".1".
 */
public interface VIDObjectIdentifiers extends BaseObjectIdentifiers {
	
	// 1.2.410.200004.10
	public static final String id_npki = id_KISA + ".10";

	// 1.2.410.200004.10.1
	public static final String id_attribute = id_npki + ".1";
	
	// id-kisa-identifyData 
	// 1.2.410.200004.10.1.1
	public static final DERObjectIdentifier id_kisa_identifyData  = new DERObjectIdentifier(id_attribute + ".1");
	
	// 1.2.410.200004.10.1.1.1
	public static final DERObjectIdentifier id_VID  = new DERObjectIdentifier(id_kisa_identifyData + ".1");
	
	// Encrypted ID
	// 1.2.410.200004.10.1.1.2
	public static final DERObjectIdentifier id_EncryptedVID  = new DERObjectIdentifier(id_kisa_identifyData + ".2");
	
	// Random Number
	// 1.2.410.200004.10.1.1.3
	public static final DERObjectIdentifier id_randomNum  = new DERObjectIdentifier(id_kisa_identifyData + ".3");
}
