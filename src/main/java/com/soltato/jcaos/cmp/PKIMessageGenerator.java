/*
 * Builds CMP request messages of six kinds (genm, ir, kur, krr, rr, conf) from the settings held
 * in a CMPInformation object. buildHeader produces the header (a CertId holding sender, recipient,
 * time, protection algorithm, transaction id, nonces and free text). BuildBody produces the body
 * (a CertStatus) for the message type, generating key pairs and certificate requests or revocation
 * entries. computeProtection then MACs or signs the DER of header plus body. generate() does all
 * of this in one call; the two-step path instead calls makePKIHeaderAndBody, lets the caller sign
 * the bytes from makeTBSDataForPOP and makeTBSDataForProtPart, and finishes with composePOP and
 * makePKIMessage. Key pairs, the cached VID attribute and its random persist in fields between
 * calls, and results such as new private keys and nonces are written back into the shared info
 * object.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.DERNull;
import com.soltato.jcaos.asn1.cmp.CertId;
import com.soltato.jcaos.asn1.cmp.CertIdPair;
import com.soltato.jcaos.asn1.cmp.CertStatus;
import com.soltato.jcaos.asn1.cmp.GenMsgContent;
import org.bouncycastle.asn1.cmp.InfoTypeAndValue;
import com.soltato.jcaos.asn1.cmp.PBMParameter;
import com.soltato.jcaos.asn1.cmp.PKIMessageSequence;
import com.soltato.jcaos.asn1.cmp.RevDetails;
import com.soltato.jcaos.asn1.cmp.RevDetailsList;
import com.soltato.jcaos.asn1.request.CertReqMsg;
import com.soltato.jcaos.asn1.request.CertReqMsgList;
import com.soltato.jcaos.asn1.request.CertRequest;
import com.soltato.jcaos.asn1.request.CertTemplate;
import com.soltato.jcaos.asn1.request.Controls;
import com.soltato.jcaos.asn1.crmf.EncryptedKey;
import com.soltato.jcaos.asn1.crmf.EncryptedValue;
import com.soltato.jcaos.asn1.request.GeneralNameSerial;
import com.soltato.jcaos.asn1.crmf.OptionalValidity;
import com.soltato.jcaos.asn1.crmf.PKIArchiveOptions;
import com.soltato.jcaos.asn1.crmf.POPOPrivKey;
import com.soltato.jcaos.asn1.crmf.POPOSigningKey;
import com.soltato.jcaos.asn1.crmf.PopoSigningKeyInput;
import com.soltato.jcaos.asn1.crmf.ProofOfPossession;
import com.soltato.jcaos.asn1.request.ZeroOneInteger;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMPObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import com.soltato.jcaos.asn1.vid.ASN1EncryptedVID;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import org.bouncycastle.asn1.x509.ReasonFlags;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.vid.VidBuilder;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One generator serves one message type and one CMPInformation; its fields carry state from one
 * build step to the next, so a single instance is meant for a single message exchange.
 */
public class PKIMessageGenerator {
	
	/**
	 * Lower-case type tags; the constructor lower-cases the caller's type, so "IR" and "ir" both
	 * match these.
	 */
	static final String GENM_TYPE = "genm";
	static final String IR_TYPE   = "ir";
	static final String KUR_TYPE  = "kur";
	static final String KRR_TYPE  = "krr";
	static final String RR_TYPE   = "rr";
	static final String CONF_TYPE = "conf";
		
	/**
	 * Random produced by VidBuilder in buildGeneralInfo; BuildBody stores it with the new signing
	 * private key, and getEVIDRandom exposes it. It stays null when no VID is configured.
	 */
	byte[] evidRandom;
	
	/**
	 * Set by generateKeyPairs or setSignKeyPair; BuildBody clears it once the request that needs
	 * it has been built.
	 */
	KeyPair signKeyPair;
	/**
	 * Null when the CA generates the key-management key, in which case no km private key is
	 * produced locally.
	 */
	KeyPair kmKeyPair;
	
	/**
	 * Encrypted VID attribute cached by buildGeneralInfo so that the km request can reuse the same
	 * VID as the sign request.
	 */
	AttributeTypeAndValue vidInfo;
	
	/**
	 * Filled by makeTBSDataForPOP and read by composePOP, so that call must come first.
	 */
	PopoSigningKeyInput popTbsRequest;
	/**
	 * Header and body kept by makePKIHeaderAndBody for makeTBSDataForProtPart and makePKIMessage.
	 */
	CertId pkiHeader;
	CertStatus pkiBody;
	
	String msgType;

	CMPInformation info;
		

	/**
	 * Chooses the body by msgType. genm asks for one info item; ir, krr and kur carry one
	 * certificate request for sign, for km, or for both, depending on info.genCert; rr carries one
	 * RevDetails per present certificate; conf is empty. Any other type throws
	 * IllegalArgumentException. signPOP and kmPOP are optional DER ProofOfPossession bytes; when
	 * null, POPs are signed locally. Example: ir with genCert "both" yields a list with the sign
	 * request (id 0) followed by the km request (id 1).
	 */
	public CertStatus BuildBody(byte[] signPOP, byte[] kmPOP) throws IOException, ParseException, ParsingException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, IllegalBlockSizeException, SignatureException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		int flag = CertResponse.breakFlag;
		CertStatus body;
		
		CertReqMsgList reqMsgList;			
		
