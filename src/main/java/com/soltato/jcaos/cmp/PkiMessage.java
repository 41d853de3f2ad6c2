package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * <tt>PkiMessage</tt>는 <tt>PkiMessageSequence</tt>객체에 대한 <em>Wrapper Class</em>다.
 * 
 */
public class PkiMessage {
	/**
	 * The wrapped message sequence with a header and a body.
	 */
	com.soltato.jcaos.asn1.crmf.ProofOfPossession asn1Object;

	public PkiMessage(com.soltato.jcaos.asn1.crmf.ProofOfPossession in) {
		this.asn1Object = in;
	}
	
	/**
	 * Accepts DER bytes or a PkiMessageSequence; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static PkiMessage getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new PkiMessage((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.crmf.ProofOfPossession)
			return new PkiMessage((com.soltato.jcaos.asn1.crmf.ProofOfPossession)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public PkiMessage(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.crmf.ProofOfPossession.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <em>DER</em>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * 문서 구조의 헤더 부분을 반환한다.
	 * 
	 * @return {@link PkiHeader}로 정의된 객체가 반환되거나 해당 정보가 설정되어 있지 않은 경우에는
	 * <tt>null</tt>이 반환된다.
	 */
	public PkiHeader getHeader() throws IOException {
		// The header object is passed to PkiHeader.getInstance, which accepts only bytes or a
		// POPOSigningKey.
		if (asn1Object.getSigningKey() != null)
			return PkiHeader.getInstance(asn1Object.getSigningKey());
		else return null;
	}
	/**
	 * 문서 구조의 본문 부분을 반환한다.
	 * 
	 * @return {@link PkiStatusInfo}로 정의된 객체가 반환되거나 해당 정보가 설정되어 있지 않은 경우에는
	 * <tt>null</tt>이 반환된다.
	 */
	public PkiStatusInfo getBody() throws IOException {
		// The body is always read as a PkiStatusInfo, which accepts only bytes or a
		// POPOPrivKey.
		if(asn1Object.getPrivKey() != null)
		return PkiStatusInfo.getInstance(asn1Object.getPrivKey());
		else return null;
	}
}
