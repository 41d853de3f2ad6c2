/*
 * Holds dotted-decimal arc prefixes as plain Strings, each built by appending ".n" to a shorter
 * one; for example id_pkcs1 = rsadsi + ".1" + ".1" gives "1.2.840.113549.1.1". Other identifier
 * interfaces extend it and append further components.
 */
package com.soltato.jcaos.asn1.oid;

/**
 * Every field here is a compile-time constant String, so its value is copied into the classes that
 * use it when they are compiled, and changing one requires recompiling those classes.
 */
public interface BaseObjectIdentifiers {
	
	// 1.2.410.200004
	public static final String id_KISA = "1.2.410.200004";

	// 1.2.840.113549
	public static final String rsadsi = "1.2.840.113549";
	
	// 1.2.840.113549.1
	public static final String id_pkcs = rsadsi + ".1";

	// 1.2.840.113549.1.1
	public static final String id_pkcs1 = id_pkcs + ".1";

	// 1.2.840.113549.1.5
	public static final String id_pkcs5 = id_pkcs + ".5";
	
	// 1.2.840.113549.1.9
	public static final String id_pkcs9 = id_pkcs + ".9";

	// 1.2.840.113549.1.12
	public static final String id_pkcs_12 = id_pkcs + ".12";

	// 1.2.840.113549.1.7
	public static final String id_pkcs7 = id_pkcs + ".7";

	// 1.3.6.1.5.5.7
	public static final String id_pkix = "1.3.6.1.5.5.7";

	// 1.3.6.1.5.5.7.1
	public static final String id_pe = id_pkix + ".1";

	// 1.3.6.1.5.5.7.48
	public static final String id_ad = id_pkix + ".48";

	// 1.3.6.1.5.5.7.3
	public static final String id_kp = id_pkix + ".3";

	// 1.3.6.1.5.5.7.2
	public static final String id_qt = id_pkix + ".2";

	// 1.2.840.113549.1.9.16.1
	public static final String id_ct = id_pkcs9 + ".16.1";

	// 2.5.4
	public static final String id_at = "2.5.4";

	// 2.5.29
	public static final String id_ce = "2.5.29";
}
