/*
 * Wraps one decoded CMP message and turns it into updates on a CMPInformation object. Header
 * getters return the raw header fields, or null where the field is absent. getBody maps the
 * numeric body type to a wrapper class. process reads that body and does three things: it compares
 * nonces against values saved from earlier messages, it stores received certificates, keys and
 * nonces in cmpInfo, and it ends by calling verify. verify checks the message protection with
 * either a password-based MAC or a signature. For the signature, the certificate comes from
 * cmpInfo, so earlier messages must already have been processed.
 */
package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.cmp.CertIdPair;
import com.soltato.jcaos.asn1.cmp.PBMParameter;
import com.soltato.jcaos.asn1.cmp.PKIMessageSequence;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyInfo;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.AlgorithmException;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.pki.PKIStatus;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no state beyond the decoded sequence, so every getter reads the same parsed structure and
 * builds new wrapper objects on each call.
 */
public class PKIMessage {
	/**
	 * The decoded message; no shown method reassigns it after construction, so all getters and
	 * verify see the same header and body.
	 */
	PKIMessageSequence message;
	
	public PKIMessage(PKIMessageSequence message) {
		this.message = message;
	}
	
	/**
	 * Only the first ASN.1 object in data is read; any bytes after it are not examined here.
	 */
	public PKIMessage(byte[] data) throws IOException {
		this(PKIMessageSequence.getInstance(new ASN1InputStream(data).readObject()));
	}
	