		// The body is a general message whose single InfoTypeAndValue has the type
		// id_it_caProtEncCert and no value.
		if(msgType.equals(GENM_TYPE))
		{		
			ASN1EncodableVector temp =  new ASN1EncodableVector();
			
			InfoTypeAndValue atv = new InfoTypeAndValue(CMPObjectIdentifiers.id_it_caProtEncCert);
			temp.add(atv);
			
			GenMsgContent content = new GenMsgContent(temp);
			
			body = new CertStatus(content);

		}
		else if(msgType.equals(IR_TYPE) || msgType.equals(KRR_TYPE))
		{
			ASN1EncodableVector temp;
			
			// Keys are generated only when no sign pair exists yet, so a pair supplied through
			// setSignKeyPair is used as is.
			if(signKeyPair == null)
				generateKeyPairs();
				
			temp =  new ASN1EncodableVector();
			
			if(info.genCert.equals("both") || info.genCert.equals("sign"))
			{
				// This call must come before the PKCS8 wrap below, because it runs
				// buildGeneralInfo, which sets evidRandom.
				temp.add(buildCertReqMsg("sign", signPOP));  
					
				// With an HSM-held key no PKCS8 copy of the private key is stored in info.
				if(!info.keyPairByHSM)
				{
					if(evidRandom != null)
					{
						// When a VID was built, its random is stored together with the new private
						// key.
						info.newSignPriKey = new PKCS8PrivateKeyInfo(signKeyPair.getPrivate(), evidRandom);
						
						if(flag != 0)
							info.newSignPriKey = new PKCS8PrivateKeyInfo(signKeyPair.getPrivate());
					}
					else
						info.newSignPriKey = new PKCS8PrivateKeyInfo(signKeyPair.getPrivate());				
				}
				
				// With "both", the sign pair stays set for the km request, which may read its
				// public key as the protocol encryption key; it is cleared at the km step instead.
				if(!info.genCert.equals("both"))
					signKeyPair = null;
			}
			
			if(info.genCert.equals("both") || info.genCert.equals("km"))
			{
				temp.add(buildCertReqMsg("km", kmPOP)); 
				
				if(info.genCert.equals("both"))
					signKeyPair = null;
				
				// kmKeyPair is null when the CA generates the km key, so info.newKmPriKey is then
				// left unchanged.
				if(kmKeyPair != null)
				{					
					info.newKmPriKey = new PKCS8PrivateKeyInfo(kmKeyPair.getPrivate());
				}
				kmKeyPair = null;
			}
			
			reqMsgList = new CertReqMsgList(temp);
			
			// The tag passed to CertStatus tells the request kinds apart: 9 for krr, 0 for ir, and
			// 7 for kur further below.
			if(msgType.equals(KRR_TYPE))
				body = new CertStatus(9, reqMsgList);
			else
				body = new CertStatus(0, reqMsgList);
		}
		else if(msgType.equals(KUR_TYPE))
		{
			ASN1EncodableVector temp;
			
			// Unlike ir, kur calls generateKeyPairs unconditionally; with info.keyPairUpdated
			// false it reloads the existing keys from info rather than making new ones.
			generateKeyPairs();
			
			temp =  new ASN1EncodableVector();
			if(info.genCert.equals("both") || info.genCert.equals("sign"))
			{
				temp.add(buildCertReqMsg("sign", signPOP));
				
				if(!info.keyPairByHSM)
				{
					if(evidRandom != null)
					{
						info.newSignPriKey = new PKCS8PrivateKeyInfo(signKeyPair.getPrivate(), evidRandom);	
						
						if(flag != 0)
							info.newSignPriKey = new PKCS8PrivateKeyInfo(signKeyPair.getPrivate());
					}
					else
						info.newSignPriKey = new PKCS8PrivateKeyInfo(signKeyPair.getPrivate());					
				}
				
				if(!info.genCert.equals("both"))
					signKeyPair = null;
			}
			
			if(info.genCert.equals("both") || info.genCert.equals("km"))
			{
				temp.add(buildCertReqMsg("km", kmPOP));
				
				if(info.genCert.equals("both"))
					signKeyPair = null;
				
				// Here kmKeyPair is cleared only when it was set, while the ir/krr branch clears
				// it in every case; the end state is the same.
				if(kmKeyPair != null)
				{				
					info.newKmPriKey = new PKCS8PrivateKeyInfo(kmKeyPair.getPrivate());
					kmKeyPair = null;
				}
			}
			
			reqMsgList = new CertReqMsgList(temp);
			body = new CertStatus(7, reqMsgList);
		}
		else if(msgType.equals(RR_TYPE)) 
		{
			ASN1EncodableVector temp =  new ASN1EncodableVector();
			RevDetailsList revReqMsgList;
			
			// The sign certificate comes first; with neither certificate set, the list is empty.
			if(info.signCert != null)
				temp.add(buildRevDetails(info.signCert));
			
			if(info.kmCertForKey != null)
				temp.add(buildRevDetails(info.kmCertForKey));

			revReqMsgList = new RevDetailsList(temp);

			body = new CertStatus(revReqMsgList);
		} 
		else if(msgType.equals(CONF_TYPE))
		{
			body = new CertStatus();
		} 
		else 
		{
			throw new IllegalArgumentException("The " + msgType + " is not supported.");
		}
		
