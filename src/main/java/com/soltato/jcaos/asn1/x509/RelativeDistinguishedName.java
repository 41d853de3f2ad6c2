package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;

/**
 * RelativeDistinguishedName (RFC 5280 4.1.2.4): one or more attribute type/value pairs.
 *
 * <pre>
 * RelativeDistinguishedName ::= SET SIZE (1..MAX) OF AttributeTypeAndValue
 * AttributeTypeAndValue ::= SEQUENCE { type AttributeType, value AttributeValue }
 * </pre>
 */
public class RelativeDistinguishedName extends ASN1Encodable
{
	/** AttributeTypeAndValue 목록 */
	ASN1EncodableVector values = new ASN1EncodableVector();

	/**
	 * 생성자: 하나의 속성
	 * @param type 속성 OID
	 * @param value 속성값
	 */
	public RelativeDistinguishedName(DERObjectIdentifier type, ASN1Encodable value)
	{
		// This builds a single-valued RDN, with one type/value pair.
		values.add(new AttributeTypeAndValue(type, value));
	}

	/**
	 * 생성자
	 * @param attribute 속성
	 */
	public RelativeDistinguishedName(AttributeTypeAndValue attribute)
	{
		values.add(attribute);
	}

	/**
	 * 생성자
	 * @param set 데이타
	 */
	public RelativeDistinguishedName(ASN1Set set)
	{
		// Members are kept in the order decoded. An empty SET gives size() 0.
		for (int i = 0; i < set.size(); i++)
			values.add(AttributeTypeAndValue.getInstance(set.getObjectAt(i)));
	}

	public static RelativeDistinguishedName getInstance(Object obj)
	{
		if (obj == null || obj instanceof RelativeDistinguishedName)
			return (RelativeDistinguishedName)obj;
		// Any other encodable is turned into its DER object and must then be a SET. A SEQUENCE is
		// not accepted here.
		if (obj instanceof ASN1Set)
			return new RelativeDistinguishedName((ASN1Set)obj);
		if (obj instanceof ASN1Encodable)
			return new RelativeDistinguishedName(ASN1Set.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static RelativeDistinguishedName getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return new RelativeDistinguishedName(ASN1Set.getInstance(obj, explicit));
	}

	/**
	 * 속성 수
	 */
	public int size()
	{
		return values.size();
	}

	/**
	 * 속성 조회
	 * @param index 순서
	 */
	public AttributeTypeAndValue getAttributeTypeAndValue(int index)
	{
		return (AttributeTypeAndValue)values.get(index);
	}

	@Override
	public DERObject toASN1Object()
	{
		// Always encoded as a SET, even when it holds one value. Callers must not rely on the
		// members' order.
		return new DERSet(values);
	}
}
