package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.util.encoders.Hex;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.OtherName;

import java.io.IOException;

/**
 * A GeneralName (RFC 5280 4.2.1.6) of an extension: its type (the CHOICE tag: 1 rfc822Name,
 * 2 dNSName, 4 directoryName, 6 uniformResourceIdentifier, 7 iPAddress ...) and its value as a
 * string or, for a directoryName, as an X500Principal.
 */
public class X509GeneralName
{
	GeneralName asn1Structure;

	public X509GeneralName(GeneralName name)
	{
		this.asn1Structure = name;
	}

	public X509GeneralName(byte[] encoded) throws IOException
	{
		this(GeneralName.getInstance(new ASN1InputStream(encoded).readObject()));
	}

	public static X509GeneralName getInstance(Object obj) throws IOException
	{
		if (obj instanceof X509GeneralName)
			return (X509GeneralName)obj;
		if (obj instanceof byte[])
			return new X509GeneralName((byte[])obj);
		if (obj instanceof GeneralName)
			return new X509GeneralName((GeneralName)obj);
		// Any other ASN.1 object is read through its DER form, for example a tagged object taken
		// out of a sequence.
		if (obj instanceof DEREncodable)
			return new X509GeneralName(GeneralName.getInstance(((DEREncodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object.");
	}

	public byte[] getEncoded()
	{
		return asn1Structure.getDEREncoded();
	}

	public DERObject toASN1Object()
	{
		return asn1Structure.toASN1Object();
	}

	public GeneralName getGeneralName()
	{
		return asn1Structure;
	}

	/**
	 * 이름의 종류 (GeneralName의 태그 번호)
	 */
	public int getType()
	{
		return asn1Structure.getTag();
	}

	/**
	 * directoryName이면 그 이름, 아니면 null
	 */
	public X500Principal getDirectoryName() throws IOException
	{
		if (getType() != GeneralName.TAG_DIRECTORY_NAME)
			return null;
		DEREncodable name = asn1Structure.getName();
		// The name is carried over through its string form, and getStringName reads that string
		// back through getName.
		return new X500Principal(Name.getInstance(name).getName());
	}

	/**
	 * 이름의 문자열 형식: rfc822Name, dNSName, URI는 그 문자열, iPAddress는 점으로 구분한 주소,
	 * directoryName은 RFC 4514 문자열, otherName은 형식 OID.
	 */
	public String getStringName() throws IOException
	{
		DEREncodable name = asn1Structure.getName();
		switch (getType())
		{
		case GeneralName.TAG_DIRECTORY_NAME:
			return getDirectoryName().getName();
		case GeneralName.TAG_IP_ADDRESS:
		{
			byte[] ip = ASN1OctetString.getInstance(name).getOctets();
			// Four octets are an IPv4 address. The & 0xff turns Java's signed bytes into 0..255,
			// so (byte)0xC0 prints as 192, not -64.
			if (ip.length == 4)
				return (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
			// an address this library wrote as text (GeneralName(7, String)) reads back as it was
			return new String(ip);
		}
		case GeneralName.TAG_OTHER_NAME:
			return OtherName.getInstance(name).getTypeId().getId();
		case GeneralName.TAG_REGISTERED_ID:
			return DERObjectIdentifier.getInstance(name).getId();
		}
		// rfc822Name, dNSName and URI values are strings and come out as text. Any other value is
		// shown as the hex of its DER encoding.
		if (name instanceof DERString)
			return ((DERString)name).getString();
		return new String(Hex.encode(name.getDERObject().getDEREncoded()));
	}

	/**
	 * 이름 값의 문자열 (getStringName과 같다)
	 */
	public String getValueString() throws IOException
	{
		return getStringName();
	}

	public String toString()
	{
		// toString cannot throw IOException, so a decoding failure is shown as the exception's
		// text instead.
		try
		{
			return getStringName();
		}
		catch (IOException e)
		{
			return e.toString();
		}
	}
}
