package com.soltato.jcaos.x509;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.DERIA5String;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.vid.HashContent;
import com.soltato.jcaos.asn1.vid.IdentifyData;
import com.soltato.jcaos.asn1.vid.VidInfo;
import com.soltato.jcaos.asn1.vid.VirtualId;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;
import com.soltato.jcaos.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.CertificatePolicies;
import com.soltato.jcaos.asn1.x509.DistributionPoint;
import com.soltato.jcaos.asn1.x509.DistributionPointName;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.OtherName;
import com.soltato.jcaos.asn1.x509.PolicyInformation;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.asn1.x509.TBSCertificate;
import com.soltato.jcaos.asn1.x509.Validity;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Calendar;
import java.util.Date;

/**
 * <br>X.509 인증서를 생성하고 서명하는 클래스입니다.
 * <br><br>
 * <b>X509CertificateGenerator</b>를 이용하여 인증서를 생성하기 위해서는 기본적으로 아래와 같은 과정이 필요합니다.<br/>
 *
 * <pre>
 * X509CertificateGenerator certGen = X509CertificateGenerator.getInstance(signingCert, signingKey);
 *
 * //인증서 일련번호 지정
 * certGen.setSerialNumber(serialNumber);
 *
 * //인증서 유효기간 지정
 * certGen.setValidity(from, to);
 *
 * //인증서 주체 DN 및 공개키 설정
 * certGen.setSubjectDN(subject);
 * certGen.setSubjectPublicKey(publicKey);
 *
 * //확장영역 설정 (선택)
 * certGen.setSubjectKeyIdentifier(false);
 * certGen.setAuthorityKeyIdentifier(AKI_KEY_ID | AKI_AUTH_CERT_ISSUER_AND_SERIAL_NUM, false);
 * certGen.setKeyUsage(KEY_USAGE_DIGITAL_SIGNATURE | KEY_USAGE_KEY_ENCIPHERMENT, true);
 *
 * //서명 및 인증서 생성
 * X509Certificate cert = certGen.generate("SHA256");
 * </pre>
 */
public class X509CertificateGenerator {


    /**
     * <br>해당 인증서의 SubjectKeyIdentifier
     */
    DEROctetString subjectKeyId;
    
    /**
     * <br>상위 인증기관 인증서의 키식별자
     */
    AuthorityKeyIdentifier authorityKeyId;
    
    /**
     * <br>사용자의 키 사용용도 지정
     * <br>
     * KEY_USAGE_DIGITAL_SIGNATURE<br>
     * KEY_USAGE_NONT_REPUDIATION<br>
     * KEY_USAGE_KEY_ENCIPHERMENT<br>
     * KEY_USAGE_DATA_ENCIPHERMENT<br>
     * KEY_USAGE_KEY_AGREEMENT<br>
     * KEY_USAGE_KEY_CERT_SIGN<br>
     * KEY_USAGE_CRL_SIGN<br>
     * KEY_USAGE_ENCIPHER_ONLY<br>
     * KEY_USAGE_DECIPHER_ONLY<br>
     */
    KeyUsage keyUsage;
    
    /**
     * <br>사용자의 대체 이름 표시
     * <br>ASN1EncodableVector로 구현되어 있는 이유는 다음과 같다.<br/>
     * <ol>
     * <li>설정한 값이 하나가 아닐 수 있음.</li>
     * <li>GeneralName타입에는 여러개의 타입이 있음.</li>
     * <li>GeneralName은 OtherName형식이면 IdentifyData구조 형식임.</li>
     * </ol>
     */
    ASN1EncodableVector subjectAltNames;
    
    /**
     * <br>기본 제약사항 지정
     */
    BasicConstraints basicConstraints;
    
    /**
     * <br>기본 인증서 정책 지정
     */
    CertificatePolicies certPolicies;
    
    /**
     * <br>CRL 분배점 지정
     */
    CRLDistPoint crlDistPoints;
    
    /**
     * <br>상위 인증서(서명용 인증서)
     */
    X509Certificate issuerCert;
    
    /**
     * <br>서명용 개인키
     */
    PrivateKey signingKey;
    
    
    /**
     * <br>서명 대상이 되는 TBSCertificate 객체
     */
    TBSCertificate tbsCertificate;
    
    /**
     * <br>확장영역의 사용여부 설정 변수
     */
    boolean hasExtensions;
    
    /**
     * <br>확장영역 각각의 중요도
     */
    boolean [] criticalFlags;
    
    /**
     * <br>해당 인증서가 루트 인증서인지에 대한 여부 설정
     */
    boolean rootCert;
    
    
    
