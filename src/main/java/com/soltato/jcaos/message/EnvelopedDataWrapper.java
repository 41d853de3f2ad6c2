/*
 * Wraps an EnvelopedDataStructure and turns its embedded CMS enveloped data back into SignedData.
 * decrypt2 checks that the embedded ContentInfoData carries the enveloped-data content type and
 * re-parses it as EnvelopedData. It then decrypts it with the recipient certificate and PKCS#8
 * private key and parses the plaintext as SignedData. The other accessors expose the encoding, raw
 * content, recipient list as CertStringList and the ContentInfoData.
 */
package com.soltato.jcaos.message;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.message.EnvelopedDataStructure;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.cms.ContentInfoData;
import com.soltato.jcaos.cms.EnvelopedData;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.NotForUserException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EnvelopedDataWrapper {

	EnvelopedDataStructure envelope;
	
	public EnvelopedDataWrapper(EnvelopedDataStructure data) {
		envelope = data;
	}

	/**
	 * The content type is compared as a dotted OID string, and any other type throws
	 * IllegalArgumentException before any key is used. Unlike getContentInfo, this method reads
	 * the content info without a null check, so it needs an envelope that carries one.
	 */
	public SignedData decrypt2(X509Certificate cert, PKCS8PrivateKeyInfo prvKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, ParsingException, NoSuchModeException, NotForUserException, InvalidKeySpecException, SignatureException, NotExistSignerCertException, VerifyException{
		ContentInfoData contentInfo = ContentInfoData.getInstance(envelope.getContentInfo());
		if(!contentInfo.getContentType().equals(CMSObjectIdentifiers.id_envelopedData.getId()))
			throw new IllegalArgumentException("The input data is not contentPersonInfo (envelopedData).");
		
		// The content info is round-tripped through its DER encoding so that the EnvelopedData
		// parser sees the complete structure.
		EnvelopedData envData = EnvelopedData.getInstance(contentInfo.getEncoded());
		
		// The decrypted bytes must themselves be a SignedData encoding; otherwise
		// SignedData.getInstance fails.
		return SignedData.getInstance(envData.decrypt(cert, prvKey));
	}
	
	/**
	 * Parses only the first ASN.1 object of the bytes, ignoring anything after it.
	 */
	public EnvelopedDataWrapper(byte[] data) throws IOException {
		this(EnvelopedDataStructure.getInstance(new ASN1InputStream(data).readObject()));
	}

	/**
	 * Dispatches on runtime type: byte arrays are parsed, structures wrapped, and existing
	 * wrappers returned unchanged; anything else throws IllegalArgumentException.
	 */
	public static EnvelopedDataWrapper getInstance(Object data) throws IOException{
		if (data instanceof byte[]) {
			return new EnvelopedDataWrapper((byte[]) data);
		}

		if(data instanceof EnvelopedDataWrapper){
			return (EnvelopedDataWrapper)data;
		}
		
		if(data instanceof EnvelopedDataStructure){
			return new EnvelopedDataWrapper((EnvelopedDataStructure)data);
		}
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	public static EnvelopedDataWrapper getInstance(byte[] contentInfo) throws IOException{
		return new EnvelopedDataWrapper(contentInfo);
	}
	
	public byte[] getEncoded(){
		return envelope.getDEREncoded();
	}
	
	public byte[] getContent(){
		return envelope.getContent().getOctets();
	}
	
	/**
	 * Hands the raw recipient infos to CertStringList.getInstance(Object), which dispatches on
	 * their runtime type and rejects unsupported ones.
	 */
	public CertStringList getRecipientInfos() throws IOException{
		return CertStringList.getInstance(envelope.getRecipientInfos());
	}

	/**
	 * Returns null when the envelope has no content info, so callers must check before use.
	 */
	public ContentInfoData getContentInfo() throws IOException{
		if(envelope.getContentInfo() == null) return null;
		
		return ContentInfoData.getInstance(envelope.getContentInfo());
	}
}
