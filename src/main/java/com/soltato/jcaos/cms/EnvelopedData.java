/*
 * Wraps a parsed CMS EnvelopedData body, sometimes inside a ContentInfo, and decrypts its content
 * for one recipient. Instances come from DER bytes, a ContentInfo, a body object or a stream, or
 * from seperate, which reads a stream byte by byte, copies the encrypted content out and keeps the
 * rest in memory. Every decrypt method first finds the recipient entry by certificate or
 * identifier through findRecipientInfo and matchRecipientInfo. createContentCipher then unwraps
 * the content key with RSA and builds the symmetric cipher, storing key and IV in fields that
 * getKey and getParameter return afterwards. The wrapped flag decides whether getEncoded adds the
 * ContentInfo layer back.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.ClassLoaderHelper;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.StringHelper;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.IssuerSerialId;
import com.soltato.jcaos.asn1.cms.EnvelopedDataBody;
import com.soltato.jcaos.asn1.cms.RecipientInfos;
import com.soltato.jcaos.asn1.crypto.RSAESOAEPParams;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.exception.NotForUserException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import org.bouncycastle.util.encoders.Hex;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * CMS의 enveloped-data를 처리하기 위한 클래스로서 복호화 수행 등의 
 * 기능을 수행한다. EnvelopedData 인스턴스를 얻기 위해 getInstance 
 * 메소드를 사용한다.
 */
public class EnvelopedData {
	/**
	 * True when the input carried an outer ContentInfo; getEncoded then restores that layer so the
	 * output keeps the input's form.
	 */
	protected boolean wrapped;
	/**
	 * Parsed EnvelopedData body; every accessor and decrypt method reads from it.
	 */
	protected EnvelopedDataBody envelope;
    /**
     * Content-encryption key set by the latest createContentCipher call; stays null until a
     * decrypt method has run.
     */
    Key key;
	/**
	 * IV spec taken from the content-encryption algorithm parameters, set together with key.
	 */
	AlgorithmParameterSpec parameter;
	/**
	 * Each constructor copies this from ClassLoaderHelper.isLogEnabled; it gates the DEBUG logging
	 * in the decrypt methods.
	 */
	boolean logEnabled = false;
	
