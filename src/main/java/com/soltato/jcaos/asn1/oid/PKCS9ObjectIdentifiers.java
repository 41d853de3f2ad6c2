package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * PKCS#9 (RFC 2985) attribute types, built on id_pkcs9 from BaseObjectIdentifiers.
 */
public interface PKCS9ObjectIdentifiers extends BaseObjectIdentifiers {

	// 1.2.840.113549.1.9.7
	public static final DERObjectIdentifier pkcs_9_at_challengePassword = new DERObjectIdentifier(id_pkcs9 + ".7");
	// 1.2.840.113549.1.9.14
	public static final DERObjectIdentifier pkcs_9_at_extensionRequest  = new DERObjectIdentifier(id_pkcs9 + ".14");
	// 1.2.840.113549.1.9.20
	public static final DERObjectIdentifier pkcs_9_at_friendlyName      = new DERObjectIdentifier(id_pkcs9 + ".20");
	// 1.2.840.113549.1.9.21
	public static final DERObjectIdentifier pkcs_9_at_localKeyId        = new DERObjectIdentifier(id_pkcs9 + ".21");
}
