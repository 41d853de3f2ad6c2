package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.cms.SignerIdentifier;

/**
 * One signer of a SignedData, as SignedData.getSignerInfos lists them: its identifier (to find its
 * certificate with SignedData.getSignerCert) and its algorithms.
 */
public class SignerInfo {
	/**
	 * Kept as given; every getter reads it again.
	 */
	com.soltato.jcaos.asn1.cms.SignerInfo asn1Object;

	public SignerInfo(com.soltato.jcaos.asn1.cms.SignerInfo asn1Object) {
		this.asn1Object = asn1Object;
	}

	/**
	 * Pass this to SignedData.getSignerCert to find the signer's certificate.
	 */
	public SignerIdentifier getSid() {
		return asn1Object.getSid();
	}

	public String getDigestAlgorithm() {
		return asn1Object.getDigestAlgorithm().getString();
	}

	/**
	 * The raw signature octets, without tag and length.
	 */
	public byte[] getSignature() {
		return asn1Object.getSignature().getOctets();
	}

	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}

	public com.soltato.jcaos.asn1.cms.SignerInfo toASN1Object() {
		return asn1Object;
	}
}
