/*
 * Holds X.509 and PKIX object identifiers as shared constants of an interface that extends
 * BaseObjectIdentifiers, so any type can use them by name. Each DERObjectIdentifier is built once,
 * when the interface is initialised. Some constants are built from an earlier one: a base
 * identifier or arc string plus a final arc. Java rejects a simple-name forward reference in an
 * initializer, so each base must stay above the constants built from it. A malformed dotted string
 * makes the DERObjectIdentifier constructor throw, and then the whole interface fails to
 * initialise.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * X.509 객체식별자
 * @see BaseObjectIdentifiers
 */
public interface X509ObjectIdentifiers extends BaseObjectIdentifiers {
    // Policy qualifier IDs
    public static final DERObjectIdentifier id_qt_cps = new DERObjectIdentifier("1.3.6.1.5.5.7.2.1");
    /**
     * Policy qualifier for a user notice, the sibling of id_qt_cps under the same 1.3.6.1.5.5.7.2
     * arc.
     */
    public static final DERObjectIdentifier id_qt_unotice = new DERObjectIdentifier("1.3.6.1.5.5.7.2.2");

    // Access descriptors
    public static final DERObjectIdentifier id_ad_ocsp = new DERObjectIdentifier("1.3.6.1.5.5.7.48.1");
    /**
     * Access-method identifiers like this one appear in AccessDescription entries of authority and
     * subject information access extensions, next to a location name.
     */
    public static final DERObjectIdentifier id_ad_caIssuers = new DERObjectIdentifier("1.3.6.1.5.5.7.48.2");
    public static final DERObjectIdentifier id_ad_timeStamping = new DERObjectIdentifier("1.3.6.1.5.5.7.48.3");
    /**
     * This arc jumps from .3 to .5; no constant for arc .4 is declared in this group.
     */
    public static final DERObjectIdentifier id_ad_caRepository = new DERObjectIdentifier("1.3.6.1.5.5.7.48.5");

    // Certificate Extensions
    public final static DERObjectIdentifier id_ce_authorityKeyIdentifier = new DERObjectIdentifier("2.5.29.35");
    /**
     * Unlike the Private Internet Extensions, certificate extension identifiers all sit directly
     * under the 2.5.29 arc.
     */
    public final static DERObjectIdentifier id_ce_subjectKeyIdentifier = new DERObjectIdentifier("2.5.29.14");
    public final static DERObjectIdentifier id_ce_keyUsage = new DERObjectIdentifier("2.5.29.15");
    public final static DERObjectIdentifier id_ce_privateKeyUsagePeriod = new DERObjectIdentifier("2.5.29.16");
    public final static DERObjectIdentifier id_ce_certificatePolicies = new DERObjectIdentifier("2.5.29.32");
    /**
     * Bouncy Castle's DERObjectIdentifier.toString returns the dotted id, so the concatenation
     * gives "2.5.29.32.0". It depends on id_ce_certificatePolicies being declared above.
     */
    public final static DERObjectIdentifier anyPolicy = new DERObjectIdentifier(id_ce_certificatePolicies+".0");
    public final static DERObjectIdentifier id_ce_policyMappings = new DERObjectIdentifier("2.5.29.33");
    public final static DERObjectIdentifier id_ce_subjectAltName = new DERObjectIdentifier("2.5.29.17");
    public final static DERObjectIdentifier id_ce_issuerAltName = new DERObjectIdentifier("2.5.29.18");
    public final static DERObjectIdentifier id_ce_subjectDirectoryAttributes = new DERObjectIdentifier("2.5.29.9");
    public final static DERObjectIdentifier id_ce_basicConstraints = new DERObjectIdentifier("2.5.29.19");
    public final static DERObjectIdentifier id_ce_nameConstraints = new DERObjectIdentifier("2.5.29.30");
    public final static DERObjectIdentifier id_ce_policyConstraints = new DERObjectIdentifier("2.5.29.36");
    public final static DERObjectIdentifier id_ce_cRLDistributionPoints = new DERObjectIdentifier("2.5.29.31");
    public final static DERObjectIdentifier id_ce_extKeyUsage = new DERObjectIdentifier("2.5.29.37");
    public final static DERObjectIdentifier anyExtendedKeyUsage = new DERObjectIdentifier(id_ce_extKeyUsage+".0");
    public final static DERObjectIdentifier id_ce_inhibitAnyPolicy = new DERObjectIdentifier("2.5.29.54");
    /**
     * freshestCRL shares the 2.5.29 arc with the CRL extensions below, but it is grouped here with
     * the certificate extensions.
     */
    public final static DERObjectIdentifier id_ce_freshestCRL = new DERObjectIdentifier("2.5.29.46");

