package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;
import org.bouncycastle.util.encoders.Hex;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.RelativeDistinguishedName;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * An X.500 distinguished name (RFC 5280 4.1.2.4) of a certificate's subject or issuer. Its string
 * form is that of RFC 4514 (LDAP): the last RDN of the sequence comes first, "CN=User,O=Org,C=KR".
 * Two names are equal when their DER encodings are.
 */
public class X500Principal implements Principal
{
	/**
	 * Filled once by the static block below. Keyword keys are stored upper-cased, so lookups must
	 * upper-case too.
	 */
	static Hashtable keywordToOid = new Hashtable();
	static Hashtable oidToKeyword = new Hashtable();

	static void add(String keyword, String oid)
	{
		keywordToOid.put(keyword.toUpperCase(), oid);
		// When several keywords share an OID, getName prints the first one added: "SURNAME" over
		// "SN", "ST" over "S", "T" over "TITLE", "E" over "EMAILADDRESS". Reordering the add calls
		// changes the output.
		if (!oidToKeyword.containsKey(oid))
			oidToKeyword.put(oid, keyword);
	}

	static
	{
		add("CN", "2.5.4.3");
		add("SURNAME", "2.5.4.4");
		add("SN", "2.5.4.4");
		add("SERIALNUMBER", "2.5.4.5");
		add("C", "2.5.4.6");
		add("L", "2.5.4.7");
		add("ST", "2.5.4.8");
		add("S", "2.5.4.8");
		add("STREET", "2.5.4.9");
		add("O", "2.5.4.10");
		add("OU", "2.5.4.11");
		add("T", "2.5.4.12");
		add("TITLE", "2.5.4.12");
		add("GIVENNAME", "2.5.4.42");
		add("INITIALS", "2.5.4.43");
		add("DNQ", "2.5.4.46");
		add("E", "1.2.840.113549.1.9.1");
		add("EMAILADDRESS", "1.2.840.113549.1.9.1");
		add("DC", "0.9.2342.19200300.100.1.25");
		add("UID", "0.9.2342.19200300.100.1.1");
	}

	/** DER encoding of the RDNSequence */
	byte[] encoded;

	/**
	 * 생성자: DER로 인코딩된 이름
	 * @param encoded DER로 인코딩된 RDNSequence
	 * @throws IOException 이름으로 읽히지 않음
	 */
	public X500Principal(byte[] encoded) throws IOException
	{
		// Only the first object is read. The stored bytes are the DER re-encoding of the parsed
		// sequence, not the input itself.
		DERObject obj = new ASN1InputStream(encoded).readObject();
		if (obj == null)
			throw new IOException("The encoded name is empty.");
		try
		{
			this.encoded = RDNSequence.getInstance(obj).getDEREncoded();
		}
		catch (IllegalArgumentException e)
		{
			throw new IOException("The encoded data is not a Name: " + e.getMessage());
		}
		catch (ClassCastException e)
		{
			throw new IOException("The encoded data is not a Name: " + e.getMessage());
		}
	}

	/**
	 * 생성자
	 * @param name 이름
	 */
	public X500Principal(RDNSequence name)
	{
		this.encoded = name.getDEREncoded();
	}