    /**
     * <br>Subject Key Identifier 설정
     */
    static final int SUBJECT_KEY_ID_INDEX = 0;
    
    /**
     * <br>Authority Key Identifier 설정
     */
    static final int AUTH_KEY_ID_INDEX = 1;
    
    /**
     * <br>Key Usage 설정
     */
    static final int KEY_USAGE_INDEX = 2;
    
    /**
     * <br>Subject Alt Name 설정
     */
    static final int SUBJECT_ALT_NAME_INDEX = 3;
    
    /**
     * <br>Basic Constraints 설정
     */
    static final int BASIC_CONSTRAINTS_INDEX = 4;
    
    /**
     * <br>Certificate Policies 설정
     */
    static final int CERT_POLICIES_INDEX = 5;
    
    /**
     * <br>CRL Distribution Points 설정
     */
    static final int CRL_DP_INDEX = 6;
    
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 전자 서명용 </b>
     */
    public static final int KEY_USAGE_DIGITAL_SIGNATURE = (1 << 7);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 부인 방지용 </b>
     */
    public static final int KEY_USAGE_NONT_REPUDIATION = (1 << 6);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 키 암호화용</b>
     */
    public static final int KEY_USAGE_KEY_ENCIPHERMENT = (1 << 5);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 데이터 암호화용</b>
     */
    public static final int KEY_USAGE_DATA_ENCIPHERMENT = (1 << 4);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 키 합의용</b>
     */
    public static final int KEY_USAGE_KEY_AGREEMENT = (1 << 3);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 인증서 서명용</b>
     */
    public static final int KEY_USAGE_KEY_CERT_SIGN = (1 << 2);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : CRL의 서명용</b>
     */
    public static final int KEY_USAGE_CRL_SIGN = (1 << 1);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 암호화 전용</b>
     */
    public static final int KEY_USAGE_ENCIPHER_ONLY = (1);
    
    /**
     * 이용할 수 있는 Key Usage<br>
     * <b>용도 : 복호화 전용</b>
     */
    public static final int KEY_USAGE_DECIPHER_ONLY = (1 << 15);
    
    /**
     * 이용할 수 있는 GeneralName Type<br>
     * <b>용도 : </b>SubjectAltName 종류중의 하나인 OtherName을 의미함.
     */
    public static final int GENERAL_NAME_OTHERNAME = 0;
    
    /**
     * 이용할 수 있는 GeneralName Type<br>
     * <b>용도 : </b>SubjectAltName 종류중의 하나인 DNS 이름을 의미함.
     */
    public static final int GENERAL_NAME_DNSNAME = 2;
    
    /**
     * 이용할 수 있는 Auhority Key Identifier Type<br>
     * <b>용도 : </b>상위 인증서의 KeyIdentifier를 포함하겠다는 의미
     */
    public static final int AKI_KEY_ID = 1;
    
    /**
     * 이용할 수 있는 Auhority Key Identifier Type<br>
     * <b>용도 : </b>상위 인증서의 발급자 DN과 SerialNumber를 포함하겠다는 의미
     */
    public static final int AKI_AUTH_CERT_ISSUER_AND_SERIAL_NUM = 2;
    
    
    /**
     * <br>상위 인증서와 서명을 위한 개인키를 입력받아서 X509CertificateGenerator객체를 생성한다.
     * <br><b>issuer</b> : 상위인증서<br>
     * <b>signkey</b> : 서명용 키<br>
     * 
     * @param issuer X509Certificate 상위인증서
     * @param signkey PrivateKey java.security.PrivateKey 객체
     * @return X509CertificateGenerator
     */
    public static X509CertificateGenerator getInstance(X509Certificate issuer, PrivateKey signkey) {
    	// Each call builds a fresh generator, so state set on one instance never leaks into
    	// another certificate.
    	return new X509CertificateGenerator(issuer, signkey);
    }
    
    /**
     * <br>해당 인증서가 루트 인증서일때 이를 설정한다.
     */
    public void genRootCert() {
    	// Call this before setAuthorityKeyIdentifier, which reads this flag to choose between
    	// hashing the subject key and reading the issuer certificate. generate ignores it; the
    	// issuer name comes from issuerCert when one is set.
    	rootCert = true;
    }
    