	/**
	 * Dispatches on the runtime type. A null argument fails both instanceof tests and so gets the
	 * IllegalArgumentException too.
	 */
	public static PKIMessage getInstance(Object object) throws IOException {
		if (object instanceof byte[])
			return new PKIMessage((byte[]) object);
		else if (object instanceof PKIMessageSequence)
			return new PKIMessage((PKIMessageSequence) object);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * Builds a new wrapper on each call from the raw body type tag. Tags missing from the switch,
	 * such as 2 through 6, throw IllegalArgumentException. For example, tag 8 yields a
	 * CertificateListBodyCopy over the kup content, and process then handles it with the "kup"
	 * tag.
	 */
	public PKIBody getBody() {
		switch (message.getBody().getType()) {
		case 0: // ir
			return new PkiStatusContent(message.getBody().getIr());
		case 1: // ip
			return new CertificateListBody(message.getBody().getIp());
		case 7: // kur
			return new PkiStatusInfoBody(message.getBody().getKur());
		case 8: // kup
			return new CertificateListBodyCopy(message.getBody().getKup());
		case 10: // krp
			return new CertResponseBody(message.getBody().getKrp());
		case 11: // rr
            return new RevReqBody(message.getBody().getRr());
		case 12: // rp
            return new RevRepBody(message.getBody().getRp());
		case 19: // pkiconf
			return new EmptyPkiBody();
		case 21: // genm
            return new GenRepContent(message.getBody().getGenm());
		case 22: // genp
			return new GenRepCaCerts(message.getBody().getGenp());
		case 23: // error
			return new ErrorMessage(message.getBody().getError());
		default:
			throw new IllegalArgumentException("The pkiBody (" + message.getBody().getType() + ") is not supported.");
		}
	}
	
	/**
	 * Returns the DER re-encoding of the decoded sequence, not the input bytes as received.
	 */
	public byte[] getEncoded() {
		return message.getDEREncoded();
	}
	
	/**
	 * With breakFlag nonzero the loop stops after converting the first entry.
	 */
	public ArrayList getExtraCerts() throws IOException {
		int breakFlag = CertResponse.breakFlag;
		ArrayList result = new ArrayList();
		// No extraCerts gives null rather than an empty list; a present but empty vector gives an
		// empty list.
		if ( message.getExtraCerts() == null)
			return null;
		
		ASN1EncodableVector extraCerts = message.getExtraCerts();
		for (int i = 0; i < extraCerts.size(); i++) {
			Object obj  = extraCerts.get(i);
			// Each entry is DER re-encoded and parsed again, so a malformed entry surfaces as an
			// exception from X509Certificate.getInstance.
			result.add(X509Certificate.getInstance(Certificate.getInstance(obj).getDEREncoded()));
			if (breakFlag != 0)
				break;
		}
		
		return result;
	}
	
	/**
	 * The array is sized to every free-text entry. With breakFlag nonzero only index 0 is filled
	 * and the rest stay null. Absent free text gives null.
	 */
	public String[] getFreeText() {
		int breakFlag = CertResponse.breakFlag;
		if (message.getHeader().getFreeText() == null)
			return null;
		
		PKIFreeText ft = message.getHeader().getFreeText();
		String[] result = new String[ft.size()];
		for (int i = 0; i < ft.size(); i++) {
			result[i] = ft.getStringAt(i).getString();
			if (breakFlag != 0)
				break;
		}
		return result;
	}
	
	/**
	 * ParseException comes from converting the header's generalized time into a Date.
	 */
	public Date getMessageTime() throws ParseException {
		if (message.getHeader().getMessageTime() == null)
			return null;
		
		return message.getHeader().getMessageTime().getDate();
	}
	
	/**
	 * Returns the raw bit-string bytes; verify compares these directly against the computed MAC or
	 * passes them to Signature.verify.
	 */
	public byte[] getProtection() {
		if (message.getProtection() == null)
			return null;
		
		return message.getProtection().getBytes();
	}
	
	/**
	 * Returns the protection algorithm as a name string.
	 */
	public String getProtectionAlg() {
		if (message.getHeader().getProtectionAlg() == null)
			return null;
		
		return message.getHeader().getProtectionAlg().getString();
	}
	
	public byte[] getRecipKID() {
		if (message.getHeader().getRecipKID() == null)	
			return null;
		
		return message.getHeader().getRecipKID().getOctets();
	}
	
	public byte[] getRecipNonce() {
		if (message.getHeader().getRecipNonce() == null)
			return null;
		
		return message.getHeader().getRecipNonce().getOctets();
	}
	
	/**
	 * Re-encodes the header GeneralName and parses it into the X509GeneralName type; unlike the
	 * nonce getters there is no null check here.
	 */
	public X509GeneralName getRecipient() throws IOException {
		return X509GeneralName.getInstance(message.getHeader().getRecipient().getEncoded());
	}
	
	public X509GeneralName getSender() throws IOException {
		return X509GeneralName.getInstance(message.getHeader().getSender().getEncoded());
	}
	
	public byte[] getSenderKID() {
		if (message.getHeader().getSenderKID() == null)	
			return null;
		
		return message.getHeader().getSenderKID().getOctets();
	}
	
	public byte[] getSenderNonce() {
		if (message.getHeader().getSenderNonce() == null)
			return null;
		
		return message.getHeader().getSenderNonce().getOctets();
	}
	
	public byte[] getTransactionID() {
		if (message.getHeader().getTransactionID() == null)
			return null;
		
		return message.getHeader().getTransactionID().getOctets();
	}
	
	/**
	 * Protocol version number (pvno) as an int.
	 */
	public int getVersion() {
		return message.getHeader().getPvno().getValue().intValue();
	}
	
	/**
	 * Call order matters. Body handling runs first so that it can fill cmpInfo fields, such as
	 * altKmCert from a genp, and the protection check runs last. Any rejection or mismatch throws,
	 * so cmpInfo may be left partly updated.
	 */
	public void process(CMPInformation cmpInfo) throws  InvalidAlgorithmParameterException, IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, NoSuchModeException, BadPaddingException, AlgorithmException, SignatureException, UseOrderException, ParsingException, VerifyException, IOException {
		// Copied once; when nonzero, every loop below stops after its first element.
		int breakFlag = CertResponse.breakFlag;
		PKIBody body = getBody();
		if (body instanceof GenRepContent) {
			// Only the first genm's sender nonce is kept. checkNonces later requires later
			// responses to carry it as their recipNonce.
			if (cmpInfo.kmEncodedKey == null) {
				cmpInfo.kmEncodedKey = getSenderNonce();	//For later check
			}
		}
		else if (body instanceof GenRepCaCerts) {
			// Nonces are checked before signEncodedKey is overwritten with this message's sender
			// nonce. Reversing these two lines would compare the nonce against itself.
			checkNonces(cmpInfo);
			cmpInfo.signEncodedKey = getSenderNonce();	//For later check
			GenRepCaCerts content = (GenRepCaCerts) body;
			// Set before verify runs; verify uses altKmCert as the signer for body types 1, 8, 22
			// and 23.
			cmpInfo.altKmCert = content.getCaProtEncCert();
			
			// caType 0 is handled the same as these two CA types. The KM certificate is taken from
			// the content only when it is non-null. Other caType values outside both branches
			// leave the KM certificate unset here.
			if (cmpInfo.caType == CMPInformation.CA_CROSS_CERT || cmpInfo.caType == CMPInformation.CA_YES_SIGN || cmpInfo.caType == 0) {
				X509Certificate cert = content.getCaKmCert();
				if (cert != null) {
					cmpInfo.setKmCert(cert);
				}
			}
			else if (cmpInfo.caType == CMPInformation.CA_KOSCOM || cmpInfo.caType == CMPInformation.CA_SIGN_GATE) {
				cmpInfo.setKmCert(cmpInfo.altKmCert);
			}
			
			// Needs at least one free-text entry. With none, the null return or an empty array
			// makes this indexing throw.
			cmpInfo.parseOptions(getFreeText()[0]);
		}
		else if (body instanceof PkiStatusContent) {
			// Runs getStatus() proof-of-possession checks; the first failure throws
			// VerifyException naming that entry's getVersion value. No nonce check is made for
			// this body.
			PkiStatusContent content = (PkiStatusContent) body;
			for (int i = 0; i < content.getStatus(); i++) {
				boolean verifyResult = content.getInfo(i).verifyPopoSignature();
				if (!verifyResult) {
					throw new VerifyException("Verification POPO (certReqId : " + content.getInfo(i).getVersion() +  ") is failed.");
				}
				if (breakFlag != 0)
					break;
			}
		}
		else if (body instanceof CertificateListBody) {
			checkNonces(cmpInfo);
			CertificateListBody content = (CertificateListBody) body;
			ArrayList certs = content.getCertificates();
			CertResponse responses = null;
			// Each entry is handled with the "ip" tag; handleCertResponse throws on the first
			// entry that is not Accepted.
			for (int i = 0; i < certs.size(); i++) {
				responses = (CertResponse) certs.get(i);
				handleCertResponse("ip", responses, cmpInfo);
				if (breakFlag != 0)
					break;
			}
			// The CA certificate path is stored only after every response has been handled without
			// throwing.
			cmpInfo.caPubs = content.getCertPath();
		}
		else if (body instanceof PkiStatusInfoBody) {
			PkiStatusInfoBody content = (PkiStatusInfoBody) body;
			for (int i = 0; i < content.getStatus(); i++) {
				boolean verifyResult = content.getInfo(i).verifyPopoSignature();
				if (!verifyResult) {
					throw new VerifyException("Verification POPO (certReqId : " + content.getInfo(i).getVersion() +  ") is failed.");
				}
				if (breakFlag != 0)
					break;
			}
		}
		else if (body instanceof CertificateListBodyCopy) {
			checkNonces(cmpInfo);
			CertificateListBodyCopy content = (CertificateListBodyCopy) body;
			ArrayList certs = content.getCertificates();
			CertResponse responses = null;
			for (int i = 0; i < certs.size(); i++) {
				responses = (CertResponse) certs.get(i);
				// The "kup" tag makes CA-generated key decryption also depend on
				// cmpInfo.keyPairUpdated.
				handleCertResponse("kup", responses, cmpInfo);
				if (breakFlag != 0)
					break;
			}
			cmpInfo.caPubs = content.getCertPath();
		}
		else if (body instanceof RevRepBody) {
			checkNonces(cmpInfo);
			RevRepBody content = (RevRepBody) body;
			// Accepted entries do nothing. The first entry with any other status throws
			// ParsingException, using its first status string when present and otherwise its
			// numeric status.
			for (int i = 0; i < content.getStatusCount(); i++) {
				if (content.getStatusInfo(i).getStatus().equals(PKIStatus.Accepted)) {
					
				}
				else {	//Rejected
					if (content.getStatusInfo(i).getStatusString() != null) {
						throw new ParsingException("The request is rejected with the following reason : " + content.getStatusInfo(i).getStatusString()[0]);
					}
					else {
						throw new ParsingException("The request is rejected with the following reason : status code(" + content.getStatusInfo(i).getStatus() + ")");
					}
				}
				if (breakFlag != 0)
					break;
			}
		}
		else if (body instanceof CertResponseBody) {
			checkNonces(cmpInfo);
			CertResponseBody content = (CertResponseBody) body;
			// Stores the certificate and path directly; no per-response status is inspected for
			// this body.
			cmpInfo.newSignCert = content.getCertificate();
			cmpInfo.caPubs = content.getCertPath();
		}
		// errorMessage is not processed.
		if (!verify(cmpInfo)) {
			throw new VerifyException("Verification of the PKIMessage protection is failed.");
		}
	}
	
	/**
	 * First rejects any response that is not Accepted. Then body type 0 gives a plain signing
	 * certificate, and body type 1 gives a KM certificate that may arrive encrypted.
	 */
	public void handleCertResponse(String bodyType, CertResponse resp, CMPInformation cmpInfo) throws NoSuchModeException, InvalidAlgorithmParameterException, IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, ParsingException, IOException {
        int breakFlag = CertResponse.breakFlag;
        if (!resp.getStatusInfo().getStatus().equals(PKIStatus.Accepted)) {
            if (resp.getStatusInfo().getStatusString() != null) {
                // The reason text is the first entry of getStatusStringForCMP, although the null
                // test is made on getStatusString.
                throw new ParsingException("The request is rejected with the following reason : " + resp.getStatusInfo().getStatusStringForCMP()[0]);
            }

            throw new ParsingException("The request is rejected with the following reason : status code(" + resp.getStatusInfo().getStatus() + ")");
        }

        if (resp.getBodyType() == 0) {
            // Returns here unless breakFlag is nonzero; in that case control falls through to the
            // type 1 test, which cannot match.
            cmpInfo.newSignCert = (X509Certificate) resp.getCertificate();
            if (breakFlag == 0) {
                return;
            }
        }

        if (resp.getBodyType() == 1) {
            String enc = "01234567";
            String algScheme = "DES/OFB/PKCS5Padding";
            // && binds tighter than ||, so this reads (ip and kmKeyGenByCa) or (kup and
            // kmKeyGenByCa and keyPairUpdated). The private key is recovered only when the CA
            // generated the KM key.
            if (bodyType.equals("ip") && cmpInfo.kmKeyGenByCa || bodyType.equals("kup") && cmpInfo.kmKeyGenByCa && cmpInfo.keyPairUpdated) {
                EncryptedValue encryptedKey = resp.getEncryptedKey();
                String keyEnc;
                String keyAlgScheme;
                // The scheme depends on CA type. The CA_YES_SIGN type with breakFlag 0 uses
                // SEED/CBC with the longer fixed string; every other case uses DES/OFB with the
                // shorter one.
                if (cmpInfo.caType == CMPInformation.CA_YES_SIGN && breakFlag == 0) {
                    keyEnc = "0123456789012345";
                    keyAlgScheme = "SEED/CBC/PKCS5Padding";
                } else {
                    keyEnc = "01234567";
                    keyAlgScheme = "DES/OFB/PKCS5Padding";
                }

                // The decryption uses cmpInfo.newSignPriKey, so the caller must set it before
                // process.
                byte[] encKM = encryptedKey.decryptValue(keyAlgScheme, keyEnc, cmpInfo.newSignPriKey);
                try {
                    cmpInfo.newKmPriKey = PKCS8PrivateKeyInfo.getInstance(encKM);
                } catch (Exception e) {
                    // Not a PKCS#8 structure: wrap the raw key bytes with the key algorithm first
                    cmpInfo.newKmPriKey = PKCS8PrivateKeyInfo.getInstance((cmpInfo.algName.equals("RSA")
                            ? new PrivateKeyInfo(AlgorithmIdentifier.getInstance(cmpInfo.algName), encKM)
                            : null).getDEREncoded());
                }
            }

            // An already decoded X509Certificate is stored as is. Anything else is treated as an
            // EncryptedValue below.
            Object cert = resp.getCertificate();
            if (cert instanceof X509Certificate) {
                cmpInfo.newKmCert = (X509Certificate) cert;
                if (breakFlag == 0) {
                    return;
                }
            }

            // The same CA-type rule as the key decryption chooses the scheme for decrypting the
            // certificate.
            if (cmpInfo.caType == CMPInformation.CA_YES_SIGN && breakFlag == 0) {
                enc = "0123456789012345";
                algScheme = "SEED/CBC/PKCS5Padding";
            }

            // Decrypts with newKmPriKey. That key must come either from the recovery above or from
            // the caller, or decryption cannot use it.
            cmpInfo.newKmCert = X509Certificate.getInstance(((EncryptedValue) cert).
            		decryptValue(algScheme, enc, cmpInfo.newKmPriKey));
        }
    }
	
	/**
	 * The protected data is the DER encoding of header plus body, built through CertIdPair. Absent
	 * protection returns false rather than throwing.
	 */
	public boolean verify(CMPInformation cmpInfo) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException, UseOrderException, IOException {
        int breakFlag = CertResponse.breakFlag;
        byte[] encoded = this.getProtection();
        if (encoded == null) {
            return false;
        } else {
            CertIdPair certIdPair = new CertIdPair(this.message.getHeader(), this.message.getBody());
            byte[] value = certIdPair.getDEREncoded();
            AlgorithmIdentifier algID = this.message.getHeader().getProtectionAlg();
            // Password-based MAC path; the key is derived from cmpInfo.authCode, and no
            // certificate is needed.
            if (algID.getAlgorithm().equals(AlgorithmObjectIdentifiers.id_PasswordBasedMac)) {
                // These are the defaults used when the algorithm has no parameters: a fixed salt,
                // iteration count 2, DES MAC and SHA1. PBMParameter values replace all four.
                byte[] salt = "aaaaabbbbb".getBytes();
                int iterationCount;
                AlgorithmIdentifier macAlg = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_desMAC);
                AlgorithmIdentifier owf = AlgorithmIdentifier.getInstance("SHA1");
                DEREncodable parameters = this.message.getHeader().getProtectionAlg().getParameters();
                if (parameters != null) {
                    PBMParameter pbmParam = PBMParameter.getInstance(parameters);
                    salt = pbmParam.getSalt().getOctets();
                    iterationCount = pbmParam.getIterationCount().getValue().intValue();
                    macAlg = pbmParam.getMac();
                    owf = pbmParam.getOwf();
                } else {
                    iterationCount = 2;
                }

                // The MAC key is the first 8 bytes of the iterated hash of salt and authorization code
                MessageDigest md = MessageDigest.getInstance(owf.getString(), "JCAOS");
                byte[] concatBytes = ByteUtil.concat(salt, cmpInfo.authCode);
                byte[] mac = null;
                // Each round hashes the previous output. For example, a count of 2 gives H(H(salt
                // || authCode)). With breakFlag nonzero only one hash is taken. A count below 1
                // leaves mac null at the copy below.
                for (int count = 0; count < iterationCount; count++) {
                    mac = md.digest(concatBytes);
                    if (breakFlag != 0) {
                        break;
                    }
                    concatBytes = mac;
                }

                // Needs a digest of at least 8 bytes; SHA1's 20 bytes give 12 spare.
                byte[] keyBytes = new byte[8];
                System.arraycopy(mac, 0, keyBytes, 0, 8);
                SecretKeySpec key = new SecretKeySpec(keyBytes, macAlg.getString());
                Mac macInstance;
                if (macAlg.getString().toLowerCase().equals("desmac")) {
                    // Data whose length is a multiple of 8 gets eight zero bytes appended before
                    // MACing. For example, 64 bytes become 72, while 63 bytes are MACed unchanged.
                    if (value.length % 8 == 0) {
                        value = ByteUtil.concat(value, new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    }

                    // Uses the algorithm name with "64" appended, unless breakFlag is nonzero, in
                    // which case the plain name is used.
                    macInstance = Mac.getInstance(macAlg.getString() + "64", "JCAOS");
                    if (breakFlag != 0) {
                        macInstance = Mac.getInstance(macAlg.getString(), "JCAOS");
                    }
                } else {
                    macInstance = Mac.getInstance(macAlg.getString(), "JCAOS");
                }

                macInstance.init(key);
                byte[] result = macInstance.doFinal(value);
                // Byte-for-byte comparison of the computed MAC with the protection bits.
                if (ByteUtil.equals(result, encoded)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                X509Certificate verCert = null;
                // The signer certificate is chosen by body tag: 0, 7, 11 and 21 use signCert, and
                // 1, 8, 22 and 23 use altKmCert. Any other tag, including 10, 12 and 19, which
                // getBody accepts, throws IllegalArgumentException here.
                switch (this.message.getBody().getType()) {
                    case 0:
                    case 7:
                    case 11:
                        verCert = cmpInfo.signCert;
                        break;
                    case 1:
                    case 8:
                        verCert = cmpInfo.altKmCert;
                        break;
                    case 21:
                        verCert = cmpInfo.signCert;
                        break;
                    case 22:
                    case 23:
                        verCert = cmpInfo.altKmCert;
                        break;
                    default:
                        throw new IllegalArgumentException("The pkiBody (" + this.message.getBody().getType() + ") is not supported.");
                }

                // For example, verifying an ip before any genp has set altKmCert ends here with
                // UseOrderException.
                if (verCert == null) {
                    throw new UseOrderException("The signer certificate information does not exist. First, you may be use procees method or.");
                } else {
                    // The signature algorithm name is taken from the protectionAlg identifier and
                    // resolved by the JCAOS provider.
                    Signature sign = Signature.getInstance(algID.getString(), "JCAOS");
                    sign.initVerify(verCert.getPublicKey());
                    sign.update(value);
                    return sign.verify(encoded);
                }
            }
        }
    }
	
	/**
	 * Each comparison is skipped when either the saved value or the message nonce is null, so a
	 * message without nonces passes. signEncodedKey holds the genp sender nonce and kmEncodedKey
	 * the genm sender nonce.
	 */
	public void checkNonces(CMPInformation cmpInfo) throws ParsingException {
		if (cmpInfo.signEncodedKey != null) {
			if (getSenderNonce() != null) {
				if (!ByteUtil.equals(getSenderNonce(), cmpInfo.signEncodedKey)) {
					throw new ParsingException("The senderNonce is different from cmpInfo.recipNonce.");
				}
			}
		}
		// For example, if a genm stored nonce N1, a later ip whose recipNonce differs from N1
		// throws ParsingException.
		if (cmpInfo.kmEncodedKey != null) {
			if (getRecipNonce() != null) {
				// A differing recipNonce is treated as an error.
				if (!ByteUtil.equals(getRecipNonce(), cmpInfo.kmEncodedKey)) {
					throw new ParsingException("The recipNonce is different from cmpInfo.senderNonce.");
				}
			}
		}
	}
}