	// DER이 아닌 형식의 EnvelopedData 데이터에서 암호화된 컨텐츠를 분리하여
	// 스트림에 쓰고, 컨텐츠를 제외한 EnvelopedData를 반환하는 메소드.
	public static EnvelopedData seperate(InputStream in, OutputStream content) 
	throws IOException, ParsingException {
		// 1.태그 읽기(48: SEQUENCE)
		int tag = in.read();
		// The outer element must be a SEQUENCE, whether it is a ContentInfo or a bare
		// EnvelopedData body.
		if(tag != 48) {
			throw new ParsingException("The tag is not SEQUCNE.");
		}

		// 2.길이 읽기(건너뜀)
		skipLength(in);
		
		// 3.태그 읽기(6: OID혹은 2:INTEGER)
		boolean existData = false;
		// The first inner tag tells the two forms apart: an OID (6) means a ContentInfo whose
		// contentType comes first, and an INTEGER (2) means the body's version starts right away.
		tag = in.read();
		if(tag == 6) {
			existData = true;

			// 4.길이 읽기
			int length = in.read();
			// Only the single-byte short length form is accepted here, and the OID bytes are
			// skipped without checking which content type they name.
			if(length > 128) {
				throw new ParsingException(
					"The length of ContentInfo.contentType is too long."
				);
			}
			
			// 5.ContentInfo / contentType 설정(건너뜀)
			in.skip(length);
			
			// 6.태그 읽기(160: context-specific[0])
			tag = in.read();
			// Tag 160 is the constructed context-specific [0] that holds the ContentInfo content.
			if(tag != 160) {
				throw new ParsingException(
					"The tag of content is not context-specific[0]"
				);
			}

			// 7.길이 읽기(건너뜀)
			skipLength(in);
			
			// 8.태그 읽기(48: SEQUCNE). EnvelopedData 구조임
			tag = in.read();
			// Once inside the ContentInfo, the body's SEQUENCE and version INTEGER tags are
			// checked, so both paths meet at the version length byte below.
			if(tag != 48) {
				throw new ParsingException("The tag is not SEQUCNE.");
			}
			
			// 9.길이 읽기(건너뜀)
			skipLength(in);
			
			// 10.태그 읽기(2: INTEGER). 다시 태그를 체크한다. 
			tag = in.read();
			if(tag != 2) {
				throw new ParsingException("The tag of version is not INTEGER.");
			}
		}
		else if(tag != 2) {
			throw new ParsingException("The tag is not OID or INTEGER.");
		}

		// 11.길이 읽기. 1이어야 한다. (EnvelopedData. CMSVersion)
		if(in.read() != 1) {
			throw new ParsingException("The length of version is not 1.");
		}
		
		// 12.CMSVersion의 값 읽기. (문자1개)
		DERInteger version = new DERInteger(in.read());
		
		// 13.태그 읽기(49: SET). (RecipientInfos)
		tag = in.read();
		// The version was taken as one byte after a length byte of 1, so bytes 02 01 00 give
		// version 0. The RecipientInfos SET (49) must follow, and its whole encoding is read into
		// memory using a length that may be in long form.
		if(tag != 49) {
			throw new ParsingException("The tag of recipientInfos is not SET.");
		}
		
		// 14.길이 읽기.
		int size = readLength(in);					

		// 15.리시피언트 인포 읽기.
		byte[] recipientInfos = readBytes(in, size);
		// parseContainer decodes the SET contents element by element and returns them as a SET, so
		// the raw bytes read above become an encodable object again.
		DERSet recipInfos = (DERSet)parseContainer(tag, recipientInfos);
		
		// 16.태그 읽기(48: SEQUENCE)(EncryptedContentInfo)
		if(in.read() != 48) {
		    throw new ParsingException(
			"The tag of encryptedContentInfo is not SEQUENCE."
		    );
		}
		
		// 17.길이 읽기 (건너뜀)
		skipLength(in);
		
		// 18.태그 읽기(6: OID)(EncryptedContentInfo.contentType)
		if(in.read() != 6) {
		    throw new ParsingException(
			"The tag of EncryptedContentInfo.contentType is not OID."
		    );
		}
		
		// 19.길이 읽기
		int length = in.read();
		if(length > 128) {
			throw new ParsingException(
				"The length of EncryptedContentInfo.contentType is too long."
			);
		}

		// 20.EncryptedContentInfo.contentType 값 설정
		byte[] contentType = new byte[length];
		in.read(contentType);
		// The OID bytes get their tag 6 and length back so ASN1InputStream can decode them; for
		// example, length 9 gives the header 06 09.
		DERObjectIdentifier contentTypeObj = (DERObjectIdentifier)new ASN1InputStream(
			ByteUtil.concat(new byte[]{6, (byte)length}, contentType)).readObject();
		
		// 21.태그 읽기(48: SEQUCNE)(EncryptedContentInfo.contentEncryptionAlgorithm)
		tag = in.read();
		// The algorithm identifier is read whole, again limited to the short length form, and
		// rebuilt as a SEQUENCE by parseContainer.
		if(tag != 48) {
		    throw new ParsingException(
			"The tag of contentEncryptionAlgorithm is not SEQUENCE."
		    );
		}
		// 22.contentEncryptionAlgorithm 길이 읽기
		length = in.read();
		if(length > 128) {
		    throw new ParsingException(
			"The length of contentEncryptionAlgorithm is too long."
		    );
		}
		// contentEncryptionAlgorithm를 읽기.
		byte[] contentEncAlg = new byte[length];
		in.read(contentEncAlg);
		DERSequence contentEncryptAlgorithm = 
			(DERSequence)parseContainer(tag, contentEncAlg);

		// 23.태그 읽기(128: context-specific[0])(EncryptedContentInfo.encryptedContent)
		tag = in.read();
		// Tag 128 is the primitive context-specific [0] that carries encryptedContent; its length
		// may be long-form, e.g. 83 01 00 00 gives 65536 bytes.
		if(tag != 128) {
		    throw new ParsingException(
		    	"The tag of encryptedContent is not context-specific[0]."
		    );
		}
		
		// 24.길이 읽기
		length = readLength(in);
		
		// 25.컨텐츠를 읽어서 out 스트림에 출력한다.
		byte[] buf = new byte[8192];
		// The content is copied in chunks of at most 8192 bytes, so it never has to fit in memory;
		// a stream that ends early raises EOFException, and the output stream is closed after the
		// last byte.
		while(length > 0) {
			int bytesRead = in.read(buf, 0, Math.min(buf.length, length));
			if(bytesRead == -1) {
				throw new EOFException(
				    "read tbsData(InputStream) : EOF encountered in middle of object"
				);
			}
			content.write(buf, 0, bytesRead);
			length -= bytesRead;
		}		
		content.close();
		
		// 26.개별적으로 저장된 정보들을 모두 연결하여 구성한다.
		ASN1EncodableVector contentInfo = new ASN1EncodableVector();
		// The rebuilt EncryptedContentInfo holds only contentType and the algorithm, so the
		// content written out above has to be decrypted with the decrypt methods that take the
		// encrypted content as a stream.
		contentInfo.add(contentTypeObj);
		contentInfo.add(contentEncryptAlgorithm);
		DERSequence content2 = new DERSequence(contentInfo);
		
		// The body is assembled as version, recipientInfos, encryptedContentInfo; any bytes after
		// the encrypted content are left unread in the input stream.
		ASN1EncodableVector envelopedData = new ASN1EncodableVector();
		envelopedData.add(version);
		envelopedData.add(recipInfos);
		envelopedData.add(content2);
		DERSequence enveloped = new DERSequence(envelopedData);

		// 27.유효한 EnvelopedDataBody 인스턴스를 구성해서 반환한다.
		EnvelopedDataBody policy = new EnvelopedDataBody(enveloped);
		EnvelopedData result = new EnvelopedData(policy);
		// ContentInfo를 붙여야 하는 지 여부를 설정한다.
		if(existData) {
			// wrapped is set only when the input began with a ContentInfo, so getEncoded
			// reproduces the same outer form.
			result.wrapped = true;
		}
		return result;		
	}