    // CRL and CRL Entry Extensions
    public final static DERObjectIdentifier id_ce_cRLNumber = new DERObjectIdentifier("2.5.29.20");
    /**
     * CRL-level and CRL-entry-level extensions share the 2.5.29 arc with the certificate
     * extensions, so the same numeric space must not be reused across groups.
     */
    public final static DERObjectIdentifier id_ce_issuingDistributionPoint = new DERObjectIdentifier("2.5.29.28");
    public final static DERObjectIdentifier id_ce_deltaCRLIndicator = new DERObjectIdentifier("2.5.29.27");
    /**
     * CRL entry extension carrying the revocation reason code of a single entry.
     */
    public final static DERObjectIdentifier id_ce_cRLReasons = new DERObjectIdentifier("2.5.29.21");
    public final static DERObjectIdentifier id_ce_certificateIssuer = new DERObjectIdentifier("2.5.29.29");
    /**
     * Its value in a CRL entry is one of the id_holdinstruction_* identifiers declared below.
     */
    public final static DERObjectIdentifier id_ce_holdInstructionCode = new DERObjectIdentifier("2.5.29.23");
    public final static DERObjectIdentifier id_ce_invalidityDate = new DERObjectIdentifier("2.5.29.24");

    // Private Internet Extensions
    public static final DERObjectIdentifier id_pe_authorityInfoAccess = new DERObjectIdentifier("1.3.6.1.5.5.7.1.1");
    /**
     * Subject information access uses arc .11 under id-pe, not .2 as a plain sequence would
     * suggest.
     */
    public static final DERObjectIdentifier id_pe_subjectInfoAccess = new DERObjectIdentifier("1.3.6.1.5.5.7.1.11");

    // KISA
    public static final DERObjectIdentifier id_kisa_HSM = new DERObjectIdentifier("1.2.410.200004.10.1.2");

    // Hold Instruction
    public static final String holdInstruction = "1.2.840.10040.2";

    /**
     * The hold instruction arc is kept as a plain String, not a DERObjectIdentifier, so it can be
     * concatenated directly; this one yields "1.2.840.10040.2.1".
     */
    public static final DERObjectIdentifier id_holdinstruction_none = new DERObjectIdentifier(holdInstruction+".1");
    /**
     * Built like the ".1" constant above it, giving "1.2.840.10040.2.2".
     */
    public static final DERObjectIdentifier id_holdinstruction_callissuer = new DERObjectIdentifier(holdInstruction+".2");
    /**
     * Gives "1.2.840.10040.2.3".
     */
    public static final DERObjectIdentifier id_holdinstruction_reject = new DERObjectIdentifier(holdInstruction+".3");

