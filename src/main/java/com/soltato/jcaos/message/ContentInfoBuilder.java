/*
 * Collects a content type, raw content and an optional ContentInfo, and build packs them into an
 * EncryptedContentInfoStructure wrapped as EncryptedContentInfo. Setters may run in any order
 * before build. Fields left unset go in as null content, an empty type and a null ContentInfo.
 */
package com.soltato.jcaos.message;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.message.EncryptedContentInfoStructure;
import com.soltato.jcaos.cms.ContentInfoData;

import java.io.IOException;

public class ContentInfoBuilder {
	ContentInfo contentInfoObject;
	String contentType;
	byte[] content;

	public ContentInfoBuilder() {
		super();
		this.content = null;
		this.contentType = "";
	}
	
	public EncryptedContentInfo build() throws IOException{
		return EncryptedContentInfo.getInstance(new EncryptedContentInfoStructure(content, contentType, contentInfoObject));
	}
	
	/**
	 * The ContentInfoData is re-parsed from its DER encoding into the ASN.1 ContentInfo type that
	 * the structure can embed.
	 */
	public void setContentInfo(ContentInfoData contentInfo) throws IOException{
		contentInfoObject = ContentInfo.getInstance(new ASN1InputStream(contentInfo.getEncoded()).readObject());
	}
	
	public void setContentType(String type){
		contentType = type;
	}

	public void setContent(byte[] content){
		this.content = content;
	}

}