	// 길이 바이트를 읽는다. 긴 형식이면 이어지는 바이트들로 길이를 구성한다.
	public static int readLength(InputStream bIn) throws IOException {
		// A first byte above 128 is the long form: its low seven bits count the length bytes that
		// follow, at most four, so 82 01 F4 gives 500. A first byte of 128 or less is returned as
		// is, and so is -1 at end of stream.
		int length = bIn.read();

		if(length > 128) {
			int count = length & 0x7f;
			if(count > 4) {
				throw new IOException("The length is too long.");
			}
			length = 0;
			for(int i = 0;i < count;i++) {
				int b = bIn.read();
				if(b < 0) {
					throw new EOFException("EOF found reading length");
				}
				length = (length << 8) + b;
			}
			// Four length bytes shifted into an int can reach the sign bit, as with 84 80 00 00
			// 00, and such a result is rejected here.
			if(length < 0) {
				throw new IOException("The length is negative.");
			}
		}
		return length;
	}

	// 지정한 길이만큼 스트림에서 읽는다. 실제로 읽은 만큼만 버퍼를 늘린다.
	private static byte[] readBytes(InputStream in, int length) throws IOException {
		// Reads exactly length bytes, looping because read may return fewer than asked; the buffer
		// grows only with data actually received, so an oversized length ends in EOFException
		// instead of a large allocation up front.
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int remaining = length;
		while(remaining > 0) {
			int bytesRead = in.read(buf, 0, Math.min(buf.length, remaining));
			if(bytesRead == -1) {
				throw new EOFException(
				    "read recipientInfos(InputStream) : EOF encountered in middle of object"
				);
			}
			bOut.write(buf, 0, bytesRead);
			remaining -= bytesRead;
		}
		return bOut.toByteArray();
	}

	/**
	 * Decodes data as a run of consecutive DER objects and returns them as a SEQUENCE for tag 48
	 * or as a SET for tag 49; any other tag is rejected. For a SET the elements are first put in a
	 * SEQUENCE and wrapped as an implicit [0] tagged object, which ASN1Set.getInstance with
	 * explicit false reads back as a set of the same elements. Empty data gives an empty
	 * container.
	 */
	public static DERObject parseContainer(int validTag, byte[] data) 
	throws IOException {
		if(validTag != 48 && validTag != 49) { // 48 : SEQ, 49 : SET
		    throw new IOException("The tag is not SEQUENCE or SET");
		}	

		ASN1InputStream dIn = new ASN1InputStream(data);
		ASN1EncodableVector v = new ASN1EncodableVector();
		DERObject o = dIn.readObject();

		while (o != null) {
			v.add(o);
			o = dIn.readObject();
		}

		if(validTag == 48) { 			// Sequence인 경우.
			return new DERSequence(v);
		} else { 									// Set인 경우.
			return ASN1Set.getInstance(new DERTaggedObject(false, 0, new DERSequence(v)), false);
		}
	}

	// 길이 바이트를 읽고, 긴 형식이면 이어지는 길이 바이트들을 건너뛴다.
	public static void skipLength(InputStream in) throws IOException {
		// Unlike readLength this discards the length: a short-form byte skips nothing, and a
		// long-form byte such as 82 skips the two length bytes after it. Callers then go on
		// parsing the nested contents, so the value itself is never needed.
		int length = 0;
		int s = in.read();
		if(s > 128) {
			length = s & 0x7f; 
		}
		in.skip(length);
	}
	
	/*
	 * envelope를 별도의 문자열등으로 만들었을 경우를 위한 생성자. 
	 * @param env 별도로 만들어진 envelope
	 */
	public EnvelopedData(EnvelopedDataBody env) {
		// Used by seperate and getInstance; the body is stored as given and marked unwrapped, so
		// getEncoded emits it without a ContentInfo.
		this.wrapped = false;
		this.envelope = env;
		logEnabled = ClassLoaderHelper.isLogEnabled();
	}

