package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * AlgorithmIdentifier (RFC 5280 4.1.1.2), with the library's names for the algorithms it knows:
 * getInstance("SHA256withRSA") gives the identifier of that OID, and getString() gives back the
 * name (the JCA name: "SHA256", "SHA256withRSA", "RSA", "SEED/CBC", "HmacSHA256" ...). An OID the
 * table does not hold is named by its dotted form.
 *
 * <pre>
 * AlgorithmIdentifier ::= SEQUENCE {
 *      algorithm               OBJECT IDENTIFIER,
 *      parameters              ANY DEFINED BY algorithm OPTIONAL }
 * </pre>
 */
public class AlgorithmIdentifier extends ASN1Encodable
{
	/** upper-cased name → OID */
	static Hashtable nameToOid = new Hashtable();
	/** OID → name (the first name registered for it) */
	static Hashtable oidToName = new Hashtable();
	/** OIDs whose identifier made from a name carries a NULL parameter */
	static ArrayList nullParams = new ArrayList();

	/**
	 * The first registration wins in both directions. Later aliases add a name-to-OID entry only,
	 * and a later OID under a used name adds an OID-to-name entry only.
	 */
	static void add(String name, String oid, boolean nullParam)
	{
		// Keys are upper-cased, so lookups ignore case: "sha256withrsa" finds the same OID as
		// "SHA256withRSA".
		String key = name.toUpperCase();
		if (!nameToOid.containsKey(key))
			nameToOid.put(key, oid);
		if (!oidToName.containsKey(oid))
			oidToName.put(oid, name);
		if (nullParam && !nullParams.contains(oid))
			nullParams.add(oid);
	}

	static void add(String name, DERObjectIdentifier oid, boolean nullParam)
	{
		add(name, oid.getId(), nullParam);
	}

