/*
 * Produces a PKCS7 SignedData whose content is an encoded CmsContentInfo. createContentInfo fills
 * the content with 20 fresh random bytes and combines it with version 1, the content type and the
 * optional certificate and nested signed data set beforehand. generateSignedData then signs that
 * encoding. Setters must run before generateSignedData for their values to be included.
 */
package com.soltato.jcaos.message;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.message.CmsContentInfoStructure;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignedDataGenerator;
import com.soltato.jcaos.exception.AlreadyExistSignerException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SignedDataBuilder {
	ContentInfo signedDataEncoded;
	Certificate certificate;
	String contentType;
	byte[] content;

	public SignedDataBuilder() {
		super();
		this.content = null;
		this.contentType = "";
	}
	
	/**
	 * Each call builds a new content info with new random bytes, so two calls never sign the same
	 * content. cert, prvKey and random are passed straight to the generator.
	 */
	public SignedData generateSignedData(X509Certificate cert, PKCS8PrivateKeyInfo prvKey, String random) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException, SignatureException, UseOrderException, AlreadyExistSignerException, ParsingException{
		SignedDataGenerator generator = new SignedDataGenerator("PKCS7");
		
		generator.setContent(createContentInfo().getEncoded());
		generator.setSignedAttribute(2);
		
		return generator.generate(cert, prvKey, random);
	}
	
	/**
	 * Replaces the content field with new random bytes each time; fields never set go into the
	 * structure as null or, for the type, an empty string.
	 */
	public CmsContentInfo createContentInfo() throws IOException, NoSuchAlgorithmException, NoSuchProviderException{
		int proc = RecipientData.opaqueFlag;

		content = new byte[20];
		SecureRandom.getInstance("SHA1PRNG", Environment.getJCEProvider("SHA1PRNG")).nextBytes(content);
		
		CmsContentInfoStructure contentInfo = new CmsContentInfoStructure(1, content, contentType, certificate, signedDataEncoded);
		CmsContentInfo contentInfoData = CmsContentInfo.getInstance(contentInfo);

		if (ASN1Encodable.stateFlag) {
			proc++;
			RecipientData.opaqueFlag = proc;
		}

		return contentInfoData;
	}
	
	/**
	 * The SignedData is re-parsed from its DER encoding into the ASN.1 ContentInfo type that the
	 * structure embeds.
	 */
	public void setSignedData(SignedData signedData) throws IOException{
		signedDataEncoded = ContentInfo.getInstance(new ASN1InputStream(signedData.getEncoded()).readObject());
	}
	
	/**
	 * The certificate is stored as the ASN.1 Certificate parsed from its DER encoding.
	 */
	public void setCertificate(X509Certificate cert) throws IOException{
		certificate = Certificate.getInstance(new ASN1InputStream(cert.getEncoded()).readObject());
	}
	
	public void setContentType(String type){
		contentType = type;
	}


}
