package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * An interface to OIDs for certificate trust lists
 */
public interface CTLObjectIdentifiers extends BaseObjectIdentifiers {

	// 1.2.410.200004.8.1.1.1
	public static final DERObjectIdentifier electronic_civil_application = new DERObjectIdentifier(id_KISA + ".8.1.1.1");

	// 1.2.410.200004.8.1.2.1
	public static final DERObjectIdentifier pkiCTL = new DERObjectIdentifier(id_KISA + ".8.1.2.1");

	// 1.2.410.200004.8.1.3.1
	public static final DERObjectIdentifier certificateTrustList = new DERObjectIdentifier(id_KISA + ".8.1.3.1");

	// 1.3.6.1.4.1.311.10.1
	public static final DERObjectIdentifier cTL = new DERObjectIdentifier("1.3.6.1.4.1.311.10.1");
}
