package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * PKCS#5 (RFC 8018) password-based encryption identifiers, built on id_pkcs5 from
 * BaseObjectIdentifiers.
 */
public interface PKCS5ObjectIdentifiers extends BaseObjectIdentifiers {

	// 1.2.840.113549.1.5.3
	public static final DERObjectIdentifier pbeWithMD5AndDES_CBC   = new DERObjectIdentifier(id_pkcs5 + ".3");
	// 1.2.840.113549.1.5.10
	public static final DERObjectIdentifier pbeWithSHA1AndDES_CBC  = new DERObjectIdentifier(id_pkcs5 + ".10");
	// 1.2.840.113549.1.5.12
	public static final DERObjectIdentifier id_PBKDF2              = new DERObjectIdentifier(id_pkcs5 + ".12");
	// 1.2.840.113549.1.5.13
	public static final DERObjectIdentifier id_PBES2               = new DERObjectIdentifier(id_pkcs5 + ".13");
}