	/*
	 * DER로 인코딩한 envelope를 가지고 있는 문자열을 입력받아 
	 * EnvelopedData 구조를 가지고 있는 EnvelopedData 객체를 생성한다.
	 * @param enveloped DER로 인코딩한 envelope
	 */	
	public EnvelopedData(byte[] enveloped) throws IOException {
		// A two-element SEQUENCE is taken as a ContentInfo (contentType, content) and must name
		// id-envelopedData; any other SEQUENCE is treated as the body itself, since an
		// EnvelopedData body has at least three elements.
		DERObject inner = new ASN1InputStream(enveloped).readObject();

		if(!(inner instanceof ASN1Sequence)) {
			throw new IllegalArgumentException("The input data is not envelopedData.");
		}
			
		if(((ASN1Sequence)inner).size() == 2) {
			ContentInfo ci = ContentInfo.getInstance(inner);
			if(!ci.getContentType().equals(CMSObjectIdentifiers.id_envelopedData)) {
				throw new IllegalArgumentException("The input data is not envelopedData.");
			}
			this.wrapped = true;
			this.envelope = EnvelopedDataBody.getInstance(ci.getContent());
		}
		else {
			this.envelope = EnvelopedDataBody.getInstance(inner);
		}
	logEnabled = ClassLoaderHelper.isLogEnabled();
	}
	
	/*
	 * ContentInfo 구조를 가지고 있는 ASN1 구조에 해당하는 EnvelopedData 객체를 생성한다.
	 * @param enveloped ContentInfo 구조를 가지고 있는 ASN1구조
	 */
	public EnvelopedData(ContentInfo enveloped) {
		// A ContentInfo of any other content type is rejected before its content is unwrapped.
		if(!enveloped.getContentType().equals(CMSObjectIdentifiers.id_envelopedData)) {
			throw new IllegalArgumentException("The input data is not envelopedData.");
		}
			
		this.wrapped = true;
		this.envelope = EnvelopedDataBody.getInstance(enveloped.getContent()); 	
		logEnabled = ClassLoaderHelper.isLogEnabled();
	}
	
	/*
	 * EnvelopedData 객체를 반환한다.
	 * @param obj 반환할 객체
	 */
	public static EnvelopedData getInstance(Object obj) throws IOException {
		// Dispatches on the runtime type; an existing EnvelopedData is returned as the same
		// object. For an InputStream one ASN.1 object is read and encoded again before the
		// byte-array constructor parses it, and an empty stream passes an empty array.
		if(obj instanceof byte[]) {
		    return new EnvelopedData((byte[])obj);
		}
		else if(obj instanceof EnvelopedData) {
		    return (EnvelopedData)obj;
		}
		else if(obj instanceof EnvelopedDataBody) {
			return new EnvelopedData((EnvelopedDataBody)obj);
		}
		else if(obj instanceof ContentInfo) {
			return new EnvelopedData((ContentInfo)obj);
		}
		else if(obj instanceof InputStream) {
			InputStream in = (InputStream)obj;
			DERObject read = new ASN1InputStream(in).readObject();
		    return new EnvelopedData(read == null ? new byte[0] : read.getEncoded());
		}

		throw new IllegalArgumentException("unknown object.");
	}

	/*
	 * EnvelopedData 객체를 생성한다.
	 * @param enveloped ContentInfo 구조를 가지고 있는 바이트 배열
	 */
	public static EnvelopedData getInstance(byte[] enveloped) throws IOException {
		return new EnvelopedData(enveloped);
	}

	/**
	 * Walks the recipient infos in order and returns the first match. Entries whose identifier is
	 * not an IssuerSerialId are skipped but remembered, so when nothing matches, ParsingException
	 * is thrown instead of NotForUserException. An IssuerAndSerialNumber entry needs both the
	 * issuer, compared as X500Principal after re-encoding, and the serial to equal the caller's.
	 * An octet-string entry is compared as a subject key identifier, and an entry with any other
	 * identifier form matches at once.
	 */
	private IssuerSerialId matchRecipientInfo(X500Principal issuer, DERInteger serialNumber, ASN1OctetString subjectKeyID) throws ParsingException, NotForUserException, IOException  {
		RecipientInfos recipientInfos = envelope.getRecipientInfos();

		boolean badDER = false;

		for(int i = 0;i < recipientInfos.size();i++) {
		    DEREncodable recipient = recipientInfos.getRecipientInfo(i).getIdentifier();

			// 처리할 수 없는 형식의 recipientInfo
			if(!(recipient instanceof IssuerSerialId)) {
				badDER = true;
				continue;
			}
			DEREncodable rID = ((IssuerSerialId)recipient).getRid().getIdentifier();
		    // IssuerAndSerialNumberCases
			if(rID instanceof IssuerAndSerialNumber) {
				IssuerAndSerialNumber issuerAndSerialNumber = (IssuerAndSerialNumber) rID;
				RDNSequence issuer0 = RDNSequence.getInstance(issuerAndSerialNumber.getIssuer().getName());
				X500Principal issuer1 = new X500Principal(issuer0.getDEREncoded());
				DERInteger serial0 = issuerAndSerialNumber.getSerialNumber();
				// With a null issuer this kind of entry never matches, and the loop moves on to
				// the next entry.
				if(issuer != null && issuer.equals(issuer1)) {
					if(serialNumber.equals(serial0))	{
						return IssuerSerialId.getInstance(recipient);
					}
				}
				continue;
			}
			// SubjectKeyIdentifierCases
			if(rID instanceof DEROctetString) {
				if(subjectKeyID != null && subjectKeyID.equals(rID)) {
					return IssuerSerialId.getInstance(recipient);
				}
			}
			else {
				return IssuerSerialId.getInstance(recipient);
			}
		}
		
		if(badDER) {
		    throw new ParsingException("There is a recipientInfo that is not work.");			
		}
		throw new NotForUserException("There is not recipientInfo for the certificate.");
	}