	static
	{
		// digests
		add("SHA1", AlgorithmObjectIdentifiers.id_sha1, true);
		// The OID is already named "SHA1", so this alias only resolves; getString() still returns
		// "SHA1".
		add("SHA-1", AlgorithmObjectIdentifiers.id_sha1, true);
		add("SHA", AlgorithmObjectIdentifiers.id_sha1, true);
		add("SHA256", AlgorithmObjectIdentifiers.id_sha256, true);
		add("SHA-256", AlgorithmObjectIdentifiers.id_sha256, true);
		add("SHA224", "2.16.840.1.101.3.4.2.4", true);
		add("SHA-224", "2.16.840.1.101.3.4.2.4", true);
		add("SHA384", AlgorithmObjectIdentifiers.id_sha384, true);
		add("SHA-384", AlgorithmObjectIdentifiers.id_sha384, true);
		add("SHA512", AlgorithmObjectIdentifiers.id_sha512, true);
		add("SHA-512", AlgorithmObjectIdentifiers.id_sha512, true);
		add("MD5", AlgorithmObjectIdentifiers.md5, true);
		add("MD2", AlgorithmObjectIdentifiers.md2, true);
		add("HAS160", AlgorithmObjectIdentifiers.id_has160, true);
		// MACs
		add("HmacSHA1", AlgorithmObjectIdentifiers.id_hmacWithSHA1, true);
		// The name is already taken by id_hmacWithSHA1, so this line only names id_HMAC_SHA1 back
		// as "HmacSHA1". Looking up "HmacSHA1" never yields this OID.
		add("HmacSHA1", AlgorithmObjectIdentifiers.id_HMAC_SHA1, false);
		add("HmacSHA256", AlgorithmObjectIdentifiers.id_hmacWithSHA256, true);
		add("HmacSHA224", "1.2.840.113549.2.8", true);
		add("HmacSHA384", "1.2.840.113549.2.10", true);
		add("HmacSHA512", "1.2.840.113549.2.11", true);
		add("DESMac", AlgorithmObjectIdentifiers.id_desMAC, false);
		add("PasswordBasedMac", AlgorithmObjectIdentifiers.id_PasswordBasedMac, false);
		add("PBM", AlgorithmObjectIdentifiers.id_PasswordBasedMac, false);
		// public key algorithms
		add("RSA", AlgorithmObjectIdentifiers.rsaEncryption, true);
		add("ECDSA", AlgorithmObjectIdentifiers.id_ecPublicKey, false);
		add("EC", AlgorithmObjectIdentifiers.id_ecPublicKey, false);
		add("KCDSA", AlgorithmObjectIdentifiers.id_kcdsa1, false);
		add("DSA", AlgorithmObjectIdentifiers.id_dsa, false);
		add("RSAES-OAEP", AlgorithmObjectIdentifiers.id_RSAES_OAEP, false);
		add("RSAOAEP", AlgorithmObjectIdentifiers.id_RSAES_OAEP, false);
		add("RSASSA-PSS", AlgorithmObjectIdentifiers.id_RSASSA_PSS, false);
		add("RSAPSS", AlgorithmObjectIdentifiers.id_RSASSA_PSS, false);
		add("MGF1", AlgorithmObjectIdentifiers.id_mgf, false);
		// signatures
		add("MD2withRSA", AlgorithmObjectIdentifiers.md2WithRSAEncryption, true);
		add("MD5withRSA", AlgorithmObjectIdentifiers.md5WithRSAEncryption, true);
		add("SHA1withRSA", AlgorithmObjectIdentifiers.sha1WithRSAEncryption, true);
		add("SHA256withRSA", AlgorithmObjectIdentifiers.sha256WithRSAEncryption, true);
		add("SHA224withRSA", "1.2.840.113549.1.1.14", true);
		add("SHA384withRSA", AlgorithmObjectIdentifiers.sha384WithRSAEncryption, true);
		add("SHA512withRSA", AlgorithmObjectIdentifiers.sha512WithRSAEncryption, true);
		add("SHA1withECDSA", AlgorithmObjectIdentifiers.ecdsa_with_SHA1, false);
		add("SHA256withECDSA", AlgorithmObjectIdentifiers.ecdsa_with_SHA256, false);
		add("SHA384withECDSA", AlgorithmObjectIdentifiers.ecdsa_with_SHA384, false);
		add("SHA512withECDSA", AlgorithmObjectIdentifiers.ecdsa_with_SHA512, false);
		// the generators build "<digest>with<key algorithm>", and an EC key names itself "EC"
		add("SHA1withEC", AlgorithmObjectIdentifiers.ecdsa_with_SHA1, false);
		add("SHA256withEC", AlgorithmObjectIdentifiers.ecdsa_with_SHA256, false);
		add("SHA384withEC", AlgorithmObjectIdentifiers.ecdsa_with_SHA384, false);
		add("SHA512withEC", AlgorithmObjectIdentifiers.ecdsa_with_SHA512, false);
		add("SHA1withDSA", AlgorithmObjectIdentifiers.id_dsa_with_sha1, false);
		add("HAS160withKCDSA", AlgorithmObjectIdentifiers.id_kcdsa1WithHAS160, false);
		add("SHA1withKCDSA", AlgorithmObjectIdentifiers.id_kcdsa1WithSHA1, false);
		add("SHA256withKCDSA", AlgorithmObjectIdentifiers.id_kcdsa1WithSHA256, false);
		// content ciphers (named "<cipher>/<mode>")
		add("SEED/CBC", AlgorithmObjectIdentifiers.seedCBC, false);
		add("DES/CBC", AlgorithmObjectIdentifiers.desCBC, false);
		add("DESede/CBC", AlgorithmObjectIdentifiers.des_EDE3_CBC, false);
		// An alias only: the identifier built from "3DES/CBC" reports its name as "DESede/CBC".
		add("3DES/CBC", AlgorithmObjectIdentifiers.des_EDE3_CBC, false);
		add("RC2/CBC", AlgorithmObjectIdentifiers.rc2CBC, false);
		add("NEAT/CBC", AlgorithmObjectIdentifiers.neatCBC, false);
		// By name, "ARIA/CBC" resolves to the 128-bit OID registered first. The following OIDs are
		// only named back as "ARIA/CBC"; use the keySize overload for 192 or 256.
		add("ARIA/CBC", AlgorithmObjectIdentifiers.nsri_aria128_cbc, false);
		add("ARIA/CBC", AlgorithmObjectIdentifiers.nsri_aria192_cbc, false);
		add("ARIA/CBC", AlgorithmObjectIdentifiers.nsri_aria256_cbc, false);
		add("ARIA/CBC", AlgorithmObjectIdentifiers.ariaCBC, false);
		add("ARIA/CBC", AlgorithmObjectIdentifiers.dream_aria128_cbc, false);
		// By name, "AES/CBC" gives the 128-bit OID. The keySize overload picks 192 or 256.
		add("AES/CBC", AlgorithmObjectIdentifiers.aes128_CBC, false);
		add("AES/CBC", AlgorithmObjectIdentifiers.aes192_CBC, false);
		add("AES/CBC", AlgorithmObjectIdentifiers.aes256_CBC, false);
		// password-based encryption
		add("PBEWithSHA1AndSEED-CBC", AlgorithmObjectIdentifiers.seedCBCWithSHA1, false);
		add("PBEWithSHA1AndSEED", AlgorithmObjectIdentifiers.pbeWithseed_CBC, false);
		add("PBEWithSHA1AndNEAT-CBC", AlgorithmObjectIdentifiers.pbeWithSHA1AndNEAT_CBC, false);
		add("PBEWithSHA1AndARIA-CBC", AlgorithmObjectIdentifiers.pbeWithSHA1AndARIA_CBC, false);
		add("PBES2", "1.2.840.113549.1.5.13", false);
		add("PBKDF2", "1.2.840.113549.1.5.12", false);
		add("PBEWithSHAAnd128BitRC4", "1.2.840.113549.1.12.1.1", false);
		add("PBEWithSHAAnd40BitRC4", "1.2.840.113549.1.12.1.2", false);
		add("PBEWithSHAAnd3-KeyTripleDES-CBC", "1.2.840.113549.1.12.1.3", false);
		add("PBEWithSHAAnd2-KeyTripleDES-CBC", "1.2.840.113549.1.12.1.4", false);
		add("PBEWithSHAAnd128BitRC2-CBC", "1.2.840.113549.1.12.1.5", false);
		add("PBEWithSHAAnd40BitRC2-CBC", "1.2.840.113549.1.12.1.6", false);
		// named curves (the parameters of id-ecPublicKey)
		add("secp256r1", AlgorithmObjectIdentifiers.prime256v1, false);
		add("prime256v1", AlgorithmObjectIdentifiers.prime256v1, false);
		add("secp224r1", AlgorithmObjectIdentifiers.secp224r1, false);
		add("secp256k1", AlgorithmObjectIdentifiers.secp256k1, false);
		add("sect283k1", AlgorithmObjectIdentifiers.sect283k1, false);
		add("sect283r1", AlgorithmObjectIdentifiers.sect283r1, false);
		add("secp384r1", AlgorithmObjectIdentifiers.secp384r1, false);
		add("secp521r1", AlgorithmObjectIdentifiers.secp521r1, false);
	}

