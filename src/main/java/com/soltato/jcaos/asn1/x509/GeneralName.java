package com.soltato.jcaos.asn1.x509;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * General Name
 */
public class GeneralName extends ASN1Encodable implements ASN1Choice
{
	/** 기타 이름 */
	public final static int TAG_OTHER_NAME = 0;
	
	/** 이메일 */
	public final static int TAG_RFC822_NAME = 1;
	
	/** DNS */
	public final static int TAG_DNS_NAME = 2;
	
	/** X.400 주소 */
	public final static int TAG_X400_ADDRESS = 3;
	
	/** 엔티티 이름 */
	public final static int TAG_DIRECTORY_NAME = 4;
	
	/** EDI기관 이름 */
	public final static int TAG_EDI_PARTY_NAME = 5;
	
	/** 자원 식별자 */
	public final static int TAG_URI = 6;
	
	/** IP 주소 */
	public final static int TAG_IP_ADDRESS = 7;
	
	/** 등록된 id */
	public final static int TAG_REGISTERED_ID = 8;
	
	int tag;
	DEREncodable name;

	/**
	 * 생성자
	 * @param tag 태그값
	 * @param name 이름
	 */
	public GeneralName(int tag, ASN1Encodable name)
	{
		// The tag is not checked against the type of name. toASN1Object writes whatever pair is
		// stored.
		this.tag = tag;
		this.name = name;
	}
	
	/**
	 * 생성자
	 * @param tag 태그값
	 * @param name 이름
	 */
	public GeneralName(int tag, String name)
	{
		this.tag = tag;
		
		// Only these four tags have a string form. Any other tag, including directory and other
		// names, throws here.
		if (tag == TAG_RFC822_NAME
				|| tag == TAG_DNS_NAME
				|| tag == TAG_URI)
		{
			this.name = new DERIA5String(name);
		}
		else if (tag == TAG_IP_ADDRESS)
		{
			try
			{
				this.name = new DEROctetString(InetAddress.getByName(name).getAddress());
			}
			catch (UnknownHostException e)
			{
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		else
		{
			throw new IllegalArgumentException(Resource.getErrMsg_OnlySupported(
					"rfc822Name, dnsName, uniformResourceIdentifier, ipAddress"));
		}
	}
	
	public GeneralName(OtherName name)
	{
		tag = TAG_OTHER_NAME;
		this.name = name;
	}
	
	public GeneralName(Name name)
	{
		tag = TAG_DIRECTORY_NAME;
		this.name = name;
	}
	
	public static GeneralName getInstance(ASN1TaggedObject obj,
	    boolean isExplicit)
	{
	    // isExplicit is not used. The tagged object's contents go to getInstance(Object), which
	    // accepts only a GeneralName or a tagged object.
	    return getInstance(obj.getObject());
	}

	/**
	 * 객체 형식에 맞춰서 일반이름 생성 후 리턴
	 * @param obj 객체
	 * @return GeneralName 객체
	 * @throws IllegalArgumentException 지원하지 않는 형식의 객체를 입력하여 실패하였을 경우
	 */
	public static GeneralName getInstance(Object obj)
	{
		if (obj instanceof GeneralName)
		{
			return (GeneralName) obj;
		}
		
		if (obj instanceof ASN1TaggedObject)
		{
			ASN1TaggedObject tagObj = (ASN1TaggedObject) obj;
			int tag = tagObj.getTagNo();
			// Tags 3, 5 and 8 have no case, so they fall through to the exception below.
			switch (tag)
			{
			case TAG_RFC822_NAME:
			case TAG_DNS_NAME:
			case TAG_URI:
				// Every case except directory names reads the content as implicitly tagged, matching
				// the tagging in toASN1Object.
				return new GeneralName(tag, DERIA5String.getInstance(tagObj, false));
			
			case TAG_OTHER_NAME:
				return new GeneralName(tag, OtherName.getInstance(tagObj, false));
				
			case TAG_DIRECTORY_NAME:
				return new GeneralName(tag, Name.getInstance(tagObj, true));
				
			case TAG_IP_ADDRESS:
				return new GeneralName(tag, ASN1OctetString.getInstance(tagObj,false));
			}
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * 속성 조회: 태그값
	 * @return 속성값
	 */
	public int getTag()
	{
		return tag;
	}
	
	/**
	 * 속성 조회: 이름
	 * @return 속성값
	 */
	public DEREncodable getName()
	{
		return name;
	}
	
	/*
	 * GeneralName ::= CHOICE {
	 *      otherName                       [0]     OtherName,
	 *      rfc822Name                      [1]     IA5String,
	 *      dNSName                         [2]     IA5String,
	 *      x400Address                     [3]     ORAddress,
	 *      directoryName                   [4]     Name,
	 *      ediPartyName                    [5]     EDIPartyName,
	 *      uniformResourceIdentifier       [6]     IA5String,
	 *      iPAddress                       [7]     OCTET STRING,
	 *      registeredID                    [8]     OBJECT IDENTIFIER }
	 */
	@Override
	public DERObject toASN1Object()
	{
		// The tagging is implicit, so the chosen tag replaces the inner value's own tag, except for
		// directory names, which are a choice type and so are tagged explicitly.
		return new DERTaggedObject(tag == TAG_DIRECTORY_NAME, tag, name);
	}
}
