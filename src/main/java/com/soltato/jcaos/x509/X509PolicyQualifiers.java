package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERString;
import com.soltato.jcaos.asn1.x509.PolicyQualifierInfo;

import java.io.IOException;

/**
 * The policy qualifiers of one certificate policy (RFC 5280 4.2.1.4): the CPS pointer URI and the
 * user notice text.
 *
 * <pre>
 * policyQualifiers   SEQUENCE SIZE (1..MAX) OF PolicyQualifierInfo
 * </pre>
 */
public class X509PolicyQualifiers
{
	static final String ID_QT_CPS = "1.3.6.1.5.5.7.2.1";
	static final String ID_QT_UNOTICE = "1.3.6.1.5.5.7.2.2";

	ASN1Sequence asn1Structure;

	public X509PolicyQualifiers(byte[] der) throws IOException
	{
		this.asn1Structure = ASN1Sequence.getInstance(new ASN1InputStream(der).readObject());
	}

	public byte[] getEncoded()
	{
		return asn1Structure.getDEREncoded();
	}

	public int size()
	{
		return asn1Structure.size();
	}

	public String getPolicyQualifierId(int index)
	{
		return PolicyQualifierInfo.getInstance(asn1Structure.getObjectAt(index)).getPolicyQualifierId().getId();
	}

	/**
	 * 한정자 값의 문자열: CPS는 URI, 사용자 고지는 그 안의 첫 문자열 (explicitText)
	 */
	public String getQualifier(int index)
	{
		// A CPS qualifier is a string and is returned as is. A UserNotice is a SEQUENCE of an
		// optional noticeRef and an optional explicitText; noticeRef is itself a SEQUENCE, so the
		// first string element found is the explicitText.
		DEREncodable q = PolicyQualifierInfo.getInstance(asn1Structure.getObjectAt(index)).getQualifier();
		if (q instanceof DERString)
			return ((DERString)q).getString();
		if (q instanceof ASN1Sequence)
		{
			ASN1Sequence s = (ASN1Sequence)q;
			for (int i = 0; i < s.size(); i++)
			{
				if (s.getObjectAt(i) instanceof DERString)
					return ((DERString)s.getObjectAt(i)).getString();
			}
		}
		// Anything else, such as a notice holding only a noticeRef, falls back to the object's
		// toString.
		return q.toString();
	}

	/**
	 * CPS URI (없으면 null)
	 */
	public String getCpsUri()
	{
		// The first CPS qualifier wins. Gives null when there is none.
		for (int i = 0; i < size(); i++)
			if (getPolicyQualifierId(i).equals(ID_QT_CPS))
				return getQualifier(i);
		return null;
	}

	/**
	 * 사용자 고지 문자열 (없으면 null)
	 */
	public String getUserNotice()
	{
		for (int i = 0; i < size(); i++)
			if (getPolicyQualifierId(i).equals(ID_QT_UNOTICE))
				return getQualifier(i);
		return null;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < size(); i++)
		{
			String id = getPolicyQualifierId(i);
			// Known qualifier ids get a short label; any other prints as its OID.
			String label = id.equals(ID_QT_CPS) ? "CPS" : id.equals(ID_QT_UNOTICE) ? "UserNotice" : id;
			buf.append("  ").append(label).append(": ").append(getQualifier(i)).append("\n");
		}
		return buf.toString();
	}
}
