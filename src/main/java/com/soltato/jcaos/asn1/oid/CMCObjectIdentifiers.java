/*
 * Defines CMC identifiers as DERObjectIdentifier constants built on String arcs. id_cmc and id_cct
 * extend id_pkix, and each identifier appends one more component to id_cmc, id_cct or id_kp. For
 * example, id_cmc + ".6" gives "1.3.6.1.5.5.7.7.6", and id_kp + ".27" gives "1.3.6.1.5.5.7.3.27".
 */
package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * Extends BaseObjectIdentifiers so that id_pkix and id_kp resolve by simple name. id_cct_PKIData
 * and id_cct_PKIResponse differ only in the last component, 2 versus 3, so they compare unequal
 * under equals.
 */
public interface CMCObjectIdentifiers extends BaseObjectIdentifiers {

	// 1.3.6.1.5.5.7.7
	public static final String id_cmc = id_pkix + ".7";

	// 1.3.6.1.5.5.7.7.6
	public static final DERObjectIdentifier id_cmc_senderNonce = new DERObjectIdentifier(id_cmc + ".6");

	// 1.3.6.1.5.5.7.7.7
	public static final DERObjectIdentifier id_cmc_recipientNonce = new DERObjectIdentifier(id_cmc + ".7");

	// 1.3.6.1.5.5.7.7.25
	public static final DERObjectIdentifier id_cmc_statusInfoV2 = new DERObjectIdentifier(id_cmc + ".25");

	// 1.3.6.1.5.5.7.12
	public static final String id_cct = id_pkix + ".12";

	// 1.3.6.1.5.5.7.12.2
	public static final DERObjectIdentifier id_cct_PKIData = new DERObjectIdentifier(id_cct + ".2");

	// 1.3.6.1.5.5.7.12.3
	public static final DERObjectIdentifier id_cct_PKIResponse = new DERObjectIdentifier(id_cct + ".3");

	// 1.3.6.1.5.5.7.7.36
	public static final DERObjectIdentifier id_cmc_changeSubjectName = new DERObjectIdentifier(id_cmc + ".36");

	// 1.3.6.1.5.5.7.3.27
	public static final DERObjectIdentifier id_kp_cmcCA = new DERObjectIdentifier(id_kp + ".27");

	// 1.3.6.1.5.5.7.3.28
	public static final DERObjectIdentifier id_kp_cmcRA = new DERObjectIdentifier(id_kp + ".28");

	// 1.3.6.1.5.5.7.3.29
	public static final DERObjectIdentifier id_kp_cmcArchive = new DERObjectIdentifier(id_kp + ".29");

	// 1.3.6.1.5.5.7.7.16
	public static final DERObjectIdentifier id_cmc_getCRL = new DERObjectIdentifier(id_cmc + ".16");

	// 1.3.6.1.5.5.7.7.17
	public static final DERObjectIdentifier id_cmc_revokeRequest = new DERObjectIdentifier(id_cmc + ".17");
}