		return body;
	}

	/**
	 * Returns the regInfo attributes for one request, or null when none apply. With a non-empty
	 * VID, an encrypted VID is built for "sign", or for "km" when vidToKmCert is set and no VID is
	 * cached yet. A "km" request after a "sign" request therefore reuses the cached attribute and
	 * keeps the same evidRandom. A sign request with an HSM key also gets an HSM marker. Example:
	 * a km request with vidToKmCert false and no HSM returns null.
	 */
	public ASN1EncodableVector buildGeneralInfo(String certType) throws IOException, ParsingException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, IllegalBlockSizeException, SignatureException, BadPaddingException
	{
		ASN1EncodableVector evidTemp = null;
		AttributeTypeAndValue attr;
		
		if(info.vid != null && info.vid.length() > 0)
		{		
			if(certType.equals("sign") || (certType.equals("km") && info.vidToKmCert && vidInfo == null))
			{
				// The VID is built against the certificate from info.getKmCert(), using the
				// configured hash algorithm.
				VidBuilder builder = new VidBuilder(info.getKmCert());

				builder.setVid(info.vid);
				builder.setHashAlg(info.getHashAlg());
				
				// The builder output is encoded and parsed back so the attribute holds an
				// ASN1EncryptedVID instance.
				ASN1EncryptedVID eVID = ASN1EncryptedVID.getInstance(new ASN1InputStream(builder.build().toByteArray()).readObject());			

				vidInfo = new AttributeTypeAndValue(VIDObjectIdentifiers.id_EncryptedVID, eVID);
				evidTemp = new ASN1EncodableVector();
				evidTemp.add(vidInfo);		
				
				this.evidRandom = builder.getRandom();
			}			

			// Starts a fresh vector holding the cached attribute; this also covers a km request
			// that reuses the VID built earlier for the sign request.
			if(certType.equals("sign") || (certType.equals("km") && info.vidToKmCert))
			{
				evidTemp = new ASN1EncodableVector();
				evidTemp.add(vidInfo);
			}
		}
		
		// The marker attribute carries a NULL value; it is appended after the VID attribute when
		// both are present.
		if(certType.equals("sign") && info.keyPairByHSM)
		{
			attr = new AttributeTypeAndValue(X509ObjectIdentifiers.id_kisa_HSM, new DERNull());
			
			if(evidTemp == null)
				evidTemp = new ASN1EncodableVector();
			
			evidTemp.add(attr);
		}
		
		return evidTemp;
	}

	/**
	 * Every message built here is assembled with a null extraCerts vector.
	 */
	public ASN1EncodableVector createExtraCerts() {
		return null;
	}

	
	/**
	 * Two modes. With a reference number, the sender is a tag-1 name ("DR_NEW" for KOSCOM, a
	 * single space otherwise) and the recipient is an empty directory name. Otherwise the sender
	 * and recipient are the subject and issuer of the sign certificate, or of the km certificate
	 * when there is no sign certificate; with neither one set it throws. The transaction id,
	 * nonces and free text are chosen below according to CA type and message type.
	 */
	public CertId buildHeader() throws IOException, ParsingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException
	{		
		int flag = CertResponse.breakFlag;
		GeneralName sender, recipient;
		
		if(info.refNumber != null && info.refNumber.length > 0)
		{
			if(info.caType == CMPInformation.CA_KOSCOM)
				sender = new GeneralName(1, "DR_NEW");
			else
				sender = new GeneralName(1, " ");
			
			Name empty = new Name(new RDNSequence());
			recipient = new GeneralName(empty);
		} 
		else 
		{
			byte[] subject, issuer;
			
			if(info.signCert != null)
			{
				subject = info.signCert.getSubjectDN().getEncoded();
				issuer = info.signCert.getIssuerDN().getEncoded();
			} 
			else if(info.kmCertForKey != null)
			{
				subject = info.kmCertForKey.getSubjectDN().getEncoded();
				issuer = info.kmCertForKey.getIssuerDN().getEncoded();
			}
			else
			{
				throw new IllegalArgumentException("The SignCert or KmCert is not setted.");
			}			
			
			// The encoded DN is parsed back into an RDNSequence so it can be wrapped as a
			// directory GeneralName.
			Name subjectRDNSequence = new Name(RDNSequence.getInstance(new ASN1InputStream(subject).readObject()));
			sender = new GeneralName(subjectRDNSequence);			

			Name issuerRDNSequence = new Name(RDNSequence.getInstance(new ASN1InputStream(issuer).readObject()));
			recipient = new GeneralName(issuerRDNSequence);
		}
	
		Date time = Calendar.getInstance().getTime();
		// Called only after the certificate checks above, so when refNumber is absent
		// buildProtectionAlg always finds a certificate.
		AlgorithmIdentifier protectionAlg = buildProtectionAlg();
		
		byte[] transID;
		
		// The transaction id is the reference number itself, or else the serial number of the
		// chosen certificate reformatted per CA.
		if(info.refNumber != null && info.refNumber.length > 0)
		{
			transID = info.refNumber;
		} 
		else
		{			
			// 서명용 또는 암호화용 인증서의 일련번호를 가져옵니다.
			if(info.signCert != null)
			{
				BigInteger serial = info.signCert.getSerialNumber();
				transID = serial.toByteArray();
			} 
			else if(info.kmCertForKey != null)
			{
				BigInteger serial = info.kmCertForKey.getSerialNumber();
				transID = serial.toByteArray();
			} 
			else 
			{
				transID = null;
			}
			
			// BigInteger.toByteArray adds a leading 0x00 sign byte when the top bit is set; for
			// example, serial 0x80 encodes as {0x00,0x80} and becomes {0x80}. transID is never
			// null here, because the no-certificate case has already thrown earlier.
			if(transID[0] == 0) 
				transID = ByteUtil.subBytes(transID, 1);
		
			if (info.caType == CMPInformation.CA_CROSS_CERT) {
				// Turns the serial bytes into lower-case hex text; for example, {0x01,0xAB}
				// becomes the ASCII bytes "01ab".
				transID = org.bouncycastle.util.encoders.Hex.encode(transID);
				
				if(flag != 0)
					ASN1Encodable.flowFlag ^= true;
			}
			if (info.caType == CMPInformation.CA_SIGN_GATE) {
				// Reads the bytes as unsigned and sends the decimal text; for example, {0x01,0x00}
				// becomes "256".
				BigInteger temp = new BigInteger(1, transID);
				transID = temp.toString().getBytes();
			} 
			else if (info.caType == CMPInformation.CA_YES_SIGN
					|| info.caType == CMPInformation.CA_KOSCOM) {
				// Reads the stripped bytes as a two's-complement value before producing the
				// decimal text, unlike the unsigned reading used for SIGN_GATE.
				BigInteger temp = new BigInteger(transID);
				transID = temp.toString().getBytes();
			}
		}
		
		byte[] senderNonce = null, recipientNonce = null;
		
		// genm and rr open an exchange with a fresh 128-byte sender nonce, stored in
		// info.kmEncodedKey. Other types send that stored value as the sender nonce and
		// info.signEncodedKey as the recipient nonce, so the exchange must have filled both
		// beforehand.
		if(msgType.equals(GENM_TYPE) || msgType.equals(RR_TYPE)) 
		{
			senderNonce = new byte[128];
			SecureRandom.getInstance("SHA1PRNG").nextBytes(senderNonce);
			info.kmEncodedKey = senderNonce;
		}
		else
		{
			senderNonce = info.kmEncodedKey;
			recipientNonce = info.signEncodedKey;
		}
		
		
		PKIFreeText freeText = null;
		// Free text is sent only in genm messages without a reference number: "DR_RENEW" for
		// KOSCOM, or the keep-validity string when caType is 0 and validityKept is set.
		if(msgType.equals(GENM_TYPE))
		{
			if(info.refNumber == null || info.refNumber.length == 0)
			{
				if(info.caType == CMPInformation.CA_KOSCOM)
				{
					ASN1EncodableVector temp = new ASN1EncodableVector();
					temp.add(new DERUTF8String("DR_RENEW"));
					DERSequence seq = new DERSequence(temp);
					freeText = PKIFreeText.getInstance(seq);
				}
				else if(info.caType == 0 && info.validityKept)
				{
					ASN1EncodableVector temp = new ASN1EncodableVector();
					temp.add(new DERUTF8String("keep_validity=true$"));
					DERSequence seq = new DERSequence(temp);
					freeText = PKIFreeText.getInstance(seq);				
				}
			}
		}
		
		return new CertId(1, sender, recipient, time, protectionAlg, transID, 
				null, null, senderNonce, recipientNonce, freeText, null);
	}

	/**
	 * Passes no POP bytes, so every POP is computed locally by buildPopSignature, except where a
	 * CA-type rule picks another POP.
	 */
	public CertStatus buildBodyDefault() throws IOException, ParseException, ParsingException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, IllegalBlockSizeException, SignatureException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		return BuildBody(null, null);
	}
	
	/**
	 * Copies notBefore and notAfter from the current certificate: signCert for "sign" and
	 * kmCertForKey for any other type. That certificate must be set.
	 */
	public OptionalValidity buildValidity(String certType) throws ParseException
	{	
		OptionalValidity optionalValidity;
		
		if(certType.equals("sign"))
		{
			
			optionalValidity = new OptionalValidity(
					new Time(info.signCert.getNotBefore()), 
					new Time(info.signCert.getNotAfter()));
		} 
		else 
		{
			optionalValidity = new OptionalValidity(
					new Time(info.kmCertForKey.getNotBefore()),
					new Time(info.kmCertForKey.getNotAfter()));
		}
		
		return optionalValidity;
	}
	
	/**
	 * Converts info.revocationReason into a single ReasonFlags bit. The values match Bouncy
	 * Castle's constants; for example, keyCompromise gives 64 (1<<6) and privilegeWithdrawn gives
	 * 1 (1<<0). A reason that matches no case leaves flags at 0, so no bit is set.
	 */
	public RevDetails buildRevDetails(X509Certificate revCert) 
	{
		int flag = CertResponse.breakFlag;
		int reason;
		int flags = 0;				

		reason = info.revocationReason;

		// ReasonFlags 비트 값
		if(reason == CMPInformation.ReasonFlags_keyCompromise)
			flags = 64;
		if(reason == CMPInformation.ReasonFlags_cACompromise)
			flags = 32;
		if(reason == CMPInformation.ReasonFlags_affiliationChanged)
			flags = 16;
		if(reason == CMPInformation.ReasonFlags_superseded)
			flags = 8;
		if(reason == CMPInformation.ReasonFlags_cessationOfOperation)
			flags = 4;
		if(reason == CMPInformation.ReasonFlags_certificateHold)
			flags = 2;
		if(reason == CMPInformation.ReasonFlags_privilegeWithdrawn)
			flags = 1;
		if(flag != 0 && reason == CMPInformation.ReasonFlags_aACompromise)
			flags = 32768;

		BigInteger certSerial = revCert.getSerialNumber();

		// The template identifies the certificate to revoke only by its serial number; every other
		// field is null.
		CertTemplate certDetails = new CertTemplate(-1, certSerial, null, null, null, null, null, null);
		ReasonFlags rflags = new ReasonFlags(flags);

		RevDetails rd = new RevDetails(certDetails, rflags, null, null);

		return rd;
	}

	public CertReqMsg buildCertReq(String certType) throws IOException, ParseException, ParsingException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, IllegalBlockSizeException, SignatureException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
		
		// PoP를 직접 지정하지 않고 CertReqMsg를 생성합니다.
		return buildCertReqMsg(certType, null);
	}

	/**
	 * Builds one CertReqMsg: request id 0 for "sign" and 1 for anything else. For kur, an
	 * oldCertID control names the issuer and serial of the certificate being replaced. For a
	 * CA-generated km key, the template carries no public key; a protocolEncrKey control carries
	 * the sign public key instead. On kur without keyPairUpdated, the old km private key is also
	 * archived and a POP is added. Otherwise the template carries the public key and optional
	 * validity, and the POP follows the rules below. The regInfo comes from buildGeneralInfo.
	 */
	public CertReqMsg buildCertReqMsg(String type, byte[] popData) throws IOException, ParseException, ParsingException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, IllegalBlockSizeException, SignatureException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException
	{		
		// 인증서 타입에 따라서 키 종류를 구분합니다.
		PrivateKey private_key = null;
		SubjectPublicKeyInfo publicKeySPKI = null;
		X509Certificate orgCert = null;
		ASN1EncodableVector v = null;
		int certID;
		
		if(type.equals("sign"))
		{
			// A "sign" request needs signKeyPair to be set, or this throws.
			publicKeySPKI = SubjectPublicKeyInfo.getInstance(new ASN1InputStream(signKeyPair.getPublic().getEncoded()).readObject());
			private_key = signKeyPair.getPrivate();
			
			if(msgType.equals(KUR_TYPE))
				orgCert = info.signCert;
			
			certID = 0;
		}
		else
		{		
			// With no km pair (CA-generated key), the SPKI and private key stay null.
			if(kmKeyPair != null)
			{
				publicKeySPKI = SubjectPublicKeyInfo.getInstance(new ASN1InputStream(kmKeyPair.getPublic().getEncoded()).readObject());
				private_key = kmKeyPair.getPrivate();
			}
			
			if(msgType.equals(KUR_TYPE))
				orgCert = info.kmCertForKey;
			
			certID = 1;
		}

		if(msgType.equals(KUR_TYPE))
		{			
			v = new ASN1EncodableVector();			
			
			// For kur, orgCert must be set in info, since its issuer and serial go into the
			// oldCertID control.
			Name issuerName = Name.fromObject(new ASN1InputStream(orgCert.getIssuerDN().getEncoded()).readObject());			
			GeneralName certIssuer = new GeneralName(issuerName);
			GeneralNameSerial certId = new GeneralNameSerial(certIssuer, orgCert.getSerialNumber());

			AttributeTypeAndValue tmpTemp = new AttributeTypeAndValue(CMPObjectIdentifiers.id_regCtrl_oldCertID, certId);
			
			v.add(tmpTemp);
		}
		
		CertTemplate certTemplate;		
		OptionalValidity optionalValidity = null;
		ProofOfPossession pop;
		
		if(type.equals("km") && info.kmKeyGenByCa)
		{
			// A template whose only field is the first argument 2, with no public key, because the
			// CA supplies the key pair.
			certTemplate = new CertTemplate(2, null, null, null, null, null, null, null);
			
			pop = null;
		
			if(v == null)
				v = new ASN1EncodableVector();
			
			SubjectPublicKeyInfo signSPKI = SubjectPublicKeyInfo.getInstance(new ASN1InputStream(signKeyPair.getPublic().getEncoded()).readObject());
			
			AttributeTypeAndValue tmpTemp = new AttributeTypeAndValue(CMPObjectIdentifiers.id_regCtrl_protocolEncrKey, signSPKI);
			v.add(tmpTemp);
			
			if(msgType.equals(KUR_TYPE))
			{
				if(!info.keyPairUpdated)
				{
					// The old km private key is encrypted to info.altKmCert's public key and sent
					// as a pkiArchiveOptions control.
					EncryptedValue encValue = encryptValue(info.altKmCert.getPublicKey(), info.kmPriKey.getEncoded());				
					EncryptedKey encKey = new EncryptedKey(encValue);
					
					PKIArchiveOptions opts = new PKIArchiveOptions(encKey);					
					
					AttributeTypeAndValue tmp = new AttributeTypeAndValue(CMPObjectIdentifiers.id_regCtrl_pkiArchiveOptions, opts);
					v.add(tmp);
					
					if(popData == null)
					{					
						pop = buildPopSignature(private_key, publicKeySPKI);
					} 
					else 
					{
						pop = ProofOfPossession.fromObject(new ASN1InputStream(popData).readObject());
					}
				}
			}				
		} 
		else 
		{
			if(info.validityKept)
				optionalValidity = buildValidity(type);
			
			// Only the validity (when kept) and the new public key are filled in the template.
			certTemplate = new CertTemplate(-1, null, null, null, optionalValidity, null, publicKeySPKI, null);
			
			// For YES_SIGN km requests, the POP is the fixed POPOPrivKey from buildRevRequest
			// rather than a signature; supplied POP bytes are ignored in that case.
			if(info.caType == CMPInformation.CA_YES_SIGN && type.equals("km"))
				pop = buildRevRequest();
			else if(popData == null)				
				pop = buildPopSignature(private_key, publicKeySPKI);
			else 
				pop = ProofOfPossession.fromObject(new ASN1InputStream(popData).readObject());
		}				
		
		Controls controls;
		
		if(v != null)
			controls = new Controls(v);
		else
			controls = null;
				
		CertRequest certRequest = new CertRequest(certID, certTemplate, controls);
		
		// buildGeneralInfo may return null, leaving the message without regInfo.
		ASN1EncodableVector extra = buildGeneralInfo(type);
	
		CertReqMsg msg = new CertReqMsg(certRequest, pop, extra);
		
		if(ASN1Encodable.flowFlag) 
		{
			CertResponse.breakFlag++;
		}
		
		return msg;
	
	}

	/**
	 * Wraps data in a hybrid scheme: a fresh DES key from the JCAOS provider encrypts the data
	 * with the fixed 8-byte IV "01234567". That key is then encrypted with the target public key,
	 * using the transformation "<keyAlg>/ECB/PKCSV1_5Padding", for example
	 * "RSA/ECB/PKCSV1_5Padding". The EncryptedValue carries only the wrapped key and the
	 * ciphertext; its other fields are null.
	 */
	public EncryptedValue encryptValue(PublicKey targetPublicKey, byte[] data) throws InvalidAlgorithmParameterException, IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, BadPaddingException, InvalidKeyException {
		
		// DES 비밀키를 생성합니다.
		KeyGenerator kgen = KeyGenerator.getInstance("DES", "JCAOS");
		SecretKey skey = kgen.generateKey();
		
		byte[] ivBytes = new String("01234567").getBytes();
		IvParameterSpec ivs = new IvParameterSpec(ivBytes);
			
		// Initialization Vector파라메터를 사용하여 암호화.
		Cipher c = Cipher.getInstance("DES", "JCAOS");
		
		byte[] enc;
		c.init(Cipher.ENCRYPT_MODE, skey, ivs);	
		enc = c.doFinal(data);	
		
		PublicKey staticPublicKey = targetPublicKey;
		
		Cipher keyCipher = Cipher.getInstance(
				(staticPublicKey.getAlgorithm() + "/ECB/PKCSV1_5Padding"), 
				"JCAOS");					
	
		keyCipher.init(Cipher.ENCRYPT_MODE, staticPublicKey);
		
		// The cast requires the JCAOS key generator to return a SecretKeySpec; any other key class
		// throws ClassCastException.
		byte[] keyBytes = ((SecretKeySpec)skey).getEncoded();
		
		byte[] encKeyBytes = keyCipher.doFinal(keyBytes);
		
		EncryptedValue encValue = new EncryptedValue(null, null, encKeyBytes, null, null, enc); 		
	
		return encValue;
	}
	

	/**
	 * Signs a PopoSigningKeyInput built from a single-space sender name and the given SPKI. The
	 * provider follows the key: for pkcs11 or lunakey keys, none is named and the default lookup
	 * is used; magictoken keys use "MagicToken"; all other keys use JCAOS.
	 */
	public ProofOfPossession buildPopSignature(PrivateKey privKey, SubjectPublicKeyInfo spki) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException, IOException
	{ 
		GeneralName sender = new GeneralName(1, " ");		
		
		// 템플릿을 만듭니다.
		PopoSigningKeyInput tbsRequest = new PopoSigningKeyInput(sender, spki);
		
		// 서명 알고리즘을 구합니다.(SHAwithRSA 이런식으로 되어있음.)
		String signatureString = info.getHashAlg() + "with" + privKey.getAlgorithm();
		AlgorithmIdentifier signatureAlgorithm = AlgorithmIdentifier.getInstance(signatureString);
		
		Signature sig;
		
		if(MiscUtils.indexOfInKey(privKey, "pkcs11") != -1
				|| MiscUtils.indexOfInKey(privKey, "lunakey") != -1)
		{
			sig = Signature.getInstance(signatureString);
		}
		else
		{
			if(MiscUtils.indexOfInKey(privKey, "magictoken") != -1)
				sig = Signature.getInstance(signatureString, "MagicToken");
			else
				sig = Signature.getInstance(signatureString, "JCAOS");
		}
			
		// 서명값을 생성합니다.
		sig.initSign(privKey);
		// The signature covers the DER encoding of the signing input, and that same structure goes
		// into the POP next to the signature.
		sig.update(tbsRequest.getDEREncoded());
		byte[] sigv = sig.sign();
		
		POPOSigningKey poposk = new POPOSigningKey(tbsRequest, signatureAlgorithm, sigv);
		ProofOfPossession pop = new ProofOfPossession(poposk);
		
		return pop;
	}

	/**
	 * Protects the DER encoding of header plus body. For PasswordBasedMac, the key is derived by
	 * hashing salt || info.authCode iteration-count times and keeping the first 8 bytes; with 2
	 * iterations, the key is the first 8 bytes of H(H(salt||authCode)). Otherwise the input is
	 * signed with info.signPriKey, using the header's algorithm name and the same provider choice
	 * as buildPopSignature.
	 */
	public byte[] computeProtection(CertId header, CertStatus body) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException
	{	
		int flag = CertResponse.breakFlag;
		CertIdPair protectedPart = new CertIdPair(header, body);
		
		byte[] input = protectedPart.getDEREncoded();

		AlgorithmIdentifier signatureAlgorithm = header.getProtectionAlg();

		if(signatureAlgorithm.getAlgorithm().equals(AlgorithmObjectIdentifiers.id_PasswordBasedMac)) 
		{
			// The cast assumes the parameters were built as a PBMParameter, as buildProtectionAlg
			// does.
			PBMParameter pbm = (PBMParameter)header.getProtectionAlg().getParameters();
			byte[] salt = pbm.getSalt().getOctets();
			int iteration = pbm.getIterationCount().getValue().intValue();
			AlgorithmIdentifier mac = pbm.getMac();
			MessageDigest digest = MessageDigest.getInstance(pbm.getOwf().getString(), "JCAOS");
						
			byte[] bin = ByteUtil.concat(salt, info.authCode);
			byte[] bin2 = null;

			// The iteration count must be at least 1, or bin2 stays null and the copy below
			// throws; buildProtectionAlg always writes 2.
			for(int i=0;i < iteration;i++) 
			{
				bin2 = digest.digest(bin);
				
				if(flag != 0) 
					break;
				
				bin = bin2;
			}
			
			byte[] desTemp = new byte[8];
			System.arraycopy(bin2, 0, desTemp, 0, 8);

			SecretKeySpec skey = new SecretKeySpec(desTemp, mac.getString());
			Mac mac2;
			
		    if(mac.getString().toLowerCase().equals("desmac"))
		    {
		        // For DES-MAC, input whose length is a multiple of 8 gets 8 zero bytes appended;
		        // for example, 240 bytes become 248, while 241 bytes are left as they are.
		        if(input.length % 8 == 0)
		        	input = ByteUtil.concat(input, new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 });
		        
		        // The DES-MAC path asks the provider for the algorithm name followed by "64".
		        mac2 = Mac.getInstance(mac.getString() + "64", "JCAOS");
		        
		        if(flag != 0) 
					mac2 = Mac.getInstance(mac.getString(), "JCAOS");
		    }
		    else
		    {
		    	mac2 = Mac.getInstance(mac.getString(), "JCAOS");
		    }

			mac2.init(skey);
			return mac2.doFinal(input);
		}
		else
		{
			PrivateKey privKey = info.signPriKey.getPrivateKey();
			
			Signature sig;
			if(MiscUtils.indexOfInKey(privKey, "pkcs11") != -1
				|| MiscUtils.indexOfInKey(privKey, "lunakey") != -1)
			{
				sig = Signature.getInstance(signatureAlgorithm.getString());
			}
			else
			{
				if(MiscUtils.indexOfInKey(privKey, "magictoken") != -1)
					sig = Signature.getInstance(signatureAlgorithm.getString(), "MagicToken");
				else
					sig = Signature.getInstance(signatureAlgorithm.getString(), "JCAOS");
			}
			
			sig.initSign(privKey);
			sig.update(input);

			return sig.sign();				
		}
	}

	/**
	 * The lower-cased type is what every msgType comparison uses; info is held by reference and
	 * updated by several build steps.
	 */
	public PKIMessageGenerator(String type, CMPInformation info) {
		this.msgType = type.toLowerCase();
		
		this.info = info;
	}
	
	/**
	 * Uses popTbsRequest, so makeTBSDataForPOP must run first. The algorithm is always
	 * "<hash>withRSA", so the externally made signature must be an RSA signature over the bytes
	 * from makeTBSDataForPOP.
	 */
	public byte[] composePOP(byte[] signed) throws IOException 
	{	
		AlgorithmIdentifier signatureAlgorithm = AlgorithmIdentifier.getInstance(
				info.getHashAlg() + "withRSA");
		
		POPOSigningKey poposk = new POPOSigningKey(popTbsRequest, signatureAlgorithm, signed);
		ProofOfPossession pop = new ProofOfPossession(poposk);		
		
		return pop.getEncoded();
	}

	/**
	 * Without a reference number, protection is a signature "<hash>with<keyAlg>" taken from
	 * signCert or kmCertForKey. With a reference number, it is PasswordBasedMac with 2 iterations.
	 * caType values numerically above CA_KTNET get a fixed salt, SHA1 and DES-MAC. Others get a
	 * random 10-byte salt: KTNET uses SHA1 with HMAC-SHA1, and the rest use info's hash with
	 * HMAC-SHA1 or HMAC-SHA256, while any other hash throws NoSuchAlgorithmException.
	 */
	public AlgorithmIdentifier buildProtectionAlg() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, IOException 
	{
		AlgorithmIdentifier protectionAlg;
		
		if(info.refNumber == null || info.refNumber.length <= 0) 
		{
			Key publicKey;
			
			if(info.signCert != null)
			{
				// sign
				publicKey = info.signCert.getPublicKey();
			} 
			else if(info.kmCertForKey != null)
			{
				// km
				publicKey = info.kmCertForKey.getPublicKey();				
			} 
			else 
			{
				// Reaching this with no certificate leads to a NullPointerException at
				// publicKey.getAlgorithm() below; buildHeader throws before it gets here.
				publicKey = null;
			}
		
			protectionAlg = AlgorithmIdentifier.getInstance(
					info.getHashAlg() + 
					"with" + 
					publicKey.getAlgorithm());
		} 
		else
		{
			AlgorithmIdentifier hmacAlgo;
			String algorithm;
			byte[] example;

			if(info.caType > CMPInformation.CA_KTNET) 
			{
				example = new String("aaaaabbbbb").getBytes();
				algorithm = "SHA1";
				hmacAlgo = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_desMAC);
			} 
			else 
			{
				example = new byte[10];
				java.security.SecureRandom.getInstance("SHA1PRNG").nextBytes(example);
				
				if(info.caType == CMPInformation.CA_KTNET)
				{
					algorithm = "SHA1";
					hmacAlgo = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_HMAC_SHA1);
				} 
				else 
				{
					algorithm = info.getHashAlg();
					
					if(info.getHashAlg().equals("SHA1"))
						hmacAlgo = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_HMAC_SHA1);
					else if(info.getHashAlg().equals("SHA256"))
						hmacAlgo = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_hmacWithSHA256);
					else
						throw new NoSuchAlgorithmException("HmacWith" + info.getHashAlg() + " is not supported.");
				}
			}
			
			AlgorithmIdentifier algorithmIdentifier = AlgorithmIdentifier.getInstance(algorithm);			

			PBMParameter algorithmParameter = new PBMParameter(
					example, 
					algorithmIdentifier, 
					2, 
					hmacAlgo);		
			
			protectionAlg = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_PasswordBasedMac, algorithmParameter);				
		}

		return protectionAlg;
	}

	/**
	 * For ir and krr, new pairs are generated with the provider that Environment gives for
	 * info.algName. The sign pair uses KCDSA domain parameters or the key size. The km pair is
	 * made only when the CA does not generate it and genCert includes km. For other types, the
	 * existing certificates' public keys and the stored private keys are reused when
	 * keyPairUpdated is false; fresh pairs are generated when it is true. Pairs already set are
	 * kept wherever the code checks for null.
	 */
	public void generateKeyPairs() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, IOException, InvalidAlgorithmParameterException
	{
		int flag = CertResponse.breakFlag;
		KeyPairGenerator keyGenerator;		
		
		if(msgType.equals(IR_TYPE) || msgType.equals(KRR_TYPE))
		{
			keyGenerator = KeyPairGenerator.getInstance(info.algName,
					Environment.getJCEProvider(info.algName));				
		
			if(info.genCert.equals("both") || info.genCert.equals("sign"))
			{
				if(info.algName.equals("KCDSA"))
				{
					keyGenerator.initialize(getDsaParams());
					
					if(flag != 0)
						keyGenerator.initialize(info.signKeyBits);
				}
				else
				{
					keyGenerator.initialize(info.signKeyBits);
				}
				
				if(signKeyPair == null)
					signKeyPair = keyGenerator.generateKeyPair();
			}
			
			// Returns early when the CA generates the km key or only a sign certificate is
			// requested.
			if(info.kmKeyGenByCa || (!info.genCert.equals("both") && !info.genCert.equals("km")))
				return;
			
			// A non-empty kmKeyPairAlgName switches the km generator's algorithm, but the provider
			// is still chosen by info.algName; the km key uses the same size as the sign key.
			if(info.kmKeyPairAlgName.length() > 0)
			{
				keyGenerator = KeyPairGenerator.getInstance(info.kmKeyPairAlgName, 
						Environment.getJCEProvider(info.algName));
			}
		
			keyGenerator.initialize(info.signKeyBits);
			
			if(kmKeyPair != null)
				return; 
			
			kmKeyPair = keyGenerator.generateKeyPair();
			
			if(flag == 0)
				return;
		}
				
		// Rebuilds the pairs from the current sign and km certificates and their stored private
		// keys, which must all be set for the requested genCert.
		if(!info.keyPairUpdated)
		{	
			if(info.genCert.equals("both") || info.genCert.equals("sign"))
				this.signKeyPair = new KeyPair(info.signCert.getPublicKey(), info.signPriKey.getPrivateKey());			
			
			if(!info.genCert.equals("both") && !info.genCert.equals("km"))
				return;
			
			this.kmKeyPair = new KeyPair(info.kmCertForKey.getPublicKey(), info.kmPriKey.getPrivateKey());
			
			if(flag == 0)
				return;
		}
		
		keyGenerator = KeyPairGenerator.getInstance(info.algName,
				Environment.getJCEProvider(info.algName));		
	
		keyGenerator.initialize(info.signKeyBits);
		
		if(info.genCert.equals("both") || info.genCert.equals("sign"))
		{
			if(info.algName.equals("KCDSA"))
			{
				keyGenerator.initialize(getDsaParams());
				
				if(flag != 0)
					keyGenerator.initialize(info.signKeyBits);
			}
			else
			{
				keyGenerator.initialize(info.signKeyBits);
			}

			if(signKeyPair == null)
				signKeyPair = keyGenerator.generateKeyPair();
		}
		
		// Same km rule as the ir/krr branch: no local km pair when the CA generates it.
		if(!info.kmKeyGenByCa && (info.genCert.equals("both") || info.genCert.equals("km")))
		{
			if(info.kmKeyPairAlgName.length() > 0)
			{
				keyGenerator = KeyPairGenerator.getInstance(info.kmKeyPairAlgName, 
						Environment.getJCEProvider(info.algName));		
			}
			
			if(kmKeyPair == null)
				kmKeyPair = keyGenerator.generateKeyPair();
		}
	}

	/**
	 * Returns fixed KCDSA domain parameters as a DSAParameterSpec, selected by info.signKeyBits.
	 * Only 1024 and 2048 are accepted; any other size throws IOException with the size in the
	 * message.
	 */
	public AlgorithmParameterSpec getDsaParams() throws IOException
	{
		// KCDSA 키 생성을 위한 DSA 파라메터를 설정한다.
		BigInteger p_kisa = null;
		BigInteger q_kisa = null;
		BigInteger g_kisa = null;
		
		if(info.signKeyBits == 1024)
		{
			p_kisa = new BigInteger("103970714542459137959847831942926004188639732075837711514996359889832816652309997829925313390064308636305662730819562188680300877840686952120312075806796367243960334651196219021890471066219533739109690021373228420745405819751745362853582540403914529699603218860242312319858178311195491017286951546705743498659");
			q_kisa = new BigInteger("1378341140379372288883906073095196746778748433483");
			g_kisa = new BigInteger("98652219491870353450974069253227324076411134366859471408445312283215381124852928501946407891251693243051120368257518874092040892689909633093744725189908074795998042500328605773222925783665649102711769676534499568109338568220238924055767187677546069099733896248490762942771825955012431194843243092589730259754");
		}
		else if(info.signKeyBits == 2048)
		{
			p_kisa = new BigInteger("23380051630277680208021640397538828198906092638103279490878174592882247290322440569069599065110147566546763239696977184136012921844832375313060962326152444617405614371427571048884233056373223211843123689955801724210414328970422548593248740921908604748193313606067049490853990836921515266048718029337797985793585247593164962526232666594921707495064796232365282393851135357702024265066967306150489921409905264090075696014263310495071836669042333710774401557031916743350465665949825605256076517887407542353037307157261427334110337935144413400826287141855905652369370332581661763902089569491823452718247064438734468857563");
			q_kisa = new BigInteger("80496390275984617257875536657227409528250053961835002216429095370447959283579");
			g_kisa = new BigInteger("16625203563049917315655945679803843300810155416104110577577294949200409418615343883779294223640317312828494596013572336156472037356634333272508634687789541892303246640573107733854799677663905603907287979055530777866530871683843757220354456262640357437624273579913482400334325068544123839882725970842276270524987144501568914970275740107393515641802703678922495111582221629409904298839395440756532906585674186617554141854933288069892103970229047612728291585692286384687867866726334809260562493825947232753318392814301394512443206118987791097459906746312367355699724362959195922783541778995153267813513136583130968384418");
		}
		else
		{
			throw new IOException("unsupported key length (" + info.signKeyBits + ")");
		}

		return new DSAParameterSpec(p_kisa, q_kisa, g_kisa);
	}

	/**
	 * A POP that holds no signature: choice 2 wrapping a POPOPrivKey with the value 0;
	 * buildCertReqMsg uses it for YES_SIGN km requests.
	 */
	public ProofOfPossession buildRevRequest() {
		POPOPrivKey popoPriv = new POPOPrivKey(new ZeroOneInteger(0));				
		ProofOfPossession pop = new ProofOfPossession(2, popoPriv);
		
		return pop;
	}

	/**
	 * The single-call path: header, then body with locally made POPs, then local protection. The
	 * results are not stored in pkiHeader or pkiBody, so makePKIMessage cannot reuse them.
	 */
	public PKIMessage generate() throws IOException, ParseException, ParsingException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, IllegalBlockSizeException, SignatureException, BadPaddingException, InvalidAlgorithmParameterException
	{	
		// 데이터 부분을 만듭니다.
		CertId header = buildHeader();
		CertStatus body = buildBodyDefault();		
		
		// 보호 부분을 만듭니다.
		byte[] protection = computeProtection(header, body);		
		ASN1EncodableVector extraCerts = createExtraCerts();
		
		PKIMessageSequence msg = new PKIMessageSequence(header, body, protection, extraCerts);
		
		return new PKIMessage(msg);
	}

	/**
	 * Returns null until buildGeneralInfo has built an encrypted VID.
	 */
	public byte[] getEVIDRandom()
	{
		return evidRandom;
	}

	/**
	 * First step of the two-step path. The POP arguments are DER ProofOfPossession bytes, such as
	 * those from composePOP, or null to sign locally.
	 */
	public void makePKIHeaderAndBody(byte[] signPOP, byte[] kmPOP) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, IOException, ParsingException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, SignatureException, BadPaddingException, InvalidAlgorithmParameterException, ParseException
	{	
		pkiHeader = buildHeader();
		pkiBody = BuildBody(signPOP, kmPOP);
	}

	/**
	 * Needs makePKIHeaderAndBody to have run first. With null, protection is computed locally;
	 * otherwise the given bytes are used as they are, for example a signature over
	 * makeTBSDataForProtPart.
	 */
	public PKIMessage makePKIMessage(byte[] protectInfo) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException 
	{
		byte[] protection;		
		
		if(protectInfo == null)
			protection = computeProtection(pkiHeader, pkiBody);
		else
			protection = protectInfo;
				
		ASN1EncodableVector extraCerts = createExtraCerts();
		
		PKIMessageSequence msg = new PKIMessageSequence(pkiHeader, pkiBody, protection, extraCerts);
		
		return new PKIMessage(msg);		
	}

	/**
	 * Needs signKeyPair to be set. It builds the same single-space-sender signing input as
	 * buildPopSignature and keeps it for composePOP.
	 */
	public byte[] makeTBSDataForPOP() throws IOException
	{
		GeneralName sender = new GeneralName(1, " ");		
		
		SubjectPublicKeyInfo spki = SubjectPublicKeyInfo.getInstance(new ASN1InputStream(signKeyPair.getPublic().getEncoded()).readObject());
		
		popTbsRequest = new PopoSigningKeyInput(sender, spki);
		
		return popTbsRequest.getEncoded();
	}
	
	/**
	 * Returns the same encoding that computeProtection MACs or signs, so an external signer can
	 * produce the protection for makePKIMessage.
	 */
	public byte[] makeTBSDataForProtPart()
	{
		CertIdPair protectedPart = new CertIdPair(pkiHeader, pkiBody);
		
		return protectedPart.getDEREncoded();
	}
	
	/**
	 * For ir and krr, a pair set here survives generateKeyPairs, which generates a km pair only
	 * when kmKeyPair is null.
	 */
	public void setKMKeyPair(PublicKey publicKey, PrivateKey priKey) 
	{
		this.kmKeyPair = new KeyPair(publicKey, priKey);
	}
	
	/**
	 * For ir and krr, a pair set here makes BuildBody skip key generation; kur without
	 * keyPairUpdated replaces it with the pair rebuilt from info.
	 */
	public void setSignKeyPair(PublicKey publicKey, PrivateKey priKey) 
	{
		this.signKeyPair = new KeyPair(publicKey, priKey);
	}
}