	/**
	 * 생성자: RFC 4514 문자열 ("CN=User, OU=Dept, O=Org, C=KR")
	 * @param name 이름 문자열
	 */
	public X500Principal(String name)
	{
		ArrayList rdns = new ArrayList();
		DistinguishedNameParser parser = new DistinguishedNameParser(name);
		while (parser.hasMore())
		{
			String type = parser.nextName();
			if (type == null)
				break;
			String value = parser.nextValue();
			if (value == null)
				throw new IllegalArgumentException("The name " + name + " has no value for " + type + ".");
			value = value.trim();
			// Quotes are stripped only when the value both starts and ends with one and is longer
			// than one character.
			if (value.length() > 1 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"')
				value = value.substring(1, value.length() - 1);

			String oid = (String)keywordToOid.get(type.trim().toUpperCase());
			if (oid == null)
			{
				String t = type.trim();
				if (t.toUpperCase().startsWith("OID."))
					t = t.substring(4);
				if (t.length() == 0 || !Character.isDigit(t.charAt(0)))
					throw new IllegalArgumentException("The attribute type " + type + " is unknown.");
				oid = t;
			}
			// Each type=value pair becomes its own RDN.
			rdns.add(new RelativeDistinguishedName(new DERObjectIdentifier(oid), encodeValue(oid, value)));
		}
		if (rdns.size() == 0)
			throw new IllegalArgumentException("The name " + name + " has no attribute.");

		// the string names the last RDN first
		RDNSequence seq = new RDNSequence();
		// For example, "CN=User,O=Org,C=KR" is stored as C, O, CN, in that order.
		for (int i = rdns.size() - 1; i >= 0; i--)
			seq.add((RelativeDistinguishedName)rdns.get(i));
		this.encoded = seq.getDEREncoded();
	}

	/**
	 * 속성값의 ASN.1 문자열 형식: 국가와 일련번호는 PrintableString, 이메일과 도메인은 IA5String,
	 * 나머지는 UTF8String (RFC 5280 4.1.2.4). "#"으로 시작하면 DER의 16진수이다.
	 */
	static ASN1Encodable encodeValue(String oid, String value)
	{
		// "#hex" is taken as ready-made DER, and the string-type rules below are skipped. A lone
		// "#" is kept as text. Any decode failure becomes IllegalArgumentException.
		if (value.length() > 1 && value.charAt(0) == '#')
		{
			try
			{
				return new ASN1InputStream(Hex.decode(value.substring(1))).readObject();
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException("The value " + value + " is not hex DER.");
			}
		}
		// C, SERIALNUMBER and DNQ use PrintableString; E and DC use IA5String.
		if (oid.equals("2.5.4.6") || oid.equals("2.5.4.5") || oid.equals("2.5.4.46"))
			return new DERPrintableString(value);
		if (oid.equals("1.2.840.113549.1.9.1") || oid.equals("0.9.2342.19200300.100.1.25"))
			return new DERIA5String(value);
		return new DERUTF8String(value);
	}

	/**
	 * RDNSequence 구조로 변환
	 * @return RDNSequence
	 * @throws IOException 파싱 오류
	 */
	public RDNSequence toRDNSequence() throws IOException
	{
		return RDNSequence.getInstance(new ASN1InputStream(encoded).readObject());
	}

	/**
	 * DER 인코딩
	 * @return DER로 인코딩된 RDNSequence
	 */
	public byte[] getEncoded()
	{
		// A copy, so callers cannot change the bytes that equals and hashCode depend on.
		return (byte[])encoded.clone();
	}

	/**
	 * RFC 4514 문자열 ("CN=User,O=Org,C=KR")
	 */
	public String getName()
	{
		RDNSequence seq;
		try
		{
			seq = toRDNSequence();
		}
		catch (IOException e)
		{
			// An encoding that no longer parses is printed as "#" plus its hex instead of
			// throwing.
			return "#" + new String(Hex.encode(encoded));
		}
		StringBuffer buf = new StringBuffer();
		// The sequence is walked backwards so the output order matches what the String constructor
		// reads.
		for (int i = seq.size() - 1; i >= 0; i--)
		{
			RelativeDistinguishedName rdn = seq.getRDN(i);
			if (buf.length() > 0)
				buf.append(',');
			for (int j = 0; j < rdn.size(); j++)
			{
				AttributeTypeAndValue atv = rdn.getAttributeTypeAndValue(j);
				if (j > 0)
					buf.append('+');
				String oid = atv.getType().getId();
				String keyword = (String)oidToKeyword.get(oid);
				buf.append(keyword != null ? keyword : oid).append('=');
				ASN1Encodable value = atv.getValue();
				if (value instanceof DERString)
					buf.append(((DERString)value).getString());
				else
					buf.append('#').append(new String(Hex.encode(value.getDEREncoded())));
			}
		}
		return buf.toString();
	}

	/**
	 * 이 이름이 base 이름의 하위 트리에 속하는지 (base의 RDN들이 이 이름의 앞부분과 같은지)
	 * @param base 상위 이름
	 * @return 속하면 true (같은 이름도 속한다)
	 * @throws IOException 파싱 오류
	 */
	public boolean isWithin(X500Principal base) throws IOException
	{
		RDNSequence mine = toRDNSequence();
		RDNSequence other = base.toRDNSequence();
		// Index 0 is the first RDN of the sequence, the rightmost in string form. For example,
		// base "O=Org,C=KR" contains "CN=User,O=Org,C=KR". RDNs are compared by their DER, so the
		// same text in a different string type does not match.
		if (other.size() > mine.size())
			return false;
		for (int i = 0; i < other.size(); i++)
		{
			if (!Arrays.equals(other.getRDN(i).getDEREncoded(), mine.getRDN(i).getDEREncoded()))
				return false;
		}
		return true;
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof X500Principal))
			return false;
		// Equality is by DER bytes, so the same text under different string types is not equal.
		return Arrays.equals(encoded, ((X500Principal)o).encoded);
	}

	public int hashCode()
	{
		return Arrays.hashCode(encoded);
	}

	public String toString()
	{
		return getName();
	}
}