	/** 알고리즘 */
	DERObjectIdentifier algorithm;

	/** 파라메터 */
	DEREncodable parameters;

	/**
	 * 생성자
	 * @param algorithm 알고리즘 OID
	 */
	public AlgorithmIdentifier(DERObjectIdentifier algorithm)
	{
		this.algorithm = algorithm;
	}

	/**
	 * 생성자
	 * @param algorithm 알고리즘 OID (dotted form)
	 */
	public AlgorithmIdentifier(String algorithm)
	{
		this.algorithm = new DERObjectIdentifier(algorithm);
	}

	/**
	 * 생성자
	 * @param algorithm 알고리즘 OID
	 * @param parameters 파라메터 (null: 없음)
	 */
	public AlgorithmIdentifier(DERObjectIdentifier algorithm, DEREncodable parameters)
	{
		this.algorithm = algorithm;
		this.parameters = parameters;
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public AlgorithmIdentifier(ASN1Sequence seq)
	{
		// One or two elements. A second element is kept as parsed, whatever its type, so a NULL
		// parameter and an absent one stay distinct.
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());

		this.algorithm = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		if (seq.size() == 2)
			this.parameters = seq.getObjectAt(1);
	}

	/**
	 * 객체 형식에 맞춰서 AlgorithmIdentifier 생성 후 리턴. 문자열은 알고리즘 이름(또는 OID)이다.
	 * @param obj 객체
	 * @return AlgorithmIdentifier 객체
	 */
	public static AlgorithmIdentifier getInstance(Object obj)
	{
		// Null in, null out.
		if (obj == null || obj instanceof AlgorithmIdentifier)
			return (AlgorithmIdentifier)obj;

		// A String is an algorithm name or a dotted OID, and it gets a NULL parameter when its OID
		// is in nullParams.
		if (obj instanceof String)
			return getInstance((String)obj, null);

		if (obj instanceof DERObjectIdentifier)
			return new AlgorithmIdentifier((DERObjectIdentifier)obj);

		// An identifier of the library's own class is converted through its DER form.
		if (obj instanceof org.bouncycastle.asn1.x509.AlgorithmIdentifier)
			return new AlgorithmIdentifier(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));

		if (obj instanceof ASN1Sequence)
			return new AlgorithmIdentifier((ASN1Sequence)obj);

