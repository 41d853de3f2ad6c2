/*
 * Builds the XML request messages for IVS. Both builders stamp the local time as 14 digits
 * (yyyyMMddHHmmss), draw a fresh 20-byte random nonce, and Base64-encode two certificates: the
 * requester certificate given to the constructor and the destination certificate given per call.
 * The encrypted variant also encrypts the person information with the public key of the
 * certificate set through setServerCert and wraps it as an XML encryption element under message
 * type B1. The plain variant emits message type A1 with no person data. The nonce of the latest
 * build is kept so the caller can later compare it with the nonce in the response.
 */
package com.soltato.jcaos.ivs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import org.bouncycastle.util.encoders.Base64;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class IvsRequestBuilder {
	private X509Certificate serverCert;
	/**
	 * Overwritten by every build call, so it always belongs to the most recent request; it is null
	 * until one of the builders has run.
	 */
	private byte[] nonce;
	private X509Certificate clientCert;
	
	public void setServerCert(X509Certificate svrCert){
		serverCert = svrCert;
	}
	
	public byte[] getNonce(){
		return nonce;
	}
	
	/**
	 * setServerCert must be called before this method, otherwise serverCert is null and building
	 * the transformation throws NullPointerException. personInfo is turned into bytes with the
	 * platform default charset and encrypted in one doFinal call, so the whole value must fit in
	 * what the cipher accepts for a single block of the server key.
	 */
	public byte[] buildEncryptedRequest(String personInfo, X509Certificate certs) throws NoSuchAlgorithmException, IllegalBlockSizeException, InvalidKeySpecException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IOException{
		int proc = IvsResponse.opaqueFlag;
		byte[] data = null;

		Date gnrDate = Calendar.getInstance().getTime();
		SimpleDateFormat date_format = new SimpleDateFormat("yyyyMMddHHmmss");

		String stringDate = date_format.format(gnrDate);
		// A fresh array is allocated rather than refilled, so an array returned earlier by
		// getNonce keeps the previous value; 20 bytes Base64-encode to 28 characters (7 groups of
		// 4, the last padded with one '=').
		nonce = new byte[20];
		SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);
		
		String stringNonce = new String(Base64.encode(nonce));

		byte[] b64ReqerCert =  Base64.encode(clientCert.getEncoded());
		byte[] b64DestCert =  Base64.encode(certs.getEncoded());
		
		// The cipher algorithm comes from the server key itself, so an RSA key yields a
		// transformation starting with "RSA/ECB/", followed by the padding name.
		String transformation = new StringBuffer()
		.append(serverCert.getPublicKey().getAlgorithm())
		.append("/ECB/").append("PKCSV1_5Padding").toString();

		// The same transformation string is used to choose the JCE provider through Environment,
		// so provider lookup and cipher lookup always agree.
		Cipher decrypt = Cipher.getInstance(transformation, Environment.getJCEProvider(transformation));

		decrypt.init(Cipher.ENCRYPT_MODE, serverCert.getPublicKey());

		byte b64EncData[] = Base64.encode(decrypt.doFinal(personInfo.getBytes()));
		
		// The header part is identical to buildPlainRequest; only the message type B1 and the
		// PersonInfo element differ.
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\"?>\n")
		.append("<!DOCTYPE IVS SYSTEM \"./config/ivs.dtd\">\n")
		.append("<IVS>\n")
		.append("<MessageHeader Header=\"Request\">\n")
		.append("<HeaderInfo>\n")
		.append("<GenerateDate>").append(stringDate).append("</GenerateDate>\n")
		.append("<Nonce>").append(stringNonce).append("</Nonce>\n")
		.append("<RequestCert>").append(new String(b64ReqerCert)).append("</RequestCert>\n")
		.append("</HeaderInfo>\n")
		.append("</MessageHeader>\n")
		.append("<MessageType Type=\"B1\">\n")
		.append("<RequestInfo>\n")
		.append("<Destination>").append(new String(b64DestCert)).append("</Destination>\n")
		.append("<PersonInfo>\n")
		.append("<EncryptedData Type = \"http://www.w3.org/2001/04/xmlenc#Element\" xmlns=\"http://www.w3.org/2001/04/xmlenc#\">\n")
		.append("<EncryptedMethod Algorithm = \"http://www.w3.org/2001/04/xmlenc##rsa-1_5\"/>\n")
		.append("<CipherData>\n")
		.append("<CipherValue>").append(new String(b64EncData)).append("</CipherValue>\n")
		.append("</CipherData>\n")
		.append("</EncryptedData>\n")
		.append("</PersonInfo>\n")
		.append("</RequestInfo>\n")
		.append("</MessageType>\n")
		.append("</IVS>");

		// The XML is converted with the platform default charset, so sender and receiver must
		// agree on it for non-ASCII content.
		data = xml.toString().getBytes();

		if (proc != 0) {
			ASN1Encodable.stateFlag = !ASN1Encodable.stateFlag;
		}

		return data;
	}
	
	/**
	 * The requester certificate is embedded in the RequestCert element of every request, so it
	 * must be non-null before any build call.
	 */
	public IvsRequestBuilder(X509Certificate cert){
		clientCert = cert;
	}
	
	/**
	 * Needs no server certificate because nothing is encrypted; it still replaces the stored
	 * nonce, so only the nonce of the last request built is available.
	 */
	public byte[] buildPlainRequest(X509Certificate certs) throws NoSuchAlgorithmException{
		byte[] data = null;

		Date gnrDate = Calendar.getInstance().getTime();
		SimpleDateFormat date_format = new SimpleDateFormat("yyyyMMddHHmmss");

		String stringDate = date_format.format(gnrDate);
		nonce = new byte[20];
		SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);
		
		String stringNonce = new String(Base64.encode(nonce));

		byte[] b64ReqerCert =  Base64.encode(clientCert.getEncoded());
		byte[] b64DestCert =  Base64.encode(certs.getEncoded());

		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\"?>\n")
		.append("<!DOCTYPE IVS SYSTEM \"./config/ivs.dtd\">\n")
		.append("<IVS>\n")
		.append("<MessageHeader Header=\"Request\">\n")
		.append("<HeaderInfo>\n")
		.append("<GenerateDate>").append(stringDate).append("</GenerateDate>\n")
		.append("<Nonce>").append(stringNonce).append("</Nonce>\n")
		.append("<RequestCert>").append(new String(b64ReqerCert)).append("</RequestCert>\n")
		.append("</HeaderInfo>\n")
		.append("</MessageHeader>\n")
		.append("<MessageType Type=\"A1\">\n")
		.append("<RequestInfo>\n")
		.append("<Destination>").append(new String(b64DestCert)).append("</Destination>\n");
		
		// The closing tags are appended separately from the header, leaving the point where
		// buildEncryptedRequest inserts PersonInfo empty here.
		xml.append("</RequestInfo>\n")
		.append("</MessageType>\n")
		.append("</IVS>");

		data = xml.toString().getBytes();

		return data;
	}
}