    /**
     * <br>상위 인증서와 서명을 위한 개인키를 입력받아서 객체를 초기화한다.<br>
     * <br>issuer : 인증서 생성을 위해 상위인증서 첨부<br>
     * <br>signkey : 서명용 개인키<br>
     * 
     * @param issuer X509Certificate 인증서 프로파일생성용 상위 인증서
     * @param signkey java.security.PrivateKey 인증서 생성용 서명 개인키
     */
    public X509CertificateGenerator(X509Certificate issuer, PrivateKey signkey) {
    	// Every extension field starts null so generate adds only the extensions a setter filled
    	// in; hasExtensions and the critical flags start false for the same reason.
    	rootCert = false;
    	subjectKeyId = null;
    	authorityKeyId = null;
    	keyUsage = null;
    	subjectAltNames = null;
    	basicConstraints = null;
    	certPolicies = null;
    	crlDistPoints = null;
    	
    	issuerCert = issuer;
    	signingKey = signkey;
    	this.tbsCertificate = new TBSCertificate();
    	this.hasExtensions = false;
    	// Seven slots, one per *_INDEX constant (0 to 6). A new extension kind needs a new index
    	// and a larger array.
    	this.criticalFlags = new boolean [7];
    	for (int i = 0; i < criticalFlags.length; ++i)
    		criticalFlags[i] = false;
    }
    
    
    /**
     * <br>해당 인증서의 일련번호값을 설정한다.
     * <br>바이트 배열은 부호 없는 정수로 해석된다.
     *
     * @param serialNo byte [] 인증서의 시리얼넘버
     */
    public void setSerialNumber(byte [] serialNo) {
    	// The signum 1 forces a non-negative serial, so a leading byte such as 0x80 is not read as
    	// a negative number. An empty array gives zero.
    	tbsCertificate.setSerialNumber(new BigInteger(1, serialNo));
    }
    
    /**
     * <br>인증서의 유효기간 설정.
     * <br>시작시각은 현재 시각이며, 종료시각은 현재 시각에 년, 월, 일을 더한 값이다.
     * <br>년, 월, 일이 0이면 그 필드는 더하지 않는다.
     *
     * @param year int 유효기간의 년도 추가
     * @param month int 유효기간의 월 추가
     * @param day int 유효기간의 일 추가
     */
    public void setValidity(int year, int month, int day) {
    	// The start time is taken once, before any field is added, so the period runs from this
    	// instant.
    	Calendar cal = Calendar.getInstance();
    	Date from = cal.getTime();
    	
    	// A second Calendar keeps the start Date apart from the end calculation. Negative values
    	// move the end backwards, and nothing here checks that it stays after the start.
    	cal = Calendar.getInstance();
    	// Fields are added largest first. For example, now plus 1 year, 1 month and 0 days adds
    	// the year, then the month; days are skipped because 0 adds nothing.
    	if(year != 0)cal.add(Calendar.YEAR, year);
    	if(month != 0)cal.add(Calendar.MONTH, month);
    	if(day != 0)cal.add(Calendar.DAY_OF_MONTH, day);
    	
    	Date to = cal.getTime();
    	tbsCertificate.setValidity(new Validity(from, to));
    }
    
    /**
     * <br>인증서의 유효기간을 시작시각과 종료시각으로 설정한다.
     *
     * @param from Date 유효기간 시작시각
     * @param to Date 유효기간 종료시각
     */
    public void setValidity(Date from, Date to) {
    	tbsCertificate.setValidity(new Validity(from, to));
    }
    