    // KeyPurpose IDs [RFC 5280]
    public static final DERObjectIdentifier id_kp_serverAuth = new DERObjectIdentifier("1.3.6.1.5.5.7.3.1");
    /**
     * Key purpose identifiers sit under the 1.3.6.1.5.5.7.3 arc. They are the values listed inside
     * an id_ce_extKeyUsage extension.
     */
    public static final DERObjectIdentifier id_kp_clientAuth = new DERObjectIdentifier("1.3.6.1.5.5.7.3.2");
    public static final DERObjectIdentifier id_kp_codeSigning = new DERObjectIdentifier("1.3.6.1.5.5.7.3.3");
    public static final DERObjectIdentifier id_kp_emailProtection = new DERObjectIdentifier("1.3.6.1.5.5.7.3.4");
    public static final DERObjectIdentifier id_kp_timeStamping = new DERObjectIdentifier("1.3.6.1.5.5.7.3.8");
    /**
     * Marks a delegated OCSP responder certificate; the block comment below lists the key usage
     * bits that fit each purpose.
     */
    public static final DERObjectIdentifier id_kp_OCSPSigning = new DERObjectIdentifier("1.3.6.1.5.5.7.3.9");
    // 각 용도에 대한 문자열
    /*
	id-kp-serverAuth             OBJECT IDENTIFIER ::= { id-kp 1 }
	-- TLS WWW server authentication
	-- Key usage bits that may be consistent: digitalSignature,
	-- keyEncipherment or keyAgreement

	id-kp-clientAuth             OBJECT IDENTIFIER ::= { id-kp 2 }
	-- TLS WWW client authentication
	-- Key usage bits that may be consistent: digitalSignature
	-- and/or keyAgreement

	id-kp-codeSigning            OBJECT IDENTIFIER ::= { id-kp 3 }
	-- Signing of downloadable executable code
	-- Key usage bits that may be consistent: digitalSignature

	id-kp-emailProtection        OBJECT IDENTIFIER ::= { id-kp 4 }
	-- Email protection
	-- Key usage bits that may be consistent: digitalSignature,
	-- nonRepudiation, and/or (keyEncipherment or keyAgreement)

	id-kp-timeStamping           OBJECT IDENTIFIER ::= { id-kp 8 }
	-- Binding the hash of an object to a time
	-- Key usage bits that may be consistent: digitalSignature

	OCSPSigning ::= OBJECT IDENTIFIER { id-kp 9 } -- usage for Delegated OCSP Responder certificate
	-- Key usage bits that may be consistent: digitalSignature, nonRepudiation
     */

    // Name attributes (for use in Name type in X.509)
    public static final DERObjectIdentifier commonName = new DERObjectIdentifier("2.5.4.3");
    /**
     * Name attribute types from the 2.5.4 arc are used as the type in each attribute of a
     * distinguished name.
     */
    public static final DERObjectIdentifier surName = new DERObjectIdentifier("2.5.4.4");
    public static final DERObjectIdentifier serialNumber = new DERObjectIdentifier("2.5.4.5");
    public static final DERObjectIdentifier countryName = new DERObjectIdentifier("2.5.4.6");
    public static final DERObjectIdentifier localityName = new DERObjectIdentifier("2.5.4.7");
    public static final DERObjectIdentifier stateOrProvinceName = new DERObjectIdentifier("2.5.4.8");
    public static final DERObjectIdentifier streetAddress = new DERObjectIdentifier("2.5.4.9");
    public static final DERObjectIdentifier organizationName = new DERObjectIdentifier("2.5.4.10");
    /**
     * The field name is kept as spelled; callers reference it by this exact name.
     */
    public static final DERObjectIdentifier organizationlUnitName = new DERObjectIdentifier("2.5.4.11");
    public static final DERObjectIdentifier title = new DERObjectIdentifier("2.5.4.12");
    public static final DERObjectIdentifier businessCategory = new DERObjectIdentifier("2.5.4.15");
    public static final DERObjectIdentifier postalCode = new DERObjectIdentifier("2.5.4.17");
    public static final DERObjectIdentifier givenName = new DERObjectIdentifier("2.5.4.42");
    public static final DERObjectIdentifier initials = new DERObjectIdentifier("2.5.4.43");
    public static final DERObjectIdentifier generationQualifier = new DERObjectIdentifier("2.5.4.44"); // RFC 2256
    public static final DERObjectIdentifier uniqueIdentifier = new DERObjectIdentifier("2.5.4.45"); // RFC 2256
    public static final DERObjectIdentifier dnQualifier = new DERObjectIdentifier("2.5.4.46"); // RFC 2256
    public static final DERObjectIdentifier pseudonym = new DERObjectIdentifier("2.5.4.65"); // RFC 2256
    /**
     * Unlike the 2.5.4 attributes, domainComponent and rfc822MailBox come from the
     * 0.9.2342.19200300.100.1 arc.
     */
    public static final DERObjectIdentifier domainComponent = new DERObjectIdentifier("0.9.2342.19200300.100.1.25");
    /**
     * Email attribute taken from the PKCS #9 arc rather than the X.500 attribute arc.
     */
    public static final DERObjectIdentifier emailAddress = new DERObjectIdentifier("1.2.840.113549.1.9.1");
    public static final DERObjectIdentifier rfc822MailBox = new DERObjectIdentifier("0.9.2342.19200300.100.1.3");

