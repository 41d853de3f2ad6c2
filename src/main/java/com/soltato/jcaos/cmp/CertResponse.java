/*
 * Wraps one CMP certificate response, decoded from DER bytes or given as a CertResponseSequence,
 * and exposes its request id, status and certified key pair. The static breakFlag is shared by
 * every instance and is read by CertReqMessage.getEncryptedVid. getCertificate returns one of two
 * types, so callers must check the result with instanceof.
 */
package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.cmp.CertResponseSequence;
import com.soltato.jcaos.pki.PKIStatusInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;

public class CertResponse {
	// When non-zero, loops in the CMP classes stop after their first pass.
	public static int breakFlag;
	CertResponseSequence asn1Response;
	
	public CertResponse(CertResponseSequence asn1Response) {
		this.asn1Response = asn1Response;
	}
	
	public CertResponse(byte[] encoded) throws IOException {
		this(CertResponseSequence.getInstance(new ASN1InputStream(encoded).readObject()));
	}
	
	public static CertResponse getInstance(Object object) throws IOException {
		if (object instanceof byte[])
			return new CertResponse((byte[]) object);
		else if (object instanceof CertResponseSequence)
			return new CertResponse((CertResponseSequence) object);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public byte[] getEncoded() {
		return asn1Response.getDEREncoded();
	}
	
	public int getBodyType() {
		// Returns the certReqId that links this response to its request, truncated to int.
		return asn1Response.getCertReqId().getValue().intValue();
	}
	
	public PKIStatusInfo getStatusInfo() throws IOException {
		 return PKIStatusInfo.getInstance(asn1Response.getStatus());
	}
	
	/**
	 * If the plain certificate is absent, the encrypted certificate is wrapped instead, so the
	 * result is either an X509Certificate or an EncryptedValue.
	 */
	public Object getCertificate() throws IOException {
		if (asn1Response.getCertifiedKeyPair().getCertOrEncCert().getCertificate() != null) {
			return (Object)X509Certificate.getInstance(asn1Response.getCertifiedKeyPair().getCertOrEncCert().getCertificate());
		}
		else {
			return new EncryptedValue(asn1Response.getCertifiedKeyPair().getCertOrEncCert().getEncryptedCert());
		}
	}
	
	public EncryptedValue getEncryptedKey() {
		// The private key is optional in the certified key pair; null is returned when the
		// response carries none.
		if (asn1Response.getCertifiedKeyPair().getPrivateKey() == null)
			return null;
		return new EncryptedValue(asn1Response.getCertifiedKeyPair().getPrivateKey());
	}
}