    /**
     * <br>주체 공개키의 SHA1 해시값으로 SubjectKeyIdentifier를 설정한다.
     * <br>공개키가 먼저 설정되어 있어야 한다.
     *
     * @param critical boolean 확장 영역의 중요도
     * @throws UseOrderException UseOrderException 사용자의 사용법 오류
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException 알고리즘 지정 오류
     */
    public void setSubjectKeyIdentifier(boolean critical) throws NoSuchAlgorithmException, UseOrderException {
    	// The identifier is a hash of the subject key, so setSubjectPublicKey must run first or
    	// this throws.
    	if(tbsCertificate.getSubjectPublicKeyInfo() == null)
    		throw new UseOrderException("The SubjectPublicKey is not setted."); //사용법 에러
    	
    	// Only the key bits of the BIT STRING are hashed, not the whole SubjectPublicKeyInfo with
    	// its algorithm.
    	byte [] key = tbsCertificate.getSubjectPublicKeyInfo().getSubjectPublicKey().getBytes();
    	MessageDigest digester = MessageDigest.getInstance("SHA1");
    	
    	this.subjectKeyId = new DEROctetString(digester.digest(key));
    	this.hasExtensions = true;
    	this.criticalFlags[SUBJECT_KEY_ID_INDEX] = critical;
    }
    
    
    /**
     * <br>상위인증기관의 키 식별자(Authority Key Identifier)를 설정한다.
     * <br>authorityIdType은 KeyIdentifier, 발급자 DN & SerialNumber를 설정할 수 있다.
     * <br>이때 각각의 비트열을 설정한다.
     * <br>루트 인증서이면 주체 공개키의 SHA1 해시값을 KeyIdentifier로 사용한다.
     *
     * @param authorityIdType int AKI_KEY_ID, AKI_AUTH_CERT_ISSUER_AND_SERIAL_NUM의 합침으로 받아들인다.
     * @param critical boolean 확장 영역의 중요도
     * @throws IOException IOException 상위 인증서가 설정되지 않음
     * @throws ParsingException ParsingException DER 데이터로 파싱중 예외 발생
     * @throws UseOrderException UseOrderException 사용법 오류
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException 해시알고리즘 오류
     */
    public void setAuthorityKeyIdentifier(int authorityIdType, boolean critical)
    		throws IOException, ParsingException, NoSuchAlgorithmException, UseOrderException {
    	
    	//상위 인증서가 NULL 이면.
    	if(issuerCert == null && !rootCert) {
    		// A non-root certificate takes its key identifier, issuer name and serial from
    		// issuerCert, so it cannot go on without one.
    		throw new IOException("The issuerCert is not setted.");
    	}
    	
    	RDNSequence issuerDN = null;
    	byte [] ki = null;
    	byte [] si = null;
    	
    	// For a root certificate, authorityIdType is ignored and the identifier is the same SHA1
    	// of its own key that setSubjectKeyIdentifier produces, so AKI and SKI match.
    	if (rootCert) {
    		//해당 인증기관이 root인증기관이면, 자신의 공개키로 키식별자를 만듦.
    		if (tbsCertificate.getSubjectPublicKeyInfo() == null)
    			throw new UseOrderException("The SubjectPublicKey is not setted."); //사용법 에러
    		
    		byte [] key = tbsCertificate.getSubjectPublicKeyInfo().getSubjectPublicKey().getBytes();
        	MessageDigest digester = MessageDigest.getInstance("SHA1");
        	
        	this.authorityKeyId = new AuthorityKeyIdentifier(digester.digest(key));

        	this.hasExtensions = true;
            this.criticalFlags[AUTH_KEY_ID_INDEX] = critical;
    	} else {
	    	// The type is a bit mask: 1 reads the issuer's key identifier, 2 reads issuer name and
	    	// serial, and 3 reads both. With 0 all three parts stay null.
	    	if((authorityIdType & AKI_KEY_ID) != 0)ki = issuerCert.getSubjectKeyIdentifier();
	    	if((authorityIdType & AKI_AUTH_CERT_ISSUER_AND_SERIAL_NUM) != 0) {
	    		// This puts the issuer certificate's own issuer DN and its serial number here.
	    		// That is the pair that identifies the issuer certificate.
	    		issuerDN = issuerCert.getIssuerDN().toRDNSequence();//issuerDN
	    		// BigInteger.toByteArray gives two's complement, so a serial whose top bit is set
	    		// gains a leading zero byte.
	    		si = issuerCert.getSerialNumber().toByteArray();//serialNumber
	    	}
	    
	    	this.authorityKeyId = new AuthorityKeyIdentifier(ki, issuerDN, si);
	    	this.hasExtensions = true;
    		this.criticalFlags[AUTH_KEY_ID_INDEX] = critical;
    	}
    }
    /**
     * <br>사용자의 키 용도설정 (Key Usage)
     * <br>인자로 넘어오는 usages는 KEY_USAGE_ 비트열을 결합한 값이다.
     *
     * @param usages int Key Usage 비트열
     * @param critical boolean 확장영역 중요도
     */
    public void setKeyUsage(int usages, boolean critical) {
    	// Bits follow the KEY_USAGE_ constants. DECIPHER_ONLY is bit 15, the second byte of the
    	// bit string, unlike the other bits in 1<<7..1.
    	this.keyUsage = new KeyUsage(usages);
    	this.hasExtensions = true;
    	this.criticalFlags[KEY_USAGE_INDEX] = critical;
    }
    
    /**
     * <br>
     * 사용자에 대한 대체이름(OtherName 형식의 IdentifyData)을 설정한다.
     * <br>algName은 바이트 배열로 변환되어 obj와 함께 해시된다.
     * 
     * @param type int GeneralName 타입 (GENERAL_NAME_OTHERNAME만 지원)
     * @param oid String 해시 알고리즘 이름
     * @param idInfo String 식별자(IdentifyData의 문자열 값)
     * @param algName String 해시 대상이 되는 첫번째 값
     * @param obj byte [] 해시 대상이 되는 두번째 값
     * @param critical boolean 중요도
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException 알고리즘 오류
     * @throws NoSuchProviderException NoSuchProviderException 해당 알고리즘을 지원하는 서비스가 없음
     */
    public void addSubjectAltName(int type, String oid, String idInfo, String algName, byte [] obj, boolean critical)
    	throws NoSuchAlgorithmException, NoSuchProviderException {
    
    	// String.getBytes uses the platform default charset, so the hashed bytes and the resulting
    	// VID can differ between platforms for non-ASCII names.
    	addSubjectAltName(type, oid, idInfo, algName.getBytes(), obj, critical);
    }
    
