/*
 * Wraps an EncryptedContentInfoStructure built from DER bytes or given directly. It exposes its
 * DER encoding, octet content, type string and embedded ContentInfoData.
 */
package com.soltato.jcaos.message;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.message.EncryptedContentInfoStructure;
import com.soltato.jcaos.cms.ContentInfoData;

import java.io.IOException;

public class EncryptedContentInfo {

	EncryptedContentInfoStructure innerData;
	
	public EncryptedContentInfo(EncryptedContentInfoStructure innerData) {
		this.innerData = innerData;
	}
	
	/**
	 * Byte arrays are parsed and structures wrapped, while an existing wrapper is returned as is;
	 * any other type throws IllegalArgumentException.
	 */
	public static EncryptedContentInfo getInstance(Object data) throws IOException{
		if (data instanceof byte[]) {
			return new EncryptedContentInfo((byte[]) data);
		}

		if(data instanceof EncryptedContentInfo){
			return (EncryptedContentInfo)data;
		}
		
		if(data instanceof EncryptedContentInfoStructure){
			return new EncryptedContentInfo((EncryptedContentInfoStructure)data);
		}
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * Reads only the first ASN.1 object of the input; trailing bytes are ignored.
	 */
	public EncryptedContentInfo(byte[] innerData) throws IOException {
		this(EncryptedContentInfoStructure.getInstance(new ASN1InputStream(innerData).readObject()));
	}
	
	public static EncryptedContentInfo getInstance(byte[] contentInfo) throws IOException{
		return new EncryptedContentInfo(contentInfo);
	}
	
	public byte[] getEncoded(){
		return innerData.getDEREncoded();
	}
	
	public byte[] getContent(){
		return innerData.getContent().getOctets();
	}
	
	public String getType(){
		return innerData.getType().getString();
	}
	
	/**
	 * Builds a new ContentInfoData from the embedded structure on every call, so changes to the
	 * returned object do not reach this wrapper.
	 */
	public ContentInfoData getContentInfo() throws IOException{
		return ContentInfoData.getInstance(innerData.getContentInfo());
	}
}
