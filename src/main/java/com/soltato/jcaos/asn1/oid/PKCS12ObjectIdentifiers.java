/*
 * Defines PKCS#12 object identifiers as interface constants built by string concatenation from the
 * id_pkcs_12 and id_pkcs9 arcs inherited from BaseObjectIdentifiers. Each group has a String
 * prefix, and its DERObjectIdentifier members append one more arc to it.
 */
package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * PKCS#12 (RFC 7292) identifiers: the PBE algorithms (id_pkcs_12 .1), the bag types (.10.1) and the
 * certificate type of a CertBag (PKCS#9 certTypes, 1.2.840.113549.1.9.22).
 */
public interface PKCS12ObjectIdentifiers extends BaseObjectIdentifiers {

	// 1.2.840.113549.1.12.1
	public static final String pkcs_12PbeIds = id_pkcs_12 + ".1";

	/**
	 * Each identifier appends the algorithm number to the PBE arc; for example,
	 * pbeWithSHAAnd3_KeyTripleDES_CBC is 1.2.840.113549.1.12.1.3.
	 */
	public static final DERObjectIdentifier pbeWithSHAAnd128BitRC4          = new DERObjectIdentifier(pkcs_12PbeIds + ".1");
	public static final DERObjectIdentifier pbeWithSHAAnd40BitRC4           = new DERObjectIdentifier(pkcs_12PbeIds + ".2");
	public static final DERObjectIdentifier pbeWithSHAAnd3_KeyTripleDES_CBC = new DERObjectIdentifier(pkcs_12PbeIds + ".3");
	public static final DERObjectIdentifier pbeWithSHAAnd2_KeyTripleDES_CBC = new DERObjectIdentifier(pkcs_12PbeIds + ".4");
	public static final DERObjectIdentifier pbeWithSHAAnd128BitRC2_CBC      = new DERObjectIdentifier(pkcs_12PbeIds + ".5");
	public static final DERObjectIdentifier pbeWithSHAAnd40BitRC2_CBC       = new DERObjectIdentifier(pkcs_12PbeIds + ".6");

	// 1.2.840.113549.1.12.10.1
	public static final String bagtypes = id_pkcs_12 + ".10.1";

	/**
	 * The bag types append .1 to .6 to the bag arc, so certBag is 1.2.840.113549.1.12.10.1.3.
	 */
	public static final DERObjectIdentifier keyBag              = new DERObjectIdentifier(bagtypes + ".1");
	public static final DERObjectIdentifier PKCS8ShroudedKeyBag = new DERObjectIdentifier(bagtypes + ".2");
	public static final DERObjectIdentifier certBag             = new DERObjectIdentifier(bagtypes + ".3");
	public static final DERObjectIdentifier crlBag              = new DERObjectIdentifier(bagtypes + ".4");
	public static final DERObjectIdentifier secretBag           = new DERObjectIdentifier(bagtypes + ".5");
	public static final DERObjectIdentifier safeContentsBag     = new DERObjectIdentifier(bagtypes + ".6");

	// 1.2.840.113549.1.9.22 certTypes
	public static final String certTypes = id_pkcs9 + ".22";

	/**
	 * These are the certificate types under the certTypes arc; for example, x509Certificate is
	 * 1.2.840.113549.1.9.22.1.
	 */
	public static final DERObjectIdentifier x509Certificate  = new DERObjectIdentifier(certTypes + ".1");
	public static final DERObjectIdentifier sdsiCertificate  = new DERObjectIdentifier(certTypes + ".2");
}