    /**
     * <br>
     * 사용자에 대한 대체이름(OtherName 형식의 IdentifyData)을 설정한다.
     * <br>encodedVid는 VID 정보를 DER로 인코딩한 값이다.
     * 
     * @param type int GeneralName 타입 (GENERAL_NAME_OTHERNAME만 지원)
     * @param oid String 사용하지 않음
     * @param idInfo String 식별자(IdentifyData의 문자열 값)
     * @param encodedVid byte [] DER로 인코딩된 VID 정보
     * @param critical boolean 중요도 
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException 알고리즘 오류
     * @throws NoSuchProviderException NoSuchProviderException 해당 알고리즘을 지원하는 서비스가 없음
     * @throws IOException IOException DER 데이터 파싱 오류
     */
    public void addSubjectAltName(int type, String oid, String idInfo, byte [] encodedVid, boolean critical)
    	throws NoSuchAlgorithmException, NoSuchProviderException, IOException {
    
    	// Names accumulate across calls. Each call appends another GeneralName, and the last
    	// call's critical flag applies to the whole extension.
    	if(subjectAltNames == null)
    		subjectAltNames = new ASN1EncodableVector();
    	
    	if(type == GENERAL_NAME_OTHERNAME) {
    		// The input must decode as a VidInfo; only its VirtualId is kept, and the oid argument
    		// is not read.
    		VirtualId generalIdInfo = VidInfo.getInstance(new ASN1InputStream(encodedVid).readObject()).getVirtualId();
    	
    		ASN1EncodableVector idAttr = new ASN1EncodableVector();
    		AttributeTypeAndValue idAttrTmp = new AttributeTypeAndValue(VIDObjectIdentifiers.id_VID, generalIdInfo.toASN1Object());
    		idAttr.add(idAttrTmp);
    	
    		IdentifyData idData = new IdentifyData(idInfo, idAttr);
    		OtherName gname = new OtherName(VIDObjectIdentifiers.id_kisa_identifyData, idData);
    		this.subjectAltNames.add(new GeneralName(gname));
    
    		this.hasExtensions = true;
    		this.criticalFlags[SUBJECT_ALT_NAME_INDEX] = critical;
    	} else {
    		throw new InvalidParameterException("The " + type + " is not supported.");
    	}
    }
    
    /**
     * <br>
     * 사용자에 대한 대체이름(OtherName 형식의 IdentifyData)을 설정한다.
     * <br>algName과 obj로 만든 값을 oid로 지정한 해시 알고리즘으로 두번 해시하여 VID를 만든다.
     * 
     * @param type int GeneralName 타입 (GENERAL_NAME_OTHERNAME만 지원)
     * @param oid String 해시 알고리즘 이름
     * @param idInfo String 식별자(IdentifyData의 문자열 값)
     * @param algName byte [] 해시 대상이 되는 첫번째 값
     * @param obj byte [] 해시 대상이 되는 두번째 값
     * @param critical boolean 중요도
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException 알고리즘 오류
     * @throws NoSuchProviderException NoSuchProviderException 해당 알고리즘을 지원하는 서비스가 없음
     */
    public void addSubjectAltName(int type, String oid, String idInfo, byte [] algName, byte [] obj, boolean critical)
    	throws NoSuchAlgorithmException, NoSuchProviderException {
    
    	if(subjectAltNames == null)
    		subjectAltNames = new ASN1EncodableVector();
    	
    	if(type == GENERAL_NAME_OTHERNAME) {
    		HashContent certInfo = new HashContent(algName, obj);
    		// oid is used both as the digest name and as the provider lookup key. The same string
    		// must also be accepted by AlgorithmIdentifier.getInstance below.
    		MessageDigest digester = MessageDigest.getInstance(oid, Environment.getJCEProvider(oid));
    	
    		// The DER of HashContent is hashed, then that digest is hashed again with the same
    		// digester. digest() resets it between rounds.
    		byte [] tmp = digester.digest(certInfo.getDEREncoded());
    		tmp = digester.digest(tmp);
    		VirtualId generalIdInfo = new VirtualId(AlgorithmIdentifier.getInstance(oid), tmp);
    	
    		ASN1EncodableVector idAttr = new ASN1EncodableVector();
    		AttributeTypeAndValue idAttrTmp = new AttributeTypeAndValue(VIDObjectIdentifiers.id_VID, generalIdInfo.toASN1Object());
    		idAttr.add(idAttrTmp);
    	
    		IdentifyData idData = new IdentifyData(idInfo, idAttr);
    		OtherName gname = new OtherName(VIDObjectIdentifiers.id_kisa_identifyData, idData);
    		this.subjectAltNames.add(new GeneralName(gname));
    
    		this.hasExtensions = true;
    		this.criticalFlags[SUBJECT_ALT_NAME_INDEX] = critical;
    	} else {
    		throw new InvalidParameterException("The " + type + " is not supported.");
    	}
    }
    
