/*
 * Keeps the CRLDistributionPoints sequence as parsed. Each DistributionPoint is decoded only when
 * getDistributionPoint asks for its index. getInstance takes DER bytes, an existing wrapper
 * (returned as is) or an ASN1Sequence, and any other type, including null, throws
 * IllegalArgumentException. size counts the points, and valid indexes run from 0 to size() - 1.
 */
package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.x509.DistributionPoint;
import com.soltato.jcaos.asn1.x509.DistributionPointName;
import com.soltato.jcaos.asn1.x509.GeneralNames;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The CRLDistributionPoints extension of a certificate (RFC 5280 4.2.1.13), read: for each
 * distribution point the names of its fullName.
 *
 * <pre>
 * CRLDistributionPoints ::= SEQUENCE SIZE (1..MAX) OF DistributionPoint
 * </pre>
 */
public class X509CRLDistributionPoints
{
	ASN1Sequence asn1Structure;

	public X509CRLDistributionPoints(ASN1Sequence seq)
	{
		this.asn1Structure = seq;
	}

	public X509CRLDistributionPoints(byte[] encoded) throws IOException
	{
		// Only the first ASN.1 object in encoded is read; any bytes after it are not looked at.
		this(ASN1Sequence.getInstance(new ASN1InputStream(encoded).readObject()));
	}

	public static X509CRLDistributionPoints getInstance(Object obj) throws IOException
	{
		if (obj instanceof byte[])
			return new X509CRLDistributionPoints((byte[])obj);
		if (obj instanceof X509CRLDistributionPoints)
			return (X509CRLDistributionPoints)obj;
		if (obj instanceof ASN1Sequence)
			return new X509CRLDistributionPoints((ASN1Sequence)obj);
		throw new IllegalArgumentException("unknown object.");
	}

	public byte[] getEncoded()
	{
		return asn1Structure.getDEREncoded();
	}

	/**
	 * 배포점 수
	 */
	public int size()
	{
		return asn1Structure.size();
	}

	/**
	 * 배포점 index의 fullName 이름들 (X509GeneralName); fullName이 없으면 빈 목록
	 */
	public ArrayList getDistributionPoint(int index) throws IOException
	{
		ArrayList names = new ArrayList();
		// index is not range-checked here, so a value outside 0 to size() - 1 fails in the
		// sequence access.
		DistributionPoint dp = DistributionPoint.getInstance(asn1Structure.getObjectAt(index));
		DistributionPointName dpName = dp.getDistributionPoint();
		// A point with no distributionPoint field, or whose name is anything other than
		// GeneralNames, gives an empty list rather than null.
		if (dpName == null || !(dpName.getName() instanceof GeneralNames))
			return names;
		GeneralNames generalNames = (GeneralNames)dpName.getName();
		// Each call builds a new list of new wrappers, one per name in the order they are encoded.
		for (int i = 0; i < generalNames.size(); i++)
			names.add(new X509GeneralName(generalNames.getGeneralName(i)));
		return names;
	}
}
