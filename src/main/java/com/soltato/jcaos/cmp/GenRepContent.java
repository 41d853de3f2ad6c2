package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.oid.CMPObjectIdentifiers;

import java.io.IOException;

/**
 * <tt>GenRepContent</tt>는 <tt>GenRepContentSequence</tt>객체에 대한 <em>Wrapper Class</em>가 된다.
 * 
 */
public class GenRepContent implements PKIBody {
	/**
	 * The wrapped general response sequence; entries are looked up by OID.
	 */
	com.soltato.jcaos.asn1.cmp.GenMsgContent asn1Object;
	public GenRepContent(com.soltato.jcaos.asn1.cmp.GenMsgContent in) {
		this.asn1Object = in;
	}
	/**
	 * Accepts DER bytes or a GenRepContentSequence; any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static GenRepContent getInstance(Object in) throws IOException {
		if (in instanceof byte[])
			return new GenRepContent((byte[])in);
		else if (in instanceof com.soltato.jcaos.asn1.cmp.GenMsgContent)
			return new GenRepContent((com.soltato.jcaos.asn1.cmp.GenMsgContent)in);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	/**
	 * <b>byte[]</b>타입의 객체로 <b>GenRepContent</b> 객체를 생성한다.
	 * 
	 * @param in 유효한 객체를 표현하는 <b>byte[]</b> 객체
	 * @throws IOException 입력값이 유효한 객체가 아닌 경우 발생한다.
	 */
	public GenRepContent(byte[] in) throws IOException {
		this(com.soltato.jcaos.asn1.cmp.GenMsgContent.getInstance(new ASN1InputStream(in).readObject()));
	}
	/**
	 * 이 객체를 <tt>DER</tt>방식으로 인코딩한다.
	 */
	public byte[] getEncoded() {
		return asn1Object.getDEREncoded();
	}
	/**
	 * CA의 인증서가 있는 경우를 조회한다.
	 * 
	 * @return CA 인증서가 있는 경우 <tt>true</tt>를 반환한다.
	 */
	public boolean hasCaProtEncCert() {
		// True only when an entry typed id_it_caProtEncCert exists; the entry's value is not
		// checked.
		return asn1Object.getInfo(CMPObjectIdentifiers.id_it_caProtEncCert) != null;
	}
}