    /**
     * <br>
     * 사용자에 대한 대체이름을 설정한다.
     * <br>용례 - DNS 이름은 addSubjectAltName(GENERAL_NAME_DNSNAME, "DNS값", false) 와 같이 사용하면 됨.
     * 
     * @param type int GeneralName 타입 (GENERAL_NAME_DNSNAME만 지원)
     * @param value String 식별자 value
     * @param critical boolean 중요도
     */
    public void addSubjectAltName(int type, String value, boolean critical) {

        // As in the OtherName overloads, DNS names join any names already added into one
        // subjectAltName extension.
        if(subjectAltNames == null)
            subjectAltNames = new ASN1EncodableVector();

        switch (type) {
            case GENERAL_NAME_DNSNAME:
                GeneralName name = new GeneralName(type, value);
                this.subjectAltNames.add(name);

                this.hasExtensions = true;
                this.criticalFlags[SUBJECT_ALT_NAME_INDEX] = critical;
                break;
            default:
                throw new InvalidParameterException("The " + type + " is not supported.");
        }
    }

    /**
     * <br>CRL DP를 설정함(이때, 이름은 URI형식으로 설정됨)
     *
     * @param crlDP String 사용자의 CRLDP설정
     * @param critical boolean 확장영역의 중요성
     */
    public void setCrlDP(String crlDP, boolean critical) {
    	
    	// 6: uniformResourceIdentifier
    	GeneralNames distributionPoint = new GeneralNames(new GeneralName(6, crlDP));
    	// One distribution point with a single URI full name; calling again replaces it rather
    	// than adding a second.
    	DistributionPointName dp = new DistributionPointName(distributionPoint);
    	DistributionPoint [] dps = {new DistributionPoint(dp)};
    	
    	this.crlDistPoints = new CRLDistPoint(new DERSequence(dps));	
    	
    	this.hasExtensions = true;
    	this.criticalFlags[CRL_DP_INDEX] = critical;
    }
    
    /**
     * <br>기본제약사항을 지정한다.
     * <br>ca 이면 true, 2번째 인자는 패스 길이
     * 
     * @param ca boolean CA여부
     * @param pathLen int 패스 길이
     * @param critical boolean 확장영역의 중요도
     */
    public void setBasicConstraints(boolean ca, int pathLen, boolean critical) {
    	
    	this.basicConstraints = new BasicConstraints(ca, pathLen);
    	this.hasExtensions = true;
    	this.criticalFlags[BASIC_CONSTRAINTS_INDEX] = critical;
    }
    