	private IssuerSerialId findRecipientInfo(Certificate cert)
	throws ParsingException, NotForUserException, IOException {
		// Gathers the certificate's issuer, serial and, if present, its subject key identifier
		// extension. The extension value's octets contain a DER OCTET STRING, so they are parsed
		// once more to get the bare identifier that recipient entries carry.
		RDNSequence issuer0 = RDNSequence.getInstance(
			cert.getTbsCertificate().getIssuer().getName()
		);
		X500Principal issuer = new X500Principal(issuer0.getDEREncoded());
		DERInteger serialNumber = cert.getTbsCertificate().getSerialNumber();
		Extensions e = cert.getTbsCertificate().getExtensions();
		ASN1OctetString subjectKeyID = null;

		if(e != null) {
			Extension ext = e.getExtension(Extensions.subjectKeyIdentifier);
			if(ext != null) {
				DERObject octets = new ASN1InputStream(
					ext.getValue().getOctets()
				).readObject();
				subjectKeyID = ASN1OctetString.getInstance(octets);
			}
		}

		return matchRecipientInfo(issuer, serialNumber, subjectKeyID);
	}

	private IssuerSerialId findRecipientInfo(RecipientIdentifier recipInfo)
	throws ParsingException, NotForUserException, IOException {
		// Converts the identifier's optional parts to the ASN.1 types that matchRecipientInfo
		// compares against; a part that is absent is passed as null.
		X500Principal issuer = recipInfo.getIssuer();
		
		DERInteger serialNumber = null;
		if(recipInfo.getSerialNumber2() != null) {
			serialNumber = new DERInteger(recipInfo.getSerialNumber2());
		}
		
		ASN1OctetString subjectKeyID = null;
		if(recipInfo.getSubjectKeyIdentifier() != null) {
			subjectKeyID = new DEROctetString(recipInfo.getSubjectKeyIdentifier());
		}
		
		return matchRecipientInfo(issuer, serialNumber, subjectKeyID);
	}
	
	/**
	 * Unwraps the content-encryption key with RSA using the recipient's private key, then builds
	 * the symmetric decryption cipher from the content-encryption algorithm and its IV. The RSA
	 * transformation defaults to RSA/ECB/PKCSV1_5Padding, and for RSAES_OAEP it becomes
	 * RSA/NONE/OAEPWith<digest>AndMGF1Padding. As a side effect key and parameter are overwritten,
	 * and getKey and getParameter return those values later.
	 */
	private Cipher createContentCipher(
		IssuerSerialId issuerAndSerialNumber,
		PKCS8PrivateKeyInfo priKey) 
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
		byte[] encryptedKey;
		Cipher c, rsa;

		// Until they are joined below, keyAlgName holds the padding part and padding holds the
		// mode part of the RSA transformation.
		String keyAlgName = "PKCSV1_5Padding";
		String padding = "ECB";
		String provider = "";
		
        if(issuerAndSerialNumber.getKeyEncryptionAlgorithm().getString().equals(
			"RSAES_OAEP"
		)) {
    			String digestName = null;
            
            	RSAESOAEPParams pars = RSAESOAEPParams.getInstance(
            		issuerAndSerialNumber.getKeyEncryptionAlgorithm()
            			.getParameters()
            	);
            	// With no hash algorithm in the OAEP parameters SHA1 is used, which gives
            	// OAEPWithSHA1AndMGF1Padding.
            	if(pars.getHashAlgorithm() == null) {
            		digestName = "SHA1";
            	}
            	else {
            		digestName = pars.getHashAlgorithm().getString();
            	}
            	keyAlgName = StringHelper.concat("OAEPWith", digestName, "AndMGF1Padding");
            	padding = "NONE";
        }
		
		Key privateKey = priKey.getPrivateKey();
		