    // jurisdictionOfIncorporation(EV)
    public static final DERObjectIdentifier jurisdictionOfIncorporationLocalityName = new DERObjectIdentifier("1.3.6.1.4.1.311.60.2.1.1");
    /**
     * The three jurisdiction identifiers differ only in the last arc: .1 locality, .2 state or
     * province, .3 country.
     */
    public static final DERObjectIdentifier jurisdictionOfIncorporationStateOrProvinceName = new DERObjectIdentifier("1.3.6.1.4.1.311.60.2.1.2");
    public static final DERObjectIdentifier jurisdictionOfIncorporationCountryName = new DERObjectIdentifier("1.3.6.1.4.1.311.60.2.1.3");

    // AccessDescription
    public static final String id_pkix_ocsp = id_ad_ocsp.getId();
    // OCSP 1.3.6.1.5.5.7.48.1
    public static final DERObjectIdentifier id_pkix_ocsp_basic = new DERObjectIdentifier(MiscUtils.concat2(id_pkix_ocsp, ".1"));
    /**
     * id_pkix_ocsp is id_ad_ocsp as a dotted string, "1.3.6.1.5.5.7.48.1". MiscUtils.concat2 is
     * called with that string and the suffix ".1", and the result must be a valid dotted OID, or
     * initialisation fails.
     */
    public static final DERObjectIdentifier id_pkix_ocsp_nonce = new DERObjectIdentifier(MiscUtils.concat2(id_pkix_ocsp, ".2"));
    public static final DERObjectIdentifier id_pkix_ocsp_crl = new DERObjectIdentifier(MiscUtils.concat2(id_pkix_ocsp, ".3"));
    /**
     * The same pattern with suffix ".4", built from the base string declared above.
     */
    public static final DERObjectIdentifier id_pkix_ocsp_response = new DERObjectIdentifier(MiscUtils.concat2(id_pkix_ocsp, ".4"));
    public static final DERObjectIdentifier id_pkix_ocsp_nocheck = new DERObjectIdentifier(MiscUtils.concat2(id_pkix_ocsp, ".5"));
    public static final DERObjectIdentifier id_pkix_ocsp_archive_cutoff = new DERObjectIdentifier(MiscUtils.concat2(id_pkix_ocsp, ".6"));
    /**
     * Last of the OCSP constants. Each one depends on id_pkix_ocsp, which in turn depends on
     * id_ad_ocsp being declared earlier in the interface.
     */
    public static final DERObjectIdentifier id_pkix_ocsp_service_locator = new DERObjectIdentifier(MiscUtils.concat2(id_pkix_ocsp, ".7"));

    // RFC 3161
    public static final DERObjectIdentifier id_ct_TSTInfo = new DERObjectIdentifier("1.2.840.113549.1.9.16.1.4");
}