		if (obj instanceof ASN1Encodable)
			return new AlgorithmIdentifier(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));

		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	/**
	 * 태그된 객체로부터 AlgorithmIdentifier 생성
	 * @param obj 객체
	 * @param explicit 명시적 여부
	 * @return AlgorithmIdentifier 객체
	 */
	public static AlgorithmIdentifier getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * 알고리즘 이름과 파라메터로 AlgorithmIdentifier 생성. 파라메터가 null이면 RSA 계열과 해시
	 * 알고리즘은 NULL 파라메터를, 나머지는 파라메터 없이 만든다.
	 * @param name 알고리즘 이름 (예: "SHA256", "SHA256withRSA", "SEED/CBC") 또는 OID
	 * @param parameters 파라메터
	 * @return AlgorithmIdentifier 객체
	 */
	public static AlgorithmIdentifier getInstance(String name, DEREncodable parameters)
	{
		String oid = lookupOid(name);
		// The NULL parameter is added only when the caller gives none. For example,
		// "SHA256withRSA" yields OID plus NULL, while "SHA256withECDSA" yields the OID alone.
		if (parameters == null && nullParams.contains(oid))
			parameters = DERNull.INSTANCE;
		return new AlgorithmIdentifier(new DERObjectIdentifier(oid), parameters);
	}

	/**
	 * 알고리즘 이름, 키 길이, 파라메터로 AlgorithmIdentifier 생성. 키 길이는 AES와 ARIA의
	 * OID를 고를 때만 쓰인다 (128, 192, 256).
	 * @param name 알고리즘 이름 (예: "AES/CBC")
	 * @param keySize 키 길이 (bit)
	 * @param parameters 파라메터 (예: IV)
	 * @return AlgorithmIdentifier 객체
	 */
	public static AlgorithmIdentifier getInstance(String name, int keySize, DEREncodable parameters)
	{
		String cipher = name;
		int slash = name.indexOf('/');
		if (slash >= 0)
			cipher = name.substring(0, slash);
		// Only the part before the first slash is checked, ignoring case: "aes/CBC/PKCS5Padding"
		// still selects AES. Any key size other than 192 or 256, such as 0 or 512, selects the
		// 128-bit OID.
		cipher = cipher.toUpperCase();

		if (cipher.equals("AES"))
		{
			DERObjectIdentifier oid = (keySize == 256) ? AlgorithmObjectIdentifiers.aes256_CBC
					: (keySize == 192) ? AlgorithmObjectIdentifiers.aes192_CBC : AlgorithmObjectIdentifiers.aes128_CBC;
			// Parameters are passed through as given; no NULL is added on this path.
			return new AlgorithmIdentifier(oid, parameters);
		}
		if (cipher.equals("ARIA"))
		{
			DERObjectIdentifier oid = (keySize == 256) ? AlgorithmObjectIdentifiers.nsri_aria256_cbc
					: (keySize == 192) ? AlgorithmObjectIdentifiers.nsri_aria192_cbc : AlgorithmObjectIdentifiers.nsri_aria128_cbc;
			return new AlgorithmIdentifier(oid, parameters);
		}
		// a cipher name without its mode is read as CBC, the only mode the table holds
		if (slash < 0 && !nameToOid.containsKey(name.toUpperCase()) && nameToOid.containsKey((name + "/CBC").toUpperCase()))
			name = name + "/CBC";
		return getInstance(name, parameters);
	}

	/**
	 * 이름에 해당하는 OID (dotted form)
	 */
	static String lookupOid(String name)
	{
		// First the name itself, then the name with "/CBC", then a dotted OID. Anything else
		// throws IllegalArgumentException.
		String oid = (String)nameToOid.get(name.toUpperCase());
		if (oid != null)
			return oid;
		// a name without its mode: "SEED" for "SEED/CBC"
		oid = (String)nameToOid.get((name + "/CBC").toUpperCase());
		if (oid != null)
			return oid;
		// A name that starts with a digit and contains a dot is returned as an OID without a table
		// entry. For example, "1.2.3" gives an identifier whose getString() is "1.2.3".
		if (name.length() > 0 && Character.isDigit(name.charAt(0)) && name.indexOf('.') > 0)
			return name;
		throw new IllegalArgumentException("The algorithm " + name + " is not supported.");
	}

	/**
	 * 속성 조회: 알고리즘 OID
	 * @return 속성값
	 */
	public DERObjectIdentifier getAlgorithm()
	{
		return algorithm;
	}

	/**
	 * 속성 조회: 알고리즘 OID
	 * @return 속성값
	 */
	public DERObjectIdentifier getObjectId()
	{
		// Same value as getAlgorithm().
		return algorithm;
	}

	/**
	 * 속성 조회: 파라메터
	 * @return 속성값 (없으면 null)
	 */
	public DEREncodable getParameters()
	{
		return parameters;
	}

	/**
	 * 알고리즘 이름 (JCA 이름). 표에 없는 OID는 dotted form으로 돌려준다.
	 * @return 알고리즘 이름
	 */
	public String getString()
	{
		// Returns the first registered name: id_sha1 gives "SHA1", never "SHA-1" or "SHA".
		String name = (String)oidToName.get(algorithm.getId());
		return (name != null) ? name : algorithm.getId();
	}

	public String toString()
	{
		return getString();
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(algorithm);
		// With no parameters the SEQUENCE has a single element. A NULL parameter is written,
		// giving a different encoding, so both forms round-trip as parsed.
		if (parameters != null)
			v.add(parameters);
		return new DERSequence(v);
	}
}