    /**
     * <br>기본인증서 정책을 지정한다.
     * 
     * @param policyOID String Policy OID
     * @param cpsURI String CPS Uri
     * @param unoticeText String UserNotice Text
     * @param critical boolean 확장영역의 중요도
     */
    public void setCertPolicy(String policyOID, String cpsURI, String unoticeText, boolean critical) {
    	// This object is thrown away; the policy actually stored is built below.
    	new PolicyInformation(policyOID);
    	
    	//
    	// Make Policy Qualifiers
    	ASN1EncodableVector cps_vector = new ASN1EncodableVector();
    	// UserNotice가 존재하면
    	if(unoticeText != null && unoticeText.length() > 0) {
	    	ASN1EncodableVector v_user_notice = new ASN1EncodableVector();
	    	v_user_notice.add(new DERUTF8String(unoticeText));
	    	ASN1EncodableVector v_unotice = new ASN1EncodableVector();
	    	v_unotice.add(X509ObjectIdentifiers.id_qt_unotice);
	    	v_unotice.add(new DERSequence(v_user_notice)); //userNotice추가
	    	
	    	// UserNotice is added before the CPS pointer, so qualifier order is fixed whatever the
	    	// caller passes.
	    	cps_vector.add(new DERSequence(v_unotice));
    	}
    	// CPS가 존재하면
    	if(cpsURI != null && cpsURI.length() > 0) {
	    	ASN1EncodableVector v_cps = new ASN1EncodableVector();
	    	v_cps.add(X509ObjectIdentifiers.id_qt_cps);
	    	v_cps.add(new DERIA5String(cpsURI));
	    	
	    	cps_vector.add(new DERSequence(v_cps));
    	}
    	
    	PolicyInformation [] policies = 
    			{new PolicyInformation(new DERObjectIdentifier(policyOID), new DERSequence(cps_vector))};
    	
    	this.certPolicies = new CertificatePolicies(new DERSequence(policies));
    	this.hasExtensions = true;
    	this.criticalFlags[CERT_POLICIES_INDEX] = critical;
    }
    
    
    /**
     * <br>주체 DN을 설정한다.
     * 
     * @param sn X500Principal 주체 DN
     */
    public void setSubjectDN(X500Principal sn) throws IOException, ParsingException {
    	tbsCertificate.setSubject(new Name(sn.toRDNSequence()));
    }
    /**
     * <br>SubjectPublicKeyInfo를 설정한다.
     * <br>이때 공개키는 DER로 인코딩된 데이터를 읽어야 한다.
     * 
     * @param publicKey java.security.PublicKey DER영역의 단순 데이터집합
     */
    public void setSubjectPublicKey(PublicKey publicKey)
    		throws IOException, NoSuchAlgorithmException {
    	
    	// getEncoded must give the X.509 SubjectPublicKeyInfo DER encoding, since it is parsed
    	// directly as that structure.
    	byte [] subjectPublicKey = publicKey.getEncoded();
    	ASN1InputStream sin = new ASN1InputStream(subjectPublicKey);
    	SubjectPublicKeyInfo subjectPublicKeyInfo = SubjectPublicKeyInfo.
    		getInstance(sin.readObject());
    	this.tbsCertificate.setSubjectPublicKeyInfo(subjectPublicKeyInfo);
    }
    
