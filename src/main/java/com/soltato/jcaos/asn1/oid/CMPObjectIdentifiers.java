/*
 * Defines CMP identifiers: the String arcs id_it, id_pkip and id_regCtrl, and DERObjectIdentifier
 * constants that append one component to them, such as id_it + ".13", which gives
 * "1.3.6.1.5.5.7.4.13". id_regCtrl_oldCertID is written out in full but equals id_regCtrl + ".5",
 * and id_ca_km_cert stands alone under a different arc. The objects are created once, when the
 * interface initializes.
 */
package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * This interface does not extend BaseObjectIdentifiers and declares its own id_pkix with the same
 * value. A type that implements both this and an interface inheriting BaseObjectIdentifiers must
 * qualify id_pkix, because the simple name would be ambiguous and fail to compile. id_it and
 * id_pkip are literals, so editing id_pkix does not change them.
 */
public interface CMPObjectIdentifiers {

	// 1.3.6.1.5.5.7.4
	public static final String id_it = "1.3.6.1.5.5.7.4";

	// 1.3.6.1.5.5.7
	public static final String id_pkix = "1.3.6.1.5.5.7";

	// 1.3.6.1.5.5.7.5
	public static final String id_pkip = "1.3.6.1.5.5.7.5";

	// 1.3.6.1.5.5.7.4.13
	public static final DERObjectIdentifier id_it_implicitConfirm = new DERObjectIdentifier(id_it + ".13");

	// 1.3.6.1.5.5.7.5.1.5
	public static final DERObjectIdentifier id_regCtrl_oldCertID = new DERObjectIdentifier("1.3.6.1.5.5.7.5.1.5");

	// 1.3.6.1.5.5.7.4.1
	public static final DERObjectIdentifier id_it_caProtEncCert = new DERObjectIdentifier(id_it + ".1");

	// 1.3.6.1.5.5.7.4.2
	public static final DERObjectIdentifier id_it_signKeyPairTypes = new DERObjectIdentifier(id_it + ".2");

	// 1.3.6.1.5.5.7.4.3
	public static final DERObjectIdentifier id_it_encKeyPairTypes = new DERObjectIdentifier(id_it + ".3");

	// 1.3.6.1.5.5.7.4.4
	public static final DERObjectIdentifier id_it_preferredSymmAlg = new DERObjectIdentifier(id_it + ".4");

	// 1.3.6.1.5.5.7.4.5
	public static final DERObjectIdentifier id_it_caKeyUpdateInfo = new DERObjectIdentifier(id_it + ".5");

	// 1.3.6.1.5.5.7.4.6
	public static final DERObjectIdentifier id_it_currentCRL = new DERObjectIdentifier(id_it + ".6");

	// 1.3.6.1.5.5.7.4.7
	public static final DERObjectIdentifier id_it_unsupportedOIDs = new DERObjectIdentifier(id_it + ".7");

	// 1.3.6.1.5.5.7.4.10
	public static final DERObjectIdentifier id_it_keyPairParamReq = new DERObjectIdentifier(id_it + ".10");

	// 1.3.6.1.5.5.7.4.11
	public static final DERObjectIdentifier id_it_keyPairParamRep = new DERObjectIdentifier(id_it + ".11");

	// 1.3.6.1.5.5.7.4.12
	public static final DERObjectIdentifier id_it_revPassphrase = new DERObjectIdentifier(id_it + ".12");

	// 1.3.6.1.5.5.7.4.14
	public static final DERObjectIdentifier id_it_confirmWaitTime = new DERObjectIdentifier(id_it + ".14");

	// 1.3.6.1.5.5.7.4.15
	public static final DERObjectIdentifier id_it_origPKIMessage = new DERObjectIdentifier(id_it + ".15");

	// 1.3.6.1.5.5.7.4.16
	public static final DERObjectIdentifier id_it_suppLangTags = new DERObjectIdentifier(id_it + ".16");

	// 1.3.6.1.5.5.7.5.1
	public static final String id_regCtrl = id_pkip + ".1";

	// 1.3.6.1.5.5.7.5.1.4
	public static final DERObjectIdentifier id_regCtrl_pkiArchiveOptions = new DERObjectIdentifier(id_regCtrl + ".4");

	// 1.3.6.1.5.5.7.5.1.6
	public static final DERObjectIdentifier id_regCtrl_protocolEncrKey = new DERObjectIdentifier(id_regCtrl + ".6");

	// 1.2.410.200005.1.10.1
	public static final DERObjectIdentifier id_ca_km_cert = new DERObjectIdentifier("1.2.410.200005.1.10.1");
}