		// The cipher source is chosen from the key object's toString text. Keys whose text
		// contains certain marker substrings get a PKCS1Padding transformation, either from the
		// default provider lookup or from a named provider. All other keys use the transformation
		// built above, with the provider that Environment.getJCEProvider returns for it.
		if(privateKey.toString().toLowerCase().indexOf("pkcs11") != -1 || privateKey.toString().toLowerCase().indexOf("lunakey") != -1 ) {
			rsa = Cipher.getInstance(
				"RSA/" + padding + "/PKCS1Padding"
			);
		} else	{
			if(privateKey.toString().toLowerCase().indexOf("magictoken") != -1 ) {
				keyAlgName = "RSA/" + padding + "/" + "PKCS1Padding";
				provider = "MagicToken";
				
				rsa =  Cipher.getInstance(keyAlgName, provider);
			} else {
				keyAlgName = "RSA/" + padding + "/" + keyAlgName;
				provider = Environment.getJCEProvider(keyAlgName);
				
				rsa =  Cipher.getInstance(keyAlgName, provider);
			}
			
		}

		// The block that RSA decrypts is used directly as the raw symmetric key bytes.
		rsa.init(Cipher.DECRYPT_MODE, priKey.getPrivateKey());
		encryptedKey = rsa.doFinal(
			issuerAndSerialNumber.getEncryptedKey().getOctets()
		);

		// The algorithm parameters must decode as an OCTET STRING, whose bytes become the IV as
		// they are.
		String algName = envelope.getEncryptedContentInfo().getContentEncryptionAlgorithm().getString();
		byte[] iv = ASN1OctetString.getInstance(envelope
			.getEncryptedContentInfo()
			.getContentEncryptionAlgorithm()
			.getParameters()
		).getOctets();			

		// 알고리즘 이름에서 첫 번째 '/' 앞부분을 키 알고리즘 이름으로 사용한다.
		int len = algName.length() - 1;
		// For example, AES/CBC has its first '/' at index 3, so the key is labelled AES.
		for(int i = 0;i < algName.length();i++) {
		    if(algName.charAt(i) == '/') {
			len = i;
			break;
		    }
		}
               key = new SecretKeySpec(
			encryptedKey, algName.substring(0, len)
		);
		parameter = new IvParameterSpec(iv);

		if(logEnabled) {
			ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", "Algorithm", algName+"/PKCS5Padding");
			ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", "IV", iv);
 		}
		// PKCS5Padding is appended to the algorithm, so AES/CBC becomes AES/CBC/PKCS5Padding, and
		// the provider is looked up again for that full transformation.
		c = Cipher.getInstance(
			algName+"/PKCS5Padding", Environment.getJCEProvider(algName+"/PKCS5Padding")
		);
		c.init(Cipher.DECRYPT_MODE, key, parameter);

