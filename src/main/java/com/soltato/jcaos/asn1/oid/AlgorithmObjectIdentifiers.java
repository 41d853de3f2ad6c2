/*
 * Defines algorithm identifiers for digests, MACs, ciphers, signatures, key types and
 * elliptic-curve parameters as Bouncy Castle DERObjectIdentifier constants, together with String
 * arcs used as prefixes. Most identifiers append a dotted suffix to an arc: digestAlgorithm =
 * rsadsi + ".2" gives "1.2.840.113549.2", and md5 = digestAlgorithm + ".5" gives
 * "1.2.840.113549.2.5". The rest are written out in full. The String arcs are compile-time
 * constants, while each DERObjectIdentifier is created once, when the interface is first
 * initialized, and that one instance is shared by every reader.
 */
package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * Extending BaseObjectIdentifiers lets id_KISA, rsadsi and id_pkcs1 resolve here by simple name,
 * and writing BaseObjectIdentifiers.id_pkcs1 yields the same String. Inside this interface a
 * String arc can be used by simple name only in initializers below its own declaration, since a
 * forward reference of that kind does not compile.
 */
public interface AlgorithmObjectIdentifiers extends BaseObjectIdentifiers {
	
	// 1.2.410.200004.1
	public static final String id_kisa_npki_alg = id_KISA + ".1";
	
	// 1.2.840.113549.2
	public static final String digestAlgorithm = rsadsi + ".2";

	// 1.2.840.113549.3
	public static final String encryptionAlgorithm = rsadsi + ".3";

	// 1.2.840.113549.2.2
	public static final DERObjectIdentifier md2 = new DERObjectIdentifier(digestAlgorithm + ".2");

	// 1.2.840.113549.2.5
	public static final DERObjectIdentifier md5 = new DERObjectIdentifier(digestAlgorithm + ".5");

	// 1.3.6.1.5.5.8.1.2
	public static final DERObjectIdentifier id_HMAC_SHA1 = new DERObjectIdentifier("1.3.6.1.5.5.8.1.2");
	
	// 1.3.14.3.2.10
	public static final DERObjectIdentifier id_desMAC = new DERObjectIdentifier("1.3.14.3.2.10");
	
	// 1.2.840.113549.2.7
	public static final DERObjectIdentifier id_hmacWithSHA1 = new DERObjectIdentifier(digestAlgorithm + ".7");
	
	// 1.2.840.113549.2.9
	public static final DERObjectIdentifier id_hmacWithSHA256 = new DERObjectIdentifier(digestAlgorithm + ".9");
	
	// 1.3.14.3.2.26
	public static final DERObjectIdentifier id_sha1 = new DERObjectIdentifier("1.3.14.3.2.26");
	
	// 2.16.840.1.101.3.4.2.1
	public static final DERObjectIdentifier id_sha256 = new DERObjectIdentifier("2.16.840.1.101.3.4.2.1");
	
	// 2.16.840.1.101.3.4.2.2
	public static final DERObjectIdentifier id_sha384 = new DERObjectIdentifier("2.16.840.1.101.3.4.2.2");
	
	// 2.16.840.1.101.3.4.2.3
	public static final DERObjectIdentifier id_sha512 = new DERObjectIdentifier("2.16.840.1.101.3.4.2.3");

	// 1.2.410.200004.1.2
	public static final DERObjectIdentifier id_has160 = new DERObjectIdentifier("1.2.410.200004.1.2");

	// 1.3.14.3.2.7
	public static final DERObjectIdentifier desCBC = new DERObjectIdentifier("1.3.14.3.2.7");

	// 1.2.840.113549.3.2
	public static final DERObjectIdentifier rc2CBC = new DERObjectIdentifier(encryptionAlgorithm + ".2");

	// 1.2.840.113549.3.7
	public static final DERObjectIdentifier des_EDE3_CBC = new DERObjectIdentifier(encryptionAlgorithm + ".7");