    /**
     * <br>설정된 값과 확장영역으로 TBSCertificate를 구성하고 서명하여 인증서(X509Certificate)형식의 객체를 생성한다.
     * <br>내부의 TBSCertificate를 복사없이 사용한다.
     * 
     * @param algName String 해시 알고리즘 이름 (서명키 알고리즘과 결합되어 서명 알고리즘이 됨)
     * @return X509Certificate 서명된 인증서
     * @throws UseOrderException UseOrderException 사용법 오류
     * @throws IOException IOException DER 데이터로 파싱중 예외 발생
     * @throws ParsingException ParsingException DER 데이터로 파싱중 예외 발생
     * @throws InvalidKeyException InvalidKeyException 잘못된 서명용 개인키
     * @throws SignatureException SignatureException 인증서 데이터 서명 실패
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException 알고리즘 지정 오류
     * @throws NoSuchProviderException NoSuchProviderException 프로바이더 생성 오류 (JCE오류)
     */
    public X509Certificate generate(String algName)
		throws UseOrderException, IOException, ParsingException,
			InvalidKeyException, SignatureException,
			NoSuchProviderException, NoSuchAlgorithmException {
    	
    	// The stored version number is one less than the X.509 version: 2 means v3, which
    	// extensions require, and 0 means v1.
    	if (hasExtensions)
    		tbsCertificate.setVersion(new DERInteger(2));
    	else
    		tbsCertificate.setVersion(new DERInteger(0));
    	    	    	
    	if (tbsCertificate.getSerialNumber() == null) {
    		throw new UseOrderException("The serialNumber is not setted."); //사용법 에러, 시리얼 넘버를 입력하지 않음.
    	}
    	
    	// The signature name is built as digest + "with" + key algorithm. For example "SHA256"
    	// with an RSA key gives "SHA256withRSA".
    	algName += ("with" + signingKey.getAlgorithm());
    	//서명용 개인키 알고리즘 지정 설정 및 서명 알고리즘 지정
    	AlgorithmIdentifier signatureAlgorithm = AlgorithmIdentifier.getInstance(algName);
    	
    	// For EC, "withEC" becomes "withECDSA" only for the JCA Signature lookup. The
    	// AlgorithmIdentifier was already made from the "withEC" name.
    	if(signingKey.getAlgorithm().equals("EC"))
    		algName = MiscUtils.concat2(algName, "DSA");
    	
    	// The same AlgorithmIdentifier goes inside TBSCertificate and outside in Certificate, so
    	// the two copies always match.
    	tbsCertificate.setSignature(signatureAlgorithm);
    	
    	//상위인증서 DN설정
    	if(issuerCert != null) {
    		tbsCertificate.setIssuer(new Name(issuerCert.getSubjectDN().toRDNSequence()));
    	} else {
    		// With no issuer certificate the subject is copied as issuer. setSubjectDN must
    		// therefore have run, or the issuer ends up null.
    		tbsCertificate.setIssuer(tbsCertificate.getSubject());//상위인증서가 없으면 자신의 DN을 발급자 DN으로 설정
    	}
    	//유효기간 확인
    	if(tbsCertificate.getValidity() == null) {
    		throw new UseOrderException("The validity is not setted."); //사용법 에러
    	}
    	//주체 DN 확인
    	if(tbsCertificate.getSubject() == null) {
    		throw new UseOrderException("The issuer is not setted."); //사용법 에러
    	}
    	//공개키 확인(SubjectPublicKeyInfo)
    	if(tbsCertificate.getSubjectPublicKeyInfo() == null) {
    		throw new UseOrderException("The subjectPublicKeyInfo is not setted."); //사용법 에러
    	}
    	
    	//확장영역 붙이기.
    	if(hasExtensions) {
    		// Extensions are written in a fixed order, SKI, AKI, KeyUsage, SAN, BasicConstraints,
    		// Policies, CRLDP, whatever order the setters ran in.
    		ASN1EncodableVector exts = new ASN1EncodableVector();
    		if(subjectKeyId != null)
    		    exts.add(new Extension(X509ObjectIdentifiers.id_ce_subjectKeyIdentifier, criticalFlags[SUBJECT_KEY_ID_INDEX], subjectKeyId));
    	
    		if(authorityKeyId != null)
    		    exts.add(new Extension(X509ObjectIdentifiers.id_ce_authorityKeyIdentifier, criticalFlags[AUTH_KEY_ID_INDEX], authorityKeyId));
    	
    		if(keyUsage != null)
    		    exts.add(new Extension(X509ObjectIdentifiers.id_ce_keyUsage, criticalFlags[KEY_USAGE_INDEX], keyUsage));
    	
    		if(subjectAltNames != null)
    		    exts.add(new Extension(X509ObjectIdentifiers.id_ce_subjectAltName, criticalFlags[SUBJECT_ALT_NAME_INDEX], new DERSequence(subjectAltNames)));
    	
    		if(basicConstraints != null)
    		    exts.add(new Extension(X509ObjectIdentifiers.id_ce_basicConstraints, criticalFlags[BASIC_CONSTRAINTS_INDEX], basicConstraints));
    		
    		if(certPolicies != null)
    		    exts.add(new Extension(X509ObjectIdentifiers.id_ce_certificatePolicies, criticalFlags[CERT_POLICIES_INDEX], certPolicies));
    		
    		if(crlDistPoints != null)
    			exts.add(new Extension(X509ObjectIdentifiers.id_ce_cRLDistributionPoints, criticalFlags[CRL_DP_INDEX], crlDistPoints));
    			
    		Extensions extensions = new Extensions(new DERSequence(exts));
    		tbsCertificate.setExtensions(extensions);
    	}

    	//서명수행
    	Signature sig = null;
    	// Keys held by pkcs11 or lunakey providers use the default JCA provider search rather than
    	// a named provider.
    	int flag = MiscUtils.indexOfInKey(signingKey, "pkcs11");
    	
    	if(flag != -1 || MiscUtils.indexOfInKey(signingKey, "lunakey") != -1) {
    		// pkcs11 공급자를 사용하거나 lunakey공급자를 사용할경우
    		sig = Signature.getInstance(algName);
    	} else {
	    	// "magictoken" keys are signed by the MagicToken provider by name; all other keys use
	    	// the provider Environment maps to the algorithm.
	    	flag = MiscUtils.indexOfInKey(signingKey, "magictoken");
            sig =  (flag != -1) ? Signature.getInstance(algName, "MagicToken") :
	            Signature.getInstance(algName, Environment.getJCEProvider(algName));
    	}
    	
    	sig.initSign(signingKey);
    	// The signature covers the DER of TBSCertificate as it is now. Any change to it after this
    	// point would break the signature.
    	sig.update(tbsCertificate.getDEREncoded());
    	byte[] signedValue = sig.sign();
    	
    	//인증서 생성
    	Certificate cert = new Certificate(tbsCertificate, signatureAlgorithm, new DERBitString(signedValue));
    	// The generator's TBSCertificate is used without a copy, so calling setters again after
    	// generate would change the object inside this certificate.
    	X509Certificate signedCert = new X509Certificate(cert);
    	
    	return signedCert;
    }
    
}
