/*
 * Wraps a CmsContentInfoStructure that can be built from DER bytes, an existing structure, or the
 * content carried by a ContentInfoData or SignedData. It exposes the version, octet content,
 * content type string, embedded certificate and nested signed data. Each getter converts its ASN.1
 * field into a library type on every call.
 */
package com.soltato.jcaos.message;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.message.CmsContentInfoStructure;
import com.soltato.jcaos.cms.ContentInfoData;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;

public class CmsContentInfo {

	CmsContentInfoStructure contentInfo;
	
	public CmsContentInfo(CmsContentInfoStructure cmsData) {
		contentInfo = cmsData;
	}
	
	/**
	 * The checks run in order, with byte arrays first. For ContentInfoData and SignedData, the
	 * argument is normalized through its own getInstance and its content is handed to a
	 * constructor of this class. Any other type throws IllegalArgumentException.
	 */
	public static CmsContentInfo getInstance(Object data) throws IOException{
		if (data instanceof byte[]) {
			return new CmsContentInfo((byte[]) data);
		}

		if(data instanceof CmsContentInfo){
			return (CmsContentInfo)data;
		}
		
		if(data instanceof CmsContentInfoStructure){
			return new CmsContentInfo((CmsContentInfoStructure)data);
		}
		
		if(data instanceof ContentInfoData){
			ContentInfoData contentInfo = ContentInfoData.getInstance((ContentInfoData)data);
			
			return new CmsContentInfo(contentInfo.getContent());
		}
		
		if(data instanceof SignedData){
			SignedData signedData = SignedData.getInstance((SignedData)data);
			
			return new CmsContentInfo(signedData.getContent());
		}
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * Only the first ASN.1 object in the bytes is read; trailing data is ignored.
	 */
	public CmsContentInfo(byte[] contentInfo) throws IOException {
		this(CmsContentInfoStructure.getInstance(new ASN1InputStream(contentInfo).readObject()));
	}
	
	/**
	 * Callers whose static argument type is byte[] reach this overload instead of the Object one;
	 * both parse the same way.
	 */
	public static CmsContentInfo getInstance(byte[] contentInfo) throws IOException{
		return new CmsContentInfo(contentInfo);
	}
	
	public byte[] getEncoded(){
		return contentInfo.getDEREncoded();
	}
	
	public int getVersion(){
		return contentInfo.getVersion().getValue().intValue();
	}
	
	public byte[] getContent(){
		return contentInfo.getContent().getOctets();
	}
	
	public String getContentType(){
		return contentInfo.getContentType().getString();
	}
	
	/**
	 * A new X509Certificate is parsed from the embedded structure on every call.
	 */
	public X509Certificate getCertificate() throws IOException{
		return X509Certificate.getInstance(contentInfo.getCertificate());
	}
	
	public SignedData getSignedData() throws IOException{
		return SignedData.getInstance(contentInfo.getSignedData());
	}
}