		return c;
	}

	private Cipher createCipher(RecipientIdentifier recipInfo,
		PKCS8PrivateKeyInfo priKey) 
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
		IssuerSerialId issuerAndSerialNumber = findRecipientInfo(recipInfo);
		return createContentCipher(issuerAndSerialNumber, priKey);
	}	
	
	/**
	 * The certificate is parsed again from its encoding into the ASN.1 Certificate structure that
	 * findRecipientInfo reads.
	 */
	private Cipher createCipher(X509Certificate myCert,
		PKCS8PrivateKeyInfo priKey)
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
		IssuerSerialId issuerAndSerialNumber = findRecipientInfo(
			Certificate.getInstance(
				new ASN1InputStream(
					myCert.getEncoded()
				).readObject()
			)
		);
		return createContentCipher(issuerAndSerialNumber, priKey);
	}
	
	/*
	 * EnvelopedData에 들어있는 암호화된 content를  복호화 해서 content를 반환
	 * @param recipientIdentifier RecipientInfo의 해당 객체를 찾기 위한 식별자.
	 * SubjectKeyID, IssuerAndSerialNumber등을 이용할 수 있다.
	 * @param privateKey 컨텐츠를 복호화 하기 위한 개인키
	 */
	public byte[] decrypt(RecipientIdentifier recipientIdentifier, 
								PKCS8PrivateKeyInfo privateKey) 
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
        
                if(logEnabled) {
        		if(recipientIdentifier.getIssuer() != null) {
        		    ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(IN) RecipInfo.issuer", recipientIdentifier.getIssuer().getName()
					);
        		}
        		if(recipientIdentifier.getSerialNumber2() != null) {
        		    ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(IN) RecipInfo.serialNum", recipientIdentifier.getSerialNumber2().toString()
					);
        		}
        		if(recipientIdentifier.getSubjectKeyIdentifier() != null) {
        		    ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(IN) RecipInfo.subjectKeyID", new String(Hex.encode(recipientIdentifier.getSubjectKeyIdentifier()))
				);        		
        		}
			ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(IN) EnvelopedData", this.envelope.getEncoded());
		}
                
		// The cipher is built before the content check, so even when null is returned for a
		// missing encrypted content, key and parameter are already set from the recipient's entry.
		Cipher c = createCipher(recipientIdentifier, privateKey);
		if(envelope.getEncryptedContentInfo().getEncryptedContent() == null) {
			return null;
		}
		// The whole content is decrypted in one doFinal call, so both the encrypted and the
		// decrypted bytes are held in memory.
		byte[] encoded = c.doFinal(
			envelope.getEncryptedContentInfo().getEncryptedContent().getOctets()
		);
                
                if(logEnabled) {
            		ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(OUT) Content", encoded);
            		ClassLoaderHelper.logEnd(getClass(), "decrypt");
        	}
		
		return encoded;
	}
	
	/*
	 * 스트림으로 입력받은 암호화된 content를 복호화 해서 지정한 스트림에 쓴다.
	 * @param cert 복호화시 사용할 인증서
	 * @param privateKey 컨텐츠를 복호화 하기 위한 개인키
	 * @param encContent 암호화된 컨텐츠를 읽을 스트림
	 * @param content 복호화된 컨텐츠를 쓸 스트림
	 */
	public void decrypt(X509Certificate cert, PKCS8PrivateKeyInfo privateKey,
		InputStream encContent, OutputStream content) 
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
		// Suited to content kept outside the envelope, such as the content that seperate writes
		// out. The stream is fed through update in chunks of 8192 bytes until its end, update may
		// return null while the cipher buffers a block, and doFinal then removes the padding. The
		// output stream is left open.
		Cipher c = createCipher(cert, privateKey);
		byte[] buf = new byte[8192];

		// The stream is read until its end.
		int bytesRead;
		while((bytesRead = encContent.read(buf)) != -1) {
			byte[] tmp = c.update(buf, 0, bytesRead);
			if(tmp != null) {
				content.write(tmp);
			}
		}
		
		content.write(c.doFinal());
	}

	/*
	 * 스트림으로 입력받은 암호화된 content를 복호화 해서 content를 반환
	 * @param cert 복호화시 사용할 인증서
	 * @param privateKey 컨텐츠를 복호화 하기 위한 개인키
	 * @param encContent 암호화된 컨텐츠를 읽을 스트림
	 */
	public byte[] decrypt(X509Certificate cert, PKCS8PrivateKeyInfo privateKey,
		InputStream encContent) 
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
		// Same chunked decryption as the stream-writing form, but the pieces are joined in memory
		// and returned as one array.
		Cipher c = createCipher(cert, privateKey);
		byte[] buf = new byte[8192];

		byte[] decrypted = null;
		int bytesRead;
		while((bytesRead = encContent.read(buf)) != -1) {
			decrypted = ByteUtil.concat(decrypted, c.update(buf, 0, bytesRead));
		}
		
		return ByteUtil.concat(decrypted, c.doFinal());
	}
	
 	/*
	 * EnvelopedData에 들어있는 암호화된 content를 복호화 해서 지정한 스트림에 쓴다.
	 * @param cert 복호화시 사용할 인증서
	 * @param privateKey 컨텐츠를 복호화 하기 위한 개인키
	 * @param content 복호화된 컨텐츠를 쓸 스트림
	 */
	public void decrypt(X509Certificate cert, PKCS8PrivateKeyInfo privateKey,
		OutputStream content) 
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
		Cipher c = createCipher(cert, privateKey);

		// Unlike the byte-array forms, a missing encrypted content raises ParsingException instead
		// of returning null; the cipher and key material are still created first.
		if(envelope.getEncryptedContentInfo().getEncryptedContent() == null) {
			throw new ParsingException("The EncryptedContent is empty.");
		}

		content.write(c.doFinal(
			envelope.getEncryptedContentInfo().getEncryptedContent().getOctets()
		));
	}

	/*
	 * EnvelopedData에 들어있는 암호화된 content를  복호화 해서 content를 반환
	 * @param myCert 복호화시 사용할 인증서
	 * @param privateKey 컨텐츠를 복호화 하기 위한 개인키
	 */
	public byte[] decrypt(X509Certificate myCert, PKCS8PrivateKeyInfo privateKey) 
	throws IOException, ParsingException, InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchPaddingException, 
			NoSuchModeException, NotForUserException, 
			NoSuchProviderException, IllegalBlockSizeException, 
			BadPaddingException, InvalidAlgorithmParameterException {
               
                if(logEnabled) {        
        		ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(IN) MyCert", myCert.getEncoded());          		
                	ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(IN) EnvelopedData", this.envelope.getEncoded());        	    
        	}
                
		// Same order as the identifier form: the recipient is found and key material set before
		// the content is checked for null.
		Cipher c = createCipher(myCert, privateKey);

		if(envelope.getEncryptedContentInfo().getEncryptedContent() == null) {
			return null;
		}
		byte[] decrypted = c.doFinal(
			envelope.getEncryptedContentInfo().getEncryptedContent().getOctets()
		);
                
                if(logEnabled) {
            		ClassLoaderHelper.log(
					ClassLoaderHelper.DEBUG, getClass(), "decrypt", 
					"(OUT) Content", decrypted);
            		ClassLoaderHelper.logEnd(getClass(), "decrypt");
        	}
                
                return decrypted;
	}
	
	/*
	 * EnvelopedData에 들어있는 recipientInfo 리스트를 반환 
	 */
	public ArrayList getRecipientInfos() throws ParsingException, IOException {
		// Each entry is wrapped as a RecipientInfo in order; the first entry whose identifier is
		// not an IssuerSerialId aborts the whole call, whereas matchRecipientInfo skips such
		// entries.
		RecipientInfos recipInfos = envelope.getRecipientInfos();
		ArrayList rInfos = new ArrayList();
		for(int i = 0;i < recipInfos.size();i++) {
			DEREncodable recipInfo = recipInfos.getRecipientInfo(i).getIdentifier();
			if(recipInfo instanceof IssuerSerialId) { 
				rInfos.add(new RecipientInfo(
					(IssuerSerialId)recipInfo
				));
			} else {
				throw new ParsingException(
						"There is recipientInfo that does not work.");
			}
		}
		return rInfos;
	}
	
	/*
	 * EnvelopedData의 암호화된 content를 지정한 스트림에 쓴다.
	 * @param out 암호화된 컨텐츠를 받기위한 스트림
	 */
	public void writeEncryptedContent(OutputStream out) throws IOException {
		// Writes the encrypted bytes held in the envelope as they are; nothing is decrypted.
		out.write(envelope.getEncryptedContentInfo().getEncryptedContent().getOctets());
	}
	
	/*
	 * EnvelopedData의 암호화된 content를 반환
	 * @return 암호화된 컨텐츠.
	 */
	public byte[] getEncryptedContent() {
		return envelope.getEncryptedContentInfo().getEncryptedContent().getOctets();
	}

        /*
         * Returns the key.
         */
	public Key getKey() {
		// Null until a decrypt method has built a cipher; after that, the symmetric key from the
		// latest call.
		return this.key;
	}
	
        /*
         * Returns the parameter.
         */
	public AlgorithmParameterSpec getParameter() {
		return this.parameter;
	}	
		
	/*
	 * EnvelopedData의 ContentType을 반환
	 * @return ContentType
	 */
	public String getContentType() {
		// The content type's OID in dotted text form, as returned by getId.
		return envelope.getEncryptedContentInfo().getContentType().getId();
	}
	
	/*
	 * EnvelopedData의 암호화 알고리즘의 이름을 반환
	 * @return alg 알고리즘 이름
	 */
	public String getAlgorithmName() {
		return envelope.getEncryptedContentInfo().getContentEncryptionAlgorithm().getString();
	}
	
	/*
	 * EnvelopedData의 버전을 반환
	 * @return version 버전
	 */
	public int getVersion() {
		return envelope.getVersion().getValue().intValue();
	}

	/*
	 * DER로 인코딩된 EnvelopedData를 반환
	 * @return EnvelopedData의 DER인코딩 값
	 */
	public byte[] getEncoded() throws IOException {
		ContentInfo ci;
		// Only a wrapped instance is enclosed again in a ContentInfo with id-envelopedData, so the
		// output keeps the form of the input.
		if(wrapped) {
		    ci = new ContentInfo(
					CMSObjectIdentifiers.id_envelopedData,
					envelope
			);
		}
		else {
			return envelope.getEncoded();
		}
		return ci.getEncoded();
	}
	
	/*
	 * DER로 인코딩된 EnvelopedData를 지정한 스트림에 쓴다.
	 * @param out 데이터를 쓰기 위한 스트림
	 */
	public void getEncoded(OutputStream out) throws IOException {
		out.write(getEncoded());
	}
	
	/*
	 * 지정한 인덱스에 따라 해당하는 unprotectedAttrs 요소를 반환한다. unprotectedAttrs를
	 * 설정하지 않았으면 null을 반환.
	 * @return unprotectedAttr 요소
	 */
	public Object getUnprotectedAttribute(int i) {
		// The index is passed straight to the attribute set; null comes back only when the
		// envelope has no unprotectedAttrs.
		if(envelope.getUnprotectedAttrs() == null) {
			return null;
		} else {
			return envelope.getUnprotectedAttrs().get(i);
		}
	}
	
	/*
	 * unprotectedAttrs에 삽입된 attribute 개수를 반환한다.
	 * @return 삽입된 attribute의 개수
	 */
	public int getUnprotectedAttributeCount() {
		// Zero when unprotectedAttrs is absent, so callers can loop up to this count without a
		// null check.
		if(envelope.getUnprotectedAttrs() == null) {
			return 0;
		} else {
			return envelope.getUnprotectedAttrs().size();
		}
	}
}