	// 1.2.840.113549.3.9
	public static final DERObjectIdentifier rc5_CBC_PAD = new DERObjectIdentifier(encryptionAlgorithm + ".9");

	// 2.5.8.1.1
	public static final DERObjectIdentifier id_ea_rsa = new DERObjectIdentifier("2.5.8.1.1");

	// 1.2.840.113549.1.1.1
	public static final DERObjectIdentifier rsaEncryption = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".1");

	// 1.2.840.113549.1.1.2
	public static final DERObjectIdentifier md2WithRSAEncryption = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".2");

	// 1.2.840.113549.1.1.4
	public static final DERObjectIdentifier md5WithRSAEncryption = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".4");

	// 1.2.840.113549.1.1.5
	public static final DERObjectIdentifier sha1WithRSAEncryption = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".5");
	
	// 1.2.840.113549.1.1.11
	public static final DERObjectIdentifier sha256WithRSAEncryption = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".11");

	// 1.2.840.113549.1.1.12
	public static final DERObjectIdentifier sha384WithRSAEncryption = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".12");

	// 1.2.840.113549.1.1.13
	public static final DERObjectIdentifier sha512WithRSAEncryption = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".13");
	
	// 1.2.840.113549.1.1.7
	public static final DERObjectIdentifier id_RSAES_OAEP = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".7");
	
	// 1.2.840.113549.1.1.8
	public static final DERObjectIdentifier id_mgf = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".8");
	
	// 1.2.840.113549.1.1.9
	public static final DERObjectIdentifier id_pSpecified = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".9");
	
	// 1.2.840.113549.1.1.10
	public static final DERObjectIdentifier id_RSASSA_PSS = new DERObjectIdentifier(BaseObjectIdentifiers.id_pkcs1 + ".10");

	// 1.2.410.200004.1.21
	public static final DERObjectIdentifier id_kcdsa1 = new DERObjectIdentifier(id_kisa_npki_alg + ".21");
	
	// 1.2.410.200004.1.22
	public static final DERObjectIdentifier id_kcdsa1WithHAS160 = new DERObjectIdentifier(id_kisa_npki_alg + ".22");
	
	// 1.2.410.200004.1.23
	public static final DERObjectIdentifier id_kcdsa1WithSHA1 = new DERObjectIdentifier(id_kisa_npki_alg + ".23");
	
	// 1.2.410.200004.1.38
	public static final DERObjectIdentifier id_kcdsa1WithSHA256 = new DERObjectIdentifier(id_kisa_npki_alg + ".38");

	// 1.2.840.10040
	public static final String x9cm = "1.2.840.10040";

	// 1.2.840.10040.1
	public static final DERObjectIdentifier id_dsa = new DERObjectIdentifier(x9cm + ".1");

	// 1.2.840.10040.3
	public static final DERObjectIdentifier id_dsa_with_sha1 = new DERObjectIdentifier(x9cm + ".3");

	// 1.2.840.10045
	public static final String ansi_X9_62 = "1.2.840.10045";

	// 1.2.840.10045.1
	public static final String id_fieldType = ansi_X9_62 + ".1";

	// 1.2.840.10045.1.1
	public static final String prime_field = id_fieldType + ".1";

	// 1.2.840.10045.1.2
	public static final String characteristic_two_field = id_fieldType + ".2";

	// 1.2.840.10045.1.2.1
	public static final String id_characteristic_two_basis = characteristic_two_field + ".1";

	// 1.2.840.10045.2
	public static final String id_publicKeyType = ansi_X9_62 + ".2";

	// 1.2.840.10045.4
	public static final String id_ecSigType = ansi_X9_62 + ".4";

	// 1.2.840.10045.4.1
	public static final DERObjectIdentifier ecdsa_with_SHA1 = new DERObjectIdentifier(id_ecSigType + ".1");
	
	// 1.2.840.10045.4.3.2
	public static final DERObjectIdentifier ecdsa_with_SHA256 = new DERObjectIdentifier(id_ecSigType + ".3.2");
	
	// 1.2.840.10045.4.3.3
	public static final DERObjectIdentifier ecdsa_with_SHA384 = new DERObjectIdentifier(id_ecSigType + ".3.3");
	
	// 1.2.840.10045.4.3.4
	public static final DERObjectIdentifier ecdsa_with_SHA512 = new DERObjectIdentifier(id_ecSigType + ".3.4");

	// 1.2.840.10045.2.1
	public static final DERObjectIdentifier id_ecPublicKey = new DERObjectIdentifier(id_publicKeyType + ".1");

	// 1.2.840.10045.1.2.1.1
	public static final DERObjectIdentifier gnBasis = new DERObjectIdentifier(id_characteristic_two_basis+".1");

	// 1.2.840.10045.1.2.1.2
	public static final DERObjectIdentifier tpBasis = new DERObjectIdentifier(id_characteristic_two_basis+".2");

	// 1.2.840.10045.1.2.1.3
	public static final DERObjectIdentifier ppBasis = new DERObjectIdentifier(id_characteristic_two_basis+".3");

	// 1.2.410.200004.1.4
	public static final DERObjectIdentifier seedCBC = new DERObjectIdentifier(id_kisa_npki_alg + ".4");

	// 1.2.410.100001.1.3
	public static final DERObjectIdentifier neatCBC = new DERObjectIdentifier("1.2.410.100001.1.3");

	// 1.2.410.200004.1.4.2
	public static final DERObjectIdentifier pbeWithseed_CBC = new DERObjectIdentifier(id_kisa_npki_alg + ".4.2");

	// 1.2.410.200004.1.15
	public static final DERObjectIdentifier seedCBCWithSHA1 = new DERObjectIdentifier(id_kisa_npki_alg + ".15");

	// 1.2.410.100001.1.7
	public static final DERObjectIdentifier pbeWithSHA1AndNEAT_CBC = new DERObjectIdentifier("1.2.410.100001.1.7");

	// 1.2.410.100001.1.20
	public static final DERObjectIdentifier ariaCBC = new DERObjectIdentifier("1.2.410.100001.1.20");
	
	// 1.2.410.100001.1.24
	public static final DERObjectIdentifier pbeWithSHA1AndARIA_CBC = new DERObjectIdentifier("1.2.410.100001.1.24");
	
	// NSRI ARIA
	// 1.2.410.200046.1.1.2
	public static final DERObjectIdentifier nsri_aria128_cbc = new DERObjectIdentifier("1.2.410.200046.1.1.2");
	
	// 1.2.410.200046.1.1.7
	public static final DERObjectIdentifier nsri_aria192_cbc = new DERObjectIdentifier("1.2.410.200046.1.1.7");
	
	// 1.2.410.200046.1.1.12
	public static final DERObjectIdentifier nsri_aria256_cbc = new DERObjectIdentifier("1.2.410.200046.1.1.12");
	
	// Vendor-specific ARIA
	// 1.2.410.200004.5.100.2.1
	public static final DERObjectIdentifier dream_aria128_cbc = new DERObjectIdentifier("1.2.410.200004.5.100.2.1");
	
	// 1.2.410.200004.5.100.2.2
	public static final DERObjectIdentifier dream_pbeWithSHA1AndARIA_CBC = new DERObjectIdentifier("1.2.410.200004.5.100.2.2");
	
	// AES
	// 2.16.840.1.101.3.4.1
	public static final String aes								= "2.16.840.1.101.3.4.1";
	
	// 2.16.840.1.101.3.4.1.2
	public static final DERObjectIdentifier aes128_CBC = new DERObjectIdentifier(aes + ".2");
	
	// 2.16.840.1.101.3.4.1.22
	public static final DERObjectIdentifier aes192_CBC = new DERObjectIdentifier(aes + ".22");
	
	// 2.16.840.1.101.3.4.1.42
	public static final DERObjectIdentifier aes256_CBC = new DERObjectIdentifier(aes + ".42");
	
	// Password-based Mac(1.2.840.113533.7.66.13)
	// 1.2.840.113533.7.66.13
	public static final DERObjectIdentifier id_PasswordBasedMac = new DERObjectIdentifier("1.2.840.113533.7.66.13");
	
		// 1.2.410.200004.1.101
		public static final String id_encPriKeyInfos = "1.2.410.200004.1.101";

		/**
		 * This is written as a full literal rather than as id_encPriKeyInfos + ".1", so editing
		 * that arc does not change this value; as written, both forms give
		 * "1.2.410.200004.1.101.1".
		 */
		public static final DERObjectIdentifier nfcObjectBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.1");
		/**
		 * The eight constants in this group end in consecutive components 1 through 8 under
		 * "1.2.410.200004.1.101", so each string is distinct.
		 */
		public static final DERObjectIdentifier fingerprintBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.2");
		/**
		 * The DERObjectIdentifier constructor parses this string while the interface initializes.
		 * A string it rejects throws at that point and leaves the whole interface unusable, not
		 * just this field.
		 */
		public static final DERObjectIdentifier faceprintBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.3");
		/**
		 * Code that matches a decoded identifier against this constant should use equals, because
		 * the decoded object is a separate instance from this shared one and == compares
		 * references.
		 */
		public static final DERObjectIdentifier voiceprintBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.4");
		/**
		 * id_encPriKeyInfos is a compile-time String that is copied into the classes that read it,
		 * but this object is read at run time, so editing it takes effect without recompiling the
		 * code that uses the field.
		 */
		public static final DERObjectIdentifier eyeprintBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.5");
		/**
		 * If two constants were given the same string they would be equal under equals, so a
		 * lookup keyed on the identifier could not tell which name was meant.
		 */
		public static final DERObjectIdentifier irisprintBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.6");
		/**
		 * The field is final and set during interface initialization, which the JVM completes
		 * before any thread can read it, so every thread sees the same fully built instance.
		 */
		public static final DERObjectIdentifier handprintBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.7");
		/**
		 * This is the last constant under "1.2.410.200004.1.101"; an entry appended after it would
		 * take component 9 to keep the numbering consecutive.
		 */
		public static final DERObjectIdentifier actofsigningBasedEncryption = new DERObjectIdentifier("1.2.410.200004.1.101.8");
		 
	//named curves
	public static final DERObjectIdentifier prime256v1 = new DERObjectIdentifier("1.2.840.10045.3.1.7");
	
		public static final DERObjectIdentifier secp224r1 = new DERObjectIdentifier("1.3.132.0.33");
		public static final DERObjectIdentifier secp256k1 = new DERObjectIdentifier("1.3.132.0.10");
		/**
		 * sect283k1 and sect283r1 differ only in the last component, 16 versus 17, so any table
		 * keyed on these identifiers holds them as separate entries.
		 */
		public static final DERObjectIdentifier sect283k1 = new DERObjectIdentifier("1.3.132.0.16");
		public static final DERObjectIdentifier sect283r1 = new DERObjectIdentifier("1.3.132.0.17");
		/**
		 * secp384r1 (.34) and secp521r1 (.35) follow secp224r1 (.33), while secp256k1 and the two
		 * sect283 constants use .10, .16 and .17, so declaration order does not follow the numeric
		 * order of the final components.
		 */
		public static final DERObjectIdentifier secp384r1 = new DERObjectIdentifier("1.3.132.0.34");
		public static final DERObjectIdentifier secp521r1 = new DERObjectIdentifier("1.3.132.0.35");
		
		// 1.3.132.0
		public static final String curve = "1.3.132.0";

}
