/*
 * Wraps a CMP certificate request message held as a CertReqMsg, built either from that object or
 * by decoding DER bytes. The accessors read fields of the wrapped structure and wrap them in the
 * package's helper types. getEncryptedVid searches the request controls for the encrypted VID
 * entry, and it reads the static CertResponse.breakFlag to decide whether to scan past the first
 * control. verifyPopoSignature checks the proof-of-possession signature against the public key
 * from the certificate template.
 */
package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.request.CertReqMsg;
import com.soltato.jcaos.asn1.crmf.POPOSigningKey;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.vid.ASN1EncryptedVID;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.vid.EncryptedVID;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class CertReqMessage {
	CertReqMsg certReqMsg;
	
	public CertReqMessage(CertReqMsg certReqMsg) {
		this.certReqMsg = certReqMsg;
	}
	
	public CertReqMessage(byte[] encoded) throws IOException {
		// Only the first ASN.1 object in the byte array is decoded; any bytes after it are
		// ignored.
		this(CertReqMsg.fromObject(new ASN1InputStream(encoded).readObject()));
	}
	
	/**
	 * Accepts only a byte array or a CertReqMsg; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static CertReqMessage getInstance(Object object) throws IOException {
		if (object instanceof byte[])
			return new CertReqMessage((byte[]) object);
		else if (object instanceof CertReqMsg)
			return new CertReqMessage((CertReqMsg) object);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public byte[] getEncoded() {
		return certReqMsg.getDEREncoded();
	}
	
	/**
	 * Returns the request's certReqId, not a separate version field; intValue keeps only the low
	 * 32 bits of a larger value.
	 */
	public int getVersion() {
		return certReqMsg.getCertRequest().getCertReqId().getValue().intValue();
	}
	
	public PublicKeyInfoHolder getCertRequest() {
		return new PublicKeyInfoHolder(certReqMsg.getCertRequest().getCertTemplate());
	}
	
	public PkiMessage getRegInfo() throws IOException {
		if (certReqMsg.getRegInfo() == null)
			return null;
		
		return PkiMessage.getInstance(certReqMsg.getRegInfo());
	}
	
	/**
	 * When breakFlag is zero, every control is scanned and the last matching one wins. For
	 * controls [X, VID] with breakFlag 1, only X is checked and null is returned.
	 */
	public EncryptedVID getEncryptedVid() throws IOException {
		int breakFlag = CertResponse.breakFlag;
		ASN1Encodable info = null;
		ASN1EncodableVector controls = certReqMsg.getControls();
		if (controls == null)
			return null;
	
		for (int i = 0; i < controls.size(); i++) {
			if ( AttributeTypeAndValue.getInstance(controls.get(i)).getType().equals(VIDObjectIdentifiers.id_EncryptedVID) ) {
				info = ASN1EncryptedVID.getInstance( AttributeTypeAndValue.getInstance(controls.get(i)).getValue() );
			}
			if (breakFlag != 0)
				break;
		}
		
		if (info != null) {
			return EncryptedVID.getInstance(info.getDEREncoded());
		}
		else {
			return null;
		}
	}
	
	public boolean verifyPopoSignature() throws  NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException, ParsingException, IOException {
		POPOSigningKey popo = null;
		
		// Only the signing-key form of proof of possession is handled; anything else is reported
		// as a parse failure.
		if (certReqMsg.getRegInfo() == null || certReqMsg.getRegInfo().getSigningKey() == null)
			throw new ParsingException("Only POPOSigninKey is supported.");
		
		popo = certReqMsg.getRegInfo().getSigningKey();
		byte[] msg = popo.getPoposkInput().getDEREncoded();
		byte[] sig = popo.getSignature().getBytes();
		
		// The algorithm name comes from the identifier's string form, and the provider "JCAOS"
		// must be registered or NoSuchProviderException is thrown.
		Signature sign = Signature.getInstance(popo.getAlgorithmIdentifier().getString(), "JCAOS");
		sign.initVerify(getCertRequest().getPublicKey());
		sign.update(msg);
		
		return sign.verify(sig);
	}
}
