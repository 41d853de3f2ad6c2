package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

/**
 * General Names2 object.
 */
public class GeneralNames2 extends ASN1Encodable
{
	/**
	 * Entries are kept as given. They are converted to GeneralNameElement only when read.
	 */
	ASN1EncodableVector names = new ASN1EncodableVector();
	
	/**
	 * 생성자
	 */
	public GeneralNames2()
	{}
	
	/**
	 * Copies each element of the set in order. An empty set gives an empty list.
	 */
	public GeneralNames2(ASN1Set seq)
	{
		for (int i = 0; i < seq.size(); i++)
		{
			names.add(seq.getObjectAt(i));
		}
    }
	
	public static GeneralNames2 getInstance(ASN1TaggedObject obj,
	    boolean isExplicit)
	{
	    return getInstance(ASN1Set.getInstance(obj, isExplicit));
	}
	
	/**
	 * 객체 형식에 맞춰서 GeneralNames 생성 후 리턴
	 * @param obj 객체
	 * @return GeneralNames 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static GeneralNames2 getInstance(Object obj)
	{
		if (obj instanceof GeneralNames2)
		{
			return (GeneralNames2) obj;
		}
		else if (obj instanceof ASN1Set)
		{
			return new GeneralNames2((ASN1Set) obj);
		}
		
		throw new IllegalArgumentException(Resource
				.getErrMsg("err.unknown.object"));
	}

	/**
	 * GeneralName 추가
	 * @param name 추가할 GeneralName
	 */
	public void addGeneralName(GeneralName name)
	{
		names.add(name);
	}
	
	/**
	 * GeneralName 조회
	 * @param index 인덱스
	 * @return GeneralName 객체
	 */
	public GeneralName getGeneralName(int index)
	{
		// The index must be below getSize().
		return GeneralName.getInstance(names.get(index));
	}
	
	/**
	 * 크기 리턴
	 * @return 크기
	 */
	public int getSize()
	{
		return names.size();
	}
	
	/*
	 * Returns a DERSet containing this list of GeneralName entries.
	 */
	@Override
	public DERObject toASN1Object()
	{
		// An empty list gives an empty SET.
		return new DERSet(names);
	}
}
