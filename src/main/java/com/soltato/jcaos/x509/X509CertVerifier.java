/*
 * Verifies an X.509 certificate end to end: gather the CA certificates above it, build and
 * validate a path, confirm the root through trust anchors or a signed certificate trust list
 * (CTL), and then check revocation. The CA certificates come from an explicit setting, a disk
 * cache under baseDir, the certificate's AIA extension, a properties file or the CRL distribution
 * point's directory, tried in that order. Revocation uses ARLs for CA certificates and OCSP or a
 * CRL for the end certificate. An OCSP responder's own certificate goes back through
 * verifyCertificate with the OCSP flag set, which keeps OCSP off for it. Setters must be called
 * before verify, and revokedEntry holds the matching entry after a revocation hit.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.ClassLoaderHelper;
import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.oid.CTLObjectIdentifiers;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignerInfo;
import com.soltato.jcaos.ctl.CertificateTrustList;
import com.soltato.jcaos.exception.BuildCertPathException;
import com.soltato.jcaos.exception.CRLValidationException;
import com.soltato.jcaos.exception.CTLVerifyException;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.OCSPException;
import com.soltato.jcaos.exception.ObtainCaPubsException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.RevocationCheckException;
import com.soltato.jcaos.exception.RevokedCertificateException;
import com.soltato.jcaos.exception.UntrustedRootException;
import com.soltato.jcaos.exception.ValidateCertPathException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.ocsp.BasicOCSPResponse;
import com.soltato.jcaos.ocsp.CertID;
import com.soltato.jcaos.ocsp.OCSPRequest;
import com.soltato.jcaos.ocsp.OCSPRequestGenerator;
import com.soltato.jcaos.ocsp.OCSPResponse;
import com.soltato.jcaos.ocsp.Request;
import com.soltato.jcaos.ocsp.SingleResponse;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.protocol.HttpConnection;
import com.soltato.jcaos.protocol.LDAP;
import com.soltato.jcaos.protocol.OCSP;
import com.soltato.jcaos.protocol.URLParser;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.util.FileUtil;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/**
 * 인증서 검증기입니다.
 */
public class X509CertVerifier
{
	/**
	 * Bit flags combined with OR into revocationCheckMethod; both constructors enable all three,
	 * and NONE (zero) turns every check off.
	 */
	public static final int REVOCATION_CHECK_NONE = 0;
	public static final int REVOCATION_CHECK_BY_ARL = 1;
	public static final int REVOCATION_CHECK_BY_CRL = 2;
	public static final int REVOCATION_CHECK_BY_OCSP = 4;
	
	/**
	 * Bits for cacheFlags; a set bit stops reading and writing the matching disk cache, and in a
	 * client module verifyCertificate sets all four.
	 */
	public static final int DONT_CACHE_CTL = 2;
	public static final int DONT_CACHE_CAPUBS = 1;
	public static final int DONT_CACHE_ARL = 4;
	public static final int DONT_CACHE_CRL = 8;
	
	/**
	 * RANGE_FULL_PATH validates and revocation-checks every certificate in the path and confirms
	 * the root; RANGE_USER_CERT_ONLY handles only the last certificate and skips the root trust
	 * check.
	 */
	public static final int RANGE_USER_CERT_ONLY = 2;
	public static final int RANGE_FULL_PATH = 1;
	
	/**
	 * 검증시 타임아웃 기본값입니다.
	 */
	int timeout = 10000;

	/**
	 * 디버깅을 위한 디버깅 모드입니다.
	 */
	boolean debug = false;
	
	/**
	 * base 디렉토리
	 */
	String baseDir;

	/**
	 * 폐지검증타입
	 */
	int revocationCheckMethod;
	
	/**
	 * 인증서역할
	 */
	String certType;

	/**
	 * 검증하고자 하는 인증서가 가진 CA들의 인증서 묶음입니다.
	 */
	X509CertPath caPubs;

	/**
	 * 캐싱하지 않을 항목 플래그
	 */
	int cacheFlags;

	/**
	 * 강제로 지정된 CRL
	 */
	X509CRL crl;

	/**
	 * 강제로 지정된 ARL
	 */
	X509CRL arl;

	/**
	 * 폐지검사하면서 폐지된 인증서를 얻었을 때 그 폐지 항목입니다.
	 */
	Object revokedEntry;

	/**
	 * OCSP 요청 서명용 인증서와 개인키
	 */
	X509Certificate mySigner;
	PKCS8PrivateKeyInfo myPrivateKey;

	/**
	 * 서명용 인증서와 개인키를 설정합니다.
	 */
	public void setSigner(X509Certificate signer, PKCS8PrivateKeyInfo prvKey)
	{
		this.mySigner = signer;
		this.myPrivateKey = prvKey;
	}
	
	/**
	 * Shared by path validation, CTL and CRL date checks; a null validation date means each check
	 * uses the current time.
	 */
	X509ValidatorParameters validatorParams;

	/**
	 * 강력한 검증 유무
	 */
	boolean strictValidation;
	
	/**
	 * OCSP 요청 URL
	 */
	String ocspUrl;
	
	/**
	 * (IN) baseDir : 캐시 파일이 저장되는 기본 디렉토리.
	 * */
	public X509CertVerifier(String baseDir)
	{
		this.baseDir = baseDir;

		// With all three bits set, CA certificates are checked by ARL, and the end certificate by
		// OCSP with CRL as the fallback.
		revocationCheckMethod = REVOCATION_CHECK_BY_ARL|REVOCATION_CHECK_BY_CRL|REVOCATION_CHECK_BY_OCSP;

		rangeMode = RANGE_FULL_PATH;

		validatorParams = new X509ValidatorParameters();
		// Path validation requires explicit policy by default; disableExplicitPolicy clears this,
		// and OCSP signer validation never requires it.
		validatorParams.setExplicitPolicyRequired(true);

		this.strictValidation = false;

		debug = ClassLoaderHelper.isDebugEnabled();
	}
	
	/*
	 * 서버 모듈 전용 클래스가 없으면 클라이언트 모듈로 판단합니다.
	 */
	private boolean isClientModule()
	{
		try
		{

			// Only the presence of this class on the classpath decides the module kind, and a
			// lookup failure means client.
			Class.forName("com.soltato.jcaos.zzz.Zebra");
			return false;
		}
		catch (ClassNotFoundException e)
		{
			return true;
		}
	}

	/**
	 * Renders the full stack trace into a string so wrapped exceptions carry the cause's trace in
	 * their message text.
	 */
	public String stackTraceToString(Exception e)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(baos);
		e.printStackTrace(writer);
		writer.flush();
		return baos.toString();
	}

	/*
	 * 캐시 파일 경로가 지정된 캐시 디렉토리 안에 있는지 확인합니다.
	 */
	private static boolean isInsideDir(String dir, String path)
	{
		try
		{
			// Canonical paths resolve ".." segments and links, so an issuer DN or URI used as a
			// file name cannot move the file outside the cache directory unnoticed.
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The separator is appended so a sibling such as "capubs2" does not pass as inside
			// "capubs"; any failure returns false and disables caching for that call.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * OCSP request 요청 URL을 설정합니다.<br>
	 * 설정하지 않으면 인증서 URL로 OCSP 서버를 찾습니다.
	 * @param url OCSP 요청 URL
	 */
	public void setOcspUrl(String url)
	{
		if (debug) ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "setOCSPUrl", "(IN) URL", url);
		this.ocspUrl = url;
	}
	
	/**
	 * 검증 유효일자를 설정합니다.<br>
	 * 설정하지 않으면 현재시간이 유효일자가 됩니다.
	 * @param validationTime 검증 유효일자
	 */
	public void setValidationDate(Date validationTime)
	{
		this.validatorParams.setValidationDate(validationTime);
	}
	
	/**
	 * 검증키 용도가 유효한지를 검사할 때 사용할 정책OID들을 설정합니다.
	 * @param policies 정책OID들
	 */
	public void setPolicies(String[] policies)
	{
		this.validatorParams.setPolicyOids(policies);
	}
	
	/**
	 * 명시적 정책 요구를 해제합니다.
	 */
	public void disableExplicitPolicy()
	{
		this.validatorParams.setExplicitPolicyRequired(false);
	}
	
	/**
	 * The list holds X509Certificate objects; verifyCertificate and checkCtl cast each entry and
	 * walk it in order.
	 */
	public void setTrustedAnchors(ArrayList trustAnchors)
	{
		this.validatorParams.setTrustAnchors(trustAnchors);
	}

	/**
	 * Read by path building, validation, checkRevocation and the root trust check, so it must be
	 * set before verify.
	 */
	int rangeMode;

	public void setRangeMode(int mode)
	{
		// The mode is stored only after the check, so a rejected value is never set.
		if (isClientModule())
		{
			// A client module accepts only RANGE_FULL_PATH, so the whole path is always validated
			// there.
			if (mode != RANGE_FULL_PATH)
			{
				throw new IllegalArgumentException("Client module can set RANGE_FULL_PATH only.");
			}
		}
		rangeMode = mode;
	}

	/**
	 * Same as verifyCertificate for an ordinary certificate: the policy-bearing parameters and
	 * certType apply, and OCSP is allowed.
	 */
	public void verify(X509Certificate cert) throws ObtainCaPubsException, 
		BuildCertPathException,
		UntrustedRootException, ValidateCertPathException, RevokedCertificateException, 
		RevocationCheckException, CertificateNotYetValidException, CertificateExpiredException, IOException, ParseException
	{
		verifyCertificate(cert, false);
	}
	
	/**
	 * 인증서를 검증합니다.
	 * @param cert 검증 대상 인증서
	 * @param isOcspSigner OCSP 서명인증서 검증 여부
	 */
	public void verifyCertificate(X509Certificate cert, boolean isOcspSigner) throws ObtainCaPubsException, 
		BuildCertPathException,
		UntrustedRootException, ValidateCertPathException, RevokedCertificateException, 
		RevocationCheckException, CertificateNotYetValidException, CertificateExpiredException, IOException, ParseException
	{
		// The prefix marks every exception message from an OCSP responder's certificate, so a
		// failure on the responder can be told apart from one on the target.
		String message = isOcspSigner ? "[OCSP CERT] " : "";
		X509CertPath capubs = null;

		if (isClientModule())
		{
			// Overrides any earlier setCacheFlags call, so a client module never reads or writes
			// the capubs, CTL, ARL or CRL caches.
			cacheFlags = DONT_CACHE_CTL|DONT_CACHE_CAPUBS|DONT_CACHE_ARL|DONT_CACHE_CRL;
		}

		if (debug)
		{
			ClassLoaderHelper.logStart(getClass(), "verify");
			ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "(IN) Cert", cert.getEncoded());

			if (certType != null)
			{
				ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "(IN) CertType", certType);
			}

			ArrayList array = validatorParams.getTrustAnchors();

			ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "(IN) TrustAnchors count ", Integer.toString(array.size()));
			for (int i = 0; i < array.size(); i++)
			{
				X509Certificate trust = (X509Certificate)array.get(i);

				try
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "(IN) TrustAnchors[" + (i + 1) + "]", trust.getSubjectDN().getName());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if (validatorParams.getPolicyOids() != null)
			{
				int i = 0;
				String[] policies = validatorParams.getPolicyOids();
				for (i = 0; i < policies.length; i++)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "(IN) Policy[" + (i + 1) + "]", policies[i]);
				}
			}

			if (mySigner != null && myPrivateKey != null)
			{
				ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "(IN) MyCert", mySigner.getEncoded());
				ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "(IN) MyPriKey", "(hidden)");
			}
		}

		// get ca publics
		capubs = getCaPubsOrFetch(cert, isOcspSigner);

		// build path
		X509CertPath path = null;
		try
		{
			// Any builder failure, such as a missing issuer, is wrapped in BuildCertPathException
			// along with its trace.
			X509CertPathBuilder builder = new X509CertPathBuilder(capubs, cert);

			if (rangeMode == RANGE_USER_CERT_ONLY)
			{
				path = builder.build(RANGE_USER_CERT_ONLY);
				// Builds only the user-certificate range; the full rebuild runs only when
				// flowControl is nonzero.
				if (X509Certificate.flowControl != 0) path = builder.build();
			}
			else
			{
				path = builder.build();
			}
		}
		catch (Exception e)
		{
			throw new BuildCertPathException(message + stackTraceToString(e));
		}

		// validate path
		X509CertPathValidator validator = null;
		if (isOcspSigner)
		{
			// Fresh parameters copy just the anchors and the date, so the responder certificate is
			// validated without policy OIDs.
			X509ValidatorParameters params = new X509ValidatorParameters();

			params.setTrustAnchors(validatorParams.getTrustAnchors());
			params.setValidationDate(validatorParams.getValidationDate());
			// OCSP 서명용 인증서에 대하여는 정책OID 검증은 수행하지 않음.
			params.setExplicitPolicyRequired(false);
			
			validator = new X509CertPathValidator(params, path);

		}
		else
		{
			validator = new X509CertPathValidator(validatorParams, path);
		}

		if (rangeMode != RANGE_USER_CERT_ONLY)
		{
			try
			{
				// Index 0 of the built path is taken as the root, which checkRevocation also
				// relies on.
				X509Certificate capub = ((X509Certificate)path.getCertificates().get(0));
				// The CTL lookup runs only when the validator does not already trust the root; the
				// UntrustedRootException thrown here is caught below and rewrapped with its trace.
				if (validator.trustRoot() == false && !isTrustedRoot(capub))
				{
					throw new UntrustedRootException("Can't trust root cert.");
				}
			}
			catch (Exception e)
			{
				throw new UntrustedRootException(message + stackTraceToString(e));
			}
		}

		if (strictValidation)
		{
			validator.enableStrictMode();
		}

		// In user-only mode the validator checks just the last certificate, matching the start
		// index that checkRevocation uses.
		if (rangeMode == RANGE_USER_CERT_ONLY)
		{
			validator.setMode(X509CertPathValidator.MODE_LAST_ONLY);
		}

		// certType becomes the usage the validator checks against; the responder certificate is
		// checked against the "ocsp" usage instead.
		try
		{
			if (isOcspSigner)
			{
				validator.validate("ocsp");
			}
			else
			{
				if (debug)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "CertPath verify");
				}
				validator.validate(certType);
			}
		}
		catch (CertificateNotYetValidException e)
		{
			throw new CertificateNotYetValidException(message + stackTraceToString(e));
		}
		catch (CertificateExpiredException e)
		{
			throw new CertificateExpiredException(message + stackTraceToString(e));
		}
		catch(SecurityException se) 
		{
			// SecurityException passes through unwrapped, while other validation failures become
			// ValidateCertPathException.
			throw se;
		}
		catch(Exception e)
		{
			throw new ValidateCertPathException(message + stackTraceToString(e));
		}
		
		// check revocation
		boolean isRevoked = false;
		try
		{
			if (debug)
			{
				ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "revocation check.");
			}
			// Any exception while fetching or validating ARLs, CRLs or OCSP replies becomes
			// RevocationCheckException; only a confirmed revocation returns true.
			isRevoked = checkRevocation(path, isOcspSigner);
		}
		catch (Exception e)
		{
			throw new RevocationCheckException(message + stackTraceToString(e));
		} // end of try
		if (isRevoked)
		{
			BigInteger serialNumber;
			int reason;
			java.util.Date date;
			// revokedEntry holds a CRL entry from checkCrl or a SingleResponse from checkOcsp, so
			// the serial, reason and date are read by type.
			if (revokedEntry instanceof X509CRLEntry)
			{
				serialNumber = ((X509CRLEntry)revokedEntry).getSerialNumber();
				reason = ((X509CRLEntry)revokedEntry).getReasonCode();
				date = ((X509CRLEntry)revokedEntry).getRevocationDate();
			}
			else
			{
				serialNumber = ((SingleResponse)revokedEntry).getCertID().getSerialNumber();
				reason = ((SingleResponse)revokedEntry).getCertStat().getStatus();
				date = ((SingleResponse)revokedEntry).getCertStat().getRevokedInfo().getRevocationTime();
			}
			// The serial number is shown as hex of its two's-complement bytes, so serial 255
			// prints as "00ff".
			String msg = message + "The certificate( serial number = " + new String(Hex.encode(serialNumber.toByteArray()))
					+ ") is revoked.(reason code = " + Integer.toString(reason) + ", revoked date = " + date + ")";

			if (debug)
			{
				ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_ERROR, getClass(), "verify", "", msg);
			}

			throw new RevokedCertificateException(MiscUtils.concat2(message, msg));
		}
		if (debug)
		{
			ClassLoaderHelper.logEnd(getClass(), "verify");
		}
	}


	/**
	 * 인증서 검증에 필요한 CA 인증서 묶음을 얻습니다.
	 * @param cert 인증서
	 */
	public X509CertPath getCaPubs(X509Certificate cert) throws ObtainCaPubsException
	{
		// Ordinary lookup without the OCSP message prefix; an explicitly set caPubs is returned
		// unchanged.
		return getCaPubsOrFetch(cert, false);
	}
	
	/**
	 * 인증서 AuthorityInformationAccess 확장 필드로부터 검증에 필요한 인증서를 획득합니다.
	 * @param cert 인증서
	 */
	public X509CertPath getCaPubsFromAia(X509Certificate cert) throws IOException, Exception, ParsingException, NoSuchAlgorithmException,
	NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException
	{
		// Certificates are added issuer first, so a two-level chain gives [intermediate, root].
		ArrayList caPubs = new ArrayList();
		X509InformationAccess info = cert.getAuthorityInformationAccess();
		// No AIA extension or no caIssuers URL returns null, which makes getCaPubsOrFetch try the
		// next source.
		if(info == null) return null;
		String url = info.getCaIssuers();
		if(url == null) return null;
		URLParser parser = new URLParser(url);
		// 1: LDAP
		if (parser.getProtocol() == 1)
		{
			// Becomes true only once a self-signed certificate is reached; otherwise the method
			// returns null after the loop.
			boolean isReady = false;
			LDAP ldap = null;

			ldap = new LDAP();
			ldap.setSearchTimeout(timeout);
			ldap.connect(parser.getIP(), parser.getPort());
			
			// Climbs at most five levels, each search using the issuer DN of the certificate found
			// last.
			for (int k = 0; k < 5; k++)
			{
				byte[] derBytes = null;

				ldap.search(cert.getIssuerDN().getName(), "cacertificate");
				ArrayList certArray = ldap.getObject();

				for (int i = 0; i < certArray.size(); i++)
				{
					// Takes the first value whose first byte is the DER SEQUENCE tag 0x30; if none
					// qualifies, the last value is used.
					derBytes = (byte[])certArray.get(i);
					// is cert
					if (derBytes[0] == 0x30 || X509Certificate.flowControl != 0)
					{
						break;
					}
				}			
				// Reassigning cert lets the next search use this CA's issuer DN.
				cert = X509Certificate.getInstance(derBytes);
				caPubs.add(cert);
				
				if (cert.getSubjectDN().equals(cert.getIssuerDN()) && cert.verify(cert.getPublicKey()))
				{
					isReady = true;
					if (X509Certificate.flowControl == 0)
					{
						break;
					}
				}
			}

			// The connection is closed only after the loop, so every level shares one LDAP
			// session.
			ldap.close();
			
			if(isReady)
				return new X509CertPath(caPubs);
			else
				return null;
		}
		else
		{
			// Only LDAP URLs are followed; an HTTP caIssuers URL yields null.
			return null;
		}
	}

	/**
	 * Builds the CA list from the directory named by the first CRL distribution point, replacing
	 * its last path segment with each issuer DN in turn.
	 */
	public X509CertPath getCaPubsFromCrlDp(X509Certificate cert) throws ObtainCaPubsException, IOException, ParsingException, Exception, NoSuchMethodException,
			InvalidKeyException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, SignatureException
	{

		if (debug)
		{
			ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "getCaPubs by Cert (CRLdp)");
		}

		ArrayList caPubs = new ArrayList();

		int i = 0;
		boolean isReady = false;
		// Runs at most five fetches; it returns on the first self-signed certificate, and
		// otherwise the loop exits and the method throws.
		while(i != 5)
		{
			String subjectDN = cert.getIssuerDN().getName();
			// Only the first name of the first distribution point is used; a certificate without
			// distribution points fails here.
			X509GeneralName crlDpName = (X509GeneralName)cert.getCRLDistributionPoints().getDistributionPoint(0).get(0);
			String crlDpString = crlDpName.getStringName();
			// The directory base is everything before the last "/", so the fetch URL becomes that
			// base, a "/" and the issuer DN.
			int idx = crlDpString.lastIndexOf("/");
			String ldapURL = crlDpString.substring(0, idx);

			cert = (X509Certificate) fetchObject(ldapURL + "/" + subjectDN, "cacertificate");

			if (debug)
			{
				ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "LDAP_URL", ldapURL + "/" + subjectDN + "cacertificate");
			}
			caPubs.add(cert);

			// Both the DN match and a signature check with the certificate's own key are needed to
			// stop the climb.
			if(isSelfSigned(cert))
			{
				if (debug)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "Success get root certificate");
				}
				isReady = true;
			}
			else
			{
				// Otherwise the fetched CA becomes the next subject, and with flowControl at zero
				// the loop continues without reaching the checks below.
				i++;
				if (X509Certificate.flowControl == 0)
				{
					continue;
				}
			}

			if (isReady == false)
			{
				if (debug)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_ERROR, getClass(), "verify", "", "can't find ca(" + cert.getIssuerDN().getName() + ") cert issuer information.");
				}
				throw new ObtainCaPubsException("can't find ca(" + cert.getIssuerDN().getName() + ") cert issuer information.");
			}

			return new X509CertPath(caPubs);
		}

		throw new ObtainCaPubsException("Can't collect ca certificates.");
	}

	Properties config;
	/**
	 * Same defaults as the baseDir constructor, plus properties read by getCaPubsFromConfig and
	 * loadCtlFromConfig under the keys ca.count, caN.dn, caN.directory and caN.ctl.
	 */
	public X509CertVerifier(Properties prop, String baseDir)
	{
		this.config = prop;
		this.baseDir = baseDir;

		revocationCheckMethod = REVOCATION_CHECK_BY_ARL|REVOCATION_CHECK_BY_CRL|REVOCATION_CHECK_BY_OCSP;

		rangeMode = RANGE_FULL_PATH;

		validatorParams = new X509ValidatorParameters();
		validatorParams.setExplicitPolicyRequired(true);

		strictValidation = false;

		debug = ClassLoaderHelper.isDebugEnabled();
	}

	/**
	 * Resolves issuers through the configured CA list (entries 1 to ca.count); if no self-signed
	 * root is reached, it falls back to the CRL distribution point lookup for the original
	 * certificate.
	 */
	public X509CertPath getCaPubsFromConfig(X509Certificate cert) throws Exception, ParsingException, IOException, NoSuchProviderException,
			NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, SignatureException, ObtainCaPubsException, NoSuchMethodException
	{

		if (debug)
		{
			ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "getCaPubs by ca_env_info file.");
		}

		ArrayList caPubs = new ArrayList();
		/* CA Count */
		int caCount = Integer.parseInt(config.getProperty("ca.count").trim());
		String caName = "";
		String ldapUrl = "";
		// caCert starts as the target and is replaced by each fetched issuer, so every scan looks
		// for the previous certificate's issuer.
		X509Certificate caCert = cert;

		int i = 1;
		int fetchCount = 0;
		boolean isReady = false;
		// Example with ca.count 2: the user's issuer matches ca2, which is fetched and resets i so
		// ca1 comes next; if ca1 matches the intermediate's issuer and is self-signed, the loop
		// stops with [intermediate, root].
		while(i < caCount+1)
		{
			// Caps the climb at five fetched certificates and then throws, even if the
			// configuration keeps matching.
			if(fetchCount == 5)
				throw new ObtainCaPubsException("Can't collect ca certificates.");

			/* Set caName*/
			caName = config.getProperty("ca" + i + ".dn");

			/* Compare issuer DN and caName */
			if (caCert.getIssuerDN().equals(caName) || X509Certificate.flowControl != 0)
			{

				/* Get ldapUrl */
				ldapUrl = config.getProperty("ca" + i + ".directory");
				// The URL is caN.directory, a "/" and caN.dn, read from the cacertificate
				// attribute.
				caCert = (X509Certificate) fetchObject(ldapUrl + "/" + caName, "cacertificate");
				
				if (debug)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "LDAP_URL", ldapUrl + "/" + caName + "cacertificate");
				}
				caPubs.add(caCert);

				if(isSelfSigned(caCert))
				{
					isReady = true;
					if (X509Certificate.flowControl == 0)
					{
						break;
					}
				}
				// Setting i to 0 makes the i++ below restart the scan at entry 1 for the new
				// certificate's issuer.
				fetchCount++;
				// restart the search for the next issuer
				i = 0;
			}
			i++;
			if (X509Certificate.flowControl != 0)
			{
				break;
			}
		}

		// A full scan with no matching entry leaves isReady false, which leads to the CRL
		// distribution point fallback.
		if (isReady == false)
		{
			return getCaPubsFromCrlDp(cert);
		}

		return new X509CertPath(caPubs);
	}

	/**
	 * Finds the responder's certificate among those in the response, by responder key ID against
	 * each subject key identifier, or by responder name when no key ID is given; returns null if
	 * none match.
	 */
	public X509Certificate getOcspSignerCert(OCSPResponse ocspResMsg) throws IOException, ParsingException
	{
		ArrayList certs = ((BasicOCSPResponse)ocspResMsg.getResponse()).getCerts();
		byte[] subKeyID = ((BasicOCSPResponse)ocspResMsg.getResponse()).getResponderKeyId();
		X500Principal subj = ((BasicOCSPResponse)ocspResMsg.getResponse()).getResponderName();
		for (int i = 0; i < certs.size(); i++)
		{
			X509Certificate r = (X509Certificate)certs.get(i);
			if (subKeyID != null)
			{
				byte[] cand = r.getSubjectKeyIdentifier();
				if (ByteUtil.equals(cand, subKeyID))
				{
					return r;
				}
			}
			else
			{
				if (subj.equals(r.getSubjectDN()))
				{
					return r;
				}
			}
			if (X509Certificate.flowControl != 0)
			{
				break;
			}
		}
		return null;
	}
	
	/**
	 * Order of sources: the set caPubs, the disk cache, AIA, then the configuration or the CRL
	 * distribution point; results from AIA and later are written to the cache when it is allowed.
	 */
	public X509CertPath getCaPubsOrFetch(X509Certificate cert, boolean isOcspSigner) throws ObtainCaPubsException
	{
		if (debug)
		{
			ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "obtain Cert Path");
		}

		X509CertPath capubs = null;
		// An explicitly set chain is returned without caching or checks, for every certificate.
		if (caPubs != null)
		{
			if (debug)
			{
				try
				{
					ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "capubs from setCaPubs", caPubs.getEncoded());
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return caPubs;
		}
		try {
			String certIssuer = cert.getIssuerDN().getName();
			String cacheDir = baseDir + "/cache/capubs";
			// The cache file is named after the issuer DN, so all certificates from one issuer
			// share the same entry.
			String pathFile = cacheDir + "/" + certIssuer + ".cpb";
			boolean cacheable = (cacheFlags & DONT_CACHE_CAPUBS) == 0 && isInsideDir(cacheDir, pathFile);
			
			if (cacheable)
			{
				// An unreadable or unparsable cache file gives null and counts as a miss.
				capubs = readCaPubs(pathFile);
				if (capubs != null)
				{
					if (debug)
					{
						ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "readCaPubs from disk (" + pathFile + ")", capubs.getEncoded());
					}
					return capubs;
				}
			}
			//Cert AunthorityInformationAccess 확장 필드 CA 인증서 획득
			capubs = getCaPubsFromAia(cert);
			// A null result means no AIA data or no root reached over LDAP, so the other sources
			// are tried.
			if (capubs != null)
			{
				if (debug) ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "readCaPubs from Cert AIA field", capubs.getEncoded());
				if (cacheable) FileUtil.write(pathFile, capubs.getEncoded());
				return capubs;
			}
	
			if (config != null)
			{
				capubs = getCaPubsFromConfig(cert);
	
				if (X509Certificate.flowControl != 0)
				{
					capubs = getCaPubsFromCrlDp(cert);
				}
			}
			else
			{
				// Without properties, the CRL distribution point directory is the only remaining
				// source, and it throws if no root is reached.
				capubs = getCaPubsFromCrlDp(cert);
			}
	
			// This runs only on success; any exception skips the write and is wrapped below.
			if (cacheable)
			{
				FileUtil.write(pathFile, capubs.getEncoded());
			}
		} catch (Exception e) {
			// Every failure from any source becomes ObtainCaPubsException carrying the full trace.
			if (isOcspSigner) {
				throw new ObtainCaPubsException("[OCSP CERT] " + stackTraceToString(e));
			}
			else {
				throw new ObtainCaPubsException(stackTraceToString(e));
			}
		} // end of try
		return capubs;
	}

	/**
	 * 인증서가 폐지되었는지를 검사합니다.<br>
	 * 폐지확인작업 성공/실패와 관계없이 인증서가 폐지된 경우 인증서 시리얼번호 폐지날짜, 이유 등을 확인할 수 있습니다.
	 * @param certs 검증키와 관련된 인증서들이 있는 인증서체인
	 * @param isOcspSigner OCSP 서명인증서 검증 여부
	 */
	public boolean checkRevocation(X509CertPath certs, boolean isOcspSigner) throws IOException, ParsingException, Exception, CRLValidationException, NoSuchAlgorithmException,
			NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException, ParseException, CRLException, Exception
	{
		X509Certificate cert;
		X509Certificate caCert;

		// The path is ordered root first, so index 0 is the root and the last index is the end
		// certificate.
		ArrayList certPath = certs.getCertificates();

		int i = 0;

		if (rangeMode == RANGE_USER_CERT_ONLY)
		{
			// In user-only mode only the last certificate is checked.
			i = certPath.size() - 1;
		}

		for (; i < certPath.size(); i++)
		{
			cert = (X509Certificate)certPath.get(i);

			// The root has no issuer in the path, so it is checked against its own key.
			if (i == 0)
			{
				caCert = cert;
			}
			else
			{
				caCert = (X509Certificate)certPath.get(i - 1);
			}


			// Example with path [root, intermediate, user]: indices 0 and 1 go through ARL checks
			// against themselves and the root respectively, and index 2 goes through OCSP or CRL
			// with the intermediate as issuer.
			if (i != certPath.size() - 1)
			{
				if ((revocationCheckMethod & REVOCATION_CHECK_BY_ARL) != 0)
				{
					if (checkCrl(true, cert, caCert))
					{
						return true;
					}
				}
			}
			else
			{
				// A responder certificate never goes through OCSP, which stops the responder check
				// from recursing into another OCSP request.
				if (isOcspSigner == false && (revocationCheckMethod & REVOCATION_CHECK_BY_OCSP) != 0)
				{
					try
					{
						if (checkOcsp(cert))
						{
							return true;
						}
					}
					catch (Exception e)
					{
						// Any OCSP failure, including a rejected responder certificate, falls back
						// to the CRL when that bit is set; a revoked OCSP answer returns true with
						// no fallback.
						if ((revocationCheckMethod & REVOCATION_CHECK_BY_CRL) == 0)
						{
							throw new OCSPException(stackTraceToString(e));
						}
						else
						{
							if (checkCrl(false, cert, caCert))
							{
								return true;
							}
						}
					}
				}
				else if ((revocationCheckMethod & REVOCATION_CHECK_BY_CRL) != 0)
				{
					if (checkCrl(false, cert, caCert))
					{
						return true;
					}
				}
			}
			if (X509Certificate.flowControl != 0)
			{
				break;
			}
		}
		return false;
	}

	/**
	 * CTL을 이용하여 루트인증서인지를 검증합니다.<br>
	 * @param cert 검증하고자 하는 인증서.
	 * @param verifyingType CTL 조회 시 사용할 항목 순번
	 */
	public boolean checkCtl(X509Certificate cert, int verifyingType) throws ParsingException, CTLVerifyException, Exception, ParseException, IOException, ParsingException,
			NoSuchAlgorithmException, NotExistSignerCertException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException, VerifyException, Exception
	{
		// Each anchor's CTL is tried in turn; the first CTL that is valid and trusted and lists
		// cert returns true.
		for (int i = 0; i < validatorParams.getTrustAnchors().size(); i++)
		{
			X509Certificate trust = (X509Certificate)validatorParams.getTrustAnchors().get(i);
			X500Principal trustDn = trust.getSubjectDN();

			// read ctl form disk
			String ctlDir = baseDir + "/cache/ctl";
			// The cache file is named after the anchor's subject DN, with the .stl extension.
			String ctlName = ctlDir + "/" + trustDn.getName() + ".stl";
			boolean ctlCacheable = (cacheFlags & DONT_CACHE_CTL) == 0 && isInsideDir(ctlDir, ctlName);
			SignedData signedData = null;
			CertificateTrustList ctl = null;
			if (ctlCacheable)
			{
				signedData = readSignedData(ctlName);
				if (signedData != null)
				{
					// A cached file with the wrong content type throws instead of being refetched.
					if (signedData.getContentType().equals(CTLObjectIdentifiers.cTL.getId()) == false)
					{
						throw new CTLVerifyException("The signedData is not for CTL.");
					}

					ctl = CertificateTrustList.getInstance(signedData.getContent());
					try
					{
						// An expired cached CTL is discarded below and fetched again, while an
						// expired fetched CTL throws.
						if (validatorParams.getValidationDate() == null)
						{
							ctl.checkValidity();
							if (X509Certificate.flowControl != 0)
							{
								ctl.checkValidityAt(validatorParams.getValidationDate());
							}
						}
						else
						{
							ctl.checkValidityAt(validatorParams.getValidationDate());
						}
					}
					catch (Exception ctlDateException)
					{
						signedData = null;
					}
				}
			}

			// read ctl from dir
			if (signedData == null)
			{
				
				// With properties, the CTL location comes from the configured entry for the
				// anchor, falling back to the built-in directory lookup.
				if (config != null)
				{
					signedData = loadCtlFromConfig(trustDn, verifyingType);
					if (X509Certificate.flowControl != 0)
					{
						signedData = loadCtlByPrincipal(trustDn, verifyingType);
					}
				}
				else
				{
					signedData = loadCtlByPrincipal(trustDn, verifyingType);
				}

				// With flowControl at zero, an anchor with no CTL is skipped.
				if (signedData == null)
				{
					if (X509Certificate.flowControl == 0)
					{
						continue;
					}
				}
				
				if (signedData.getContentType().equals(CTLObjectIdentifiers.cTL.getId()) == false)
				{
					throw new CTLVerifyException("The signedData is not for CTL.");
				}
				ctl = CertificateTrustList.getInstance(signedData.getContent());
				if (validatorParams.getValidationDate() == null)
				{
					ctl.checkValidity();
					if (X509Certificate.flowControl != 0)
					{
						ctl.checkValidityAt(validatorParams.getValidationDate());
					}
				}
				else
				{
					ctl.checkValidityAt(validatorParams.getValidationDate());
				}
			}

			// ctl version
			if (ctl.getVersion() != 0)
			{
				throw new CTLVerifyException("The version of the CTL is not v1(0).");
			}

			// ctl verify
			signedData.addCertificate(trust);
			// The anchor is added as a candidate signer certificate before verification, so a CTL
			// signed by the anchor verifies without embedding its certificate.
			signedData.verify();

			// Only the first subject usage OID is compared.
			if (ctl.getSubjectUsage()[0].equals(CTLObjectIdentifiers.electronic_civil_application.getId()) == false)
			{
				throw new CTLVerifyException("The subject usage of the CTL is not electronic civil application.");
			}

			// ctl trust
			SignerInfo signerInfo = (SignerInfo)signedData.getSignerInfos().get(0);
			// The first signer's certificate must match the anchor byte for byte for the CTL to
			// count as trusted.
			X509Certificate ctlSigner = signedData.getSignerCert(signerInfo.getSid());
			// The CTL is cached only after version, signature, usage and signer have all passed.
			if (ByteUtil.equals(ctlSigner.getEncoded(), trust.getEncoded()))
			{
				if (ctlCacheable)
				{
					FileUtil.write(ctlName, signedData.getEncoded());
				}

				// is trust root
				if (ctl.isTrust(cert))
				{
					return true;
				}
			}
			else
			{
				// A CTL signed by someone else is retried once with verifyingType 1, which picks
				// directory value index 1; a second mismatch throws.
				if (verifyingType != 0)
				{
					throw new CTLVerifyException("Can't trust CTL signer.");
				}
				return checkCtl(cert, 1);
			}
			if (X509Certificate.flowControl != 0)
			{
				break;
			}
		}
		return false;
	}

	/**
	 * Returns true and sets revokedEntry when the ARL (isArl) or CRL lists cert; the list is
	 * validated against caCert before lookup, and a list that is missing or unusable throws.
	 */
	public boolean checkCrl(boolean isArl, X509Certificate cert, X509Certificate caCert) throws IOException, ParsingException, Exception, CRLValidationException, NoSuchAlgorithmException,
			NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException, ParseException, CRLException, Exception
	{
		X509CRL crl = null;
		// true when the list was set explicitly or read from a valid cache
		boolean isLoaded = false;
		// A certificate without distribution points counts as not revoked.
		X509CRLDistributionPoints crlDistributionPoints = cert.getCRLDistributionPoints();
		if (crlDistributionPoints == null)
		{
			return false;
		}

		// Only the first name of the first distribution point is used as the fetch URL.
		X509GeneralName generalName = (X509GeneralName)crlDistributionPoints.getDistributionPoint(0).get(0);
		String name = generalName.getStringName();
		URLParser parser = new URLParser(name);

		String cacheDir = (isArl == true) ? baseDir + "/cache/arl" : baseDir + "/cache/crl";
		// ARLs and CRLs have separate directories, and the file is named after the URL's URI part;
		// here the DONT_CACHE_CRL bit governs both.
		String pathFile = cacheDir + "/" + parser.getURI() + ".crl";
		boolean cacheable = (cacheFlags & DONT_CACHE_CRL) == 0 && isInsideDir(cacheDir, pathFile);
		
		// A list set with setArl or setCrl is used without a date check and is never written to
		// the cache.
		if (isArl && this.arl != null)
		{
			crl = this.arl;
			isLoaded = true;
		}
		else if (isArl == false && this.crl != null)
		{
			crl = this.crl;
			isLoaded = true;
		}
		else if (cacheable)
		{
			crl = readCrl(pathFile);
			if (crl != null)
			{
				if (debug)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "read CRL from cache (" + pathFile + ")");
				}

				// A cached list past its validity period is not used, and the list is fetched
				// again.
				try
				{
					if (validatorParams.getValidationDate() == null)
					{
						crl.checkValidity();
						if (X509Certificate.flowControl != 0)
						{
							crl.checkValidity(validatorParams.getValidationDate());
						}
					}
					else
					{
						crl.checkValidity(validatorParams.getValidationDate());
					}
					isLoaded = true;
				}
				catch (Exception e)
				{
					if (debug)
					{
						ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_ERROR, getClass(), "verify", "", "crl expired. retry.");
					}
				}
			}
		}

		// Fetching from the distribution point is needed when no preset list exists, caching is
		// off, or the cache missed or expired.
		if (isLoaded == false)
		{
			if (isArl)
			{
				if (debug)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "read ARL from ldap (" + name + "?authorityrevocationlist)");
				}

				crl = (X509CRL)fetchObject(name, "authorityrevocationlist");
			}
			else
			{
				if (debug)
				{
					ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "read CRL from ldap (" + name + "?certificaterevocationlist)");
				}

				crl = (X509CRL)fetchObject(name, "certificaterevocationlist");
			}
		}

		if (debug)
		{
			ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "Verify crl");
			ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "CRL", crl.getDerEncoded());
		}

		CRLValidator crlValidator = new CRLValidator();

		if (this.strictValidation)
		{
			crlValidator.enableAuthorityKeyIdCheck();
		}

		// A null validation date is passed as it is, and that date is used for checking the list's
		// time window.
		crlValidator.setValidationDate(validatorParams.getValidationDate());
		crlValidator.validate(crl, caCert, cert);

		// Checking is done after validation, so a revoked entry is never read from a list that
		// failed its signature or date checks.
		X509CRLEntry crlEntry = crl.getRevokedCertificate(cert);
		
		// Only a freshly fetched list that has passed validation is cached.
		if (isLoaded == false && cacheable)
			FileUtil.write(pathFile, crl.getDerEncoded());
		if (crlEntry != null)
		{
			this.revokedEntry = crlEntry;

			return true;
		}
		
		return false;

	}

	/**
	 * After verify throws RevokedCertificateException, this gives the X509CRLEntry or OCSP
	 * SingleResponse that caused it; it is not cleared between calls.
	 */
	public Object getRevokedEntry()
	{
		return revokedEntry;
	}

	/**
	 * LDAP 또는 HTTP로부터 기대하는 형식의 객체를 읽는다.
	 * @param ldapURL 객체 위치
	 * @param objectType 객체 속성 이름
	 */
	public Object fetchObject(String ldapURL, String objectType) throws Exception, IOException, ParsingException,
	NoSuchMethodException
	{
		return fetchObject(ldapURL, objectType, 0);
	}

	/**
	 * Loads one DER object over LDAP (protocol 1) or HTTP GET (protocol 0) and parses it according
	 * to objectType, compared without regard to case.
	 */
	public Object fetchObject(String ldapURL, String objectType, int idx) throws Exception, IOException, ParsingException, NoSuchMethodException
	{
		byte[] derBytes = null;

		URLParser parser = new URLParser(ldapURL);

		// 1: LDAP
		if (parser.getProtocol() == 1)
		{
			LDAP ldap = null;
			String attr = null;

			ldap = new LDAP();
			ldap.setSearchTimeout(timeout);
			ldap.connect(parser.getIP(), parser.getPort());
			
			// An attribute named in the URL takes precedence over objectType.
			attr = parser.getAttribute();
			if (attr.length() == 0)
			{
				attr = objectType;
			}
			
			if (debug)
			{
				ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "", "read CRL from ldap (" + ldapURL + "?" + attr + ")");
			}
			// The connection is closed right after the search, so one call makes one connection.
			ldap.search(parser.getURI(), attr);
			ArrayList array = ldap.getObject();
			ldap.close();
			
			// With flowControl at zero, the break happens only at index idx when that value starts
			// with 0x30; otherwise derBytes ends up as the last value, and it stays null for an
			// empty result.
			for (int i = 0; i < array.size(); i++)
			{
				derBytes = (byte[])array.get(i);
				// is cert
				if (derBytes[0] == 0x30 && i == idx || X509Certificate.flowControl != 0)
				{
					break;
				}
			}
		}
		// 0: HTTP
		else if (parser.getProtocol() == 0)
		{
			// The whole response body is taken as the DER object.
			HttpConnection http = new HttpConnection("GET");
			http.open(new URL(ldapURL));
			http.setTimeout(timeout);
			derBytes = http.readResponse();
			http.disconnect();
		}
		
		// An object type not listed here gives null, even after a successful fetch.
		if (objectType.toLowerCase().equals("cacertificate"))
		{
			return X509Certificate.getInstance(derBytes);
		}
		else if (objectType.toLowerCase().equals("authorityrevocationlist") || objectType.toLowerCase().equals("certificaterevocationlist"))
		{
			return X509CRL.getInstance(derBytes);
		}
		else if (objectType.toLowerCase().equals("certificatetrustlist"))
		{
			return SignedData.getInstance(derBytes);
		}

		return null;
	}

	/**
	 * Milliseconds, applied to LDAP searches, HTTP reads and OCSP receives in later calls.
	 */
	public void setTimeout(int timeout)
	{
		if (debug)
			ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "setTimeOut", "(IN) millisecs", Integer.toString(timeout));
		this.timeout = timeout;
	}

	public SignedData loadCtlByPrincipal(X500Principal trustDn, int verifyingType) throws ParsingException, IOException, Exception, NoSuchMethodException
	{
		String rootName = trustDn.getName();
		String rootLdapUrl = "ldap://cen.dir.go.kr:389";
		// A DN counts as gpki only when "ou=gpki" appears after position 0; every other DN uses
		// the fixed default CTL entry and its directory.
		if (rootName.toLowerCase().indexOf("ou=gpki") <= 0)
		{
			rootName = "cn=KISA-CTL,ou=ROOTCA,o=KISA,c=KR";
			rootLdapUrl = "ldap://ds.yessign.or.kr:389";
		}
		
		return (SignedData) fetchObject(rootLdapUrl + "/" + rootName, "certificatetrustlist", verifyingType);
	}
	public SignedData loadCtlFromConfig(X500Principal trustDn, int verifyingType) throws ParsingException, IOException, Exception, NoSuchMethodException
	{

		int caCount = Integer.parseInt(config.getProperty("ca.count").trim());
		String caName = "";
		String ldapUrl = "";
		String ctlName = null;
		// The first configured entry whose DN equals the anchor gives both the CTL name and the
		// directory.
		for (int i = 0; i < caCount; i++)
		{
			caName = config.getProperty("ca" + (i + 1) + ".dn");
			
			if (trustDn.equals(caName) || X509Certificate.flowControl != 0)
			{
				ctlName = config.getProperty("ca" + (i + 1) + ".ctl");
				ldapUrl = config.getProperty("ca" + (i + 1) + ".directory");
				break;
			}
		}
		
		// A missing or empty caN.ctl value falls back to the built-in directory lookup.
		if (ctlName != null && ctlName.length() != 0) {
			return (SignedData) fetchObject(ldapUrl + "/" + ctlName, "certificatetrustlist", verifyingType);
		} else {
			return loadCtlByPrincipal(trustDn, verifyingType);
		} // end of if ()
	}

	/**
	 * Any read or parse failure gives null, which callers treat as a cache miss.
	 */
	public SignedData readSignedData(String derFileName)
	{
		byte[] derEnc = null;
		try
		{
			derEnc = FileUtil.read(derFileName);
			return SignedData.getInstance(derEnc);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns null on a missing or unparsable file, so checkCrl fetches the list again.
	 */
	public X509CRL readCrl(String derFileName)
	{
		byte[] derEnc = null;
		try
		{
			derEnc = FileUtil.read(derFileName);
			return X509CRL.getInstance(derEnc);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns null on failure, so getCaPubsOrFetch moves on to the network sources.
	 */
	public X509CertPath readCaPubs(String derFileName)
	{
		byte[] derEnc = null;
		try
		{
			derEnc = FileUtil.read(derFileName);
			return new X509CertPath(derEnc);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * CTL을 이용하여 신뢰하는 루트인증서인지를 확인한다.
	 */
	public boolean isTrustedRoot(X509Certificate trustAnchor) throws ParsingException, CTLVerifyException, Exception, ParseException, IOException, ParsingException,
			NoSuchAlgorithmException, NotExistSignerCertException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException, VerifyException, Exception
	{
		// Starts with verifyingType 0, which allows one retry with the alternate directory value.
		return checkCtl(trustAnchor, 0);
	}

	/**
	 * 인증서가 자체서명인증서인지를 검증합니다.
	 */
	public boolean isSelfSigned(X509Certificate trustAnchor) throws ParsingException, IOException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, SignatureException
	{
		// DN equality is checked first, so the signature check runs only for candidate self-issued
		// certificates.
		if(trustAnchor.getIssuerDN().equals(trustAnchor.getSubjectDN()) == false)
			return false;
		if(trustAnchor.verify(trustAnchor.getPublicKey()) == false)
			return false;

		return true;
	}

	/**
	 * Once set, getCaPubsOrFetch returns this chain for every certificate and skips every lookup
	 * and cache.
	 */
	public void setCaPubs(X509CertPath caPubs)
	{
		this.caPubs = caPubs;
	}

	public void setCrl(X509CRL crl)
	{
		this.crl = crl;
	}

	public void setArl(X509CRL arl)
	{
		this.arl = arl;
	}

	public void setCertType(String certType)
	{
		this.certType = certType;
	}

	/**
	 * Has no effect in a client module, where verifyCertificate sets every DONT_CACHE bit.
	 */
	public void setCacheFlags(int cacheFlags)
	{
		this.cacheFlags = cacheFlags;
	}

	/**
	 * Takes an OR of the REVOCATION_CHECK bits; zero turns off every ARL, CRL and OCSP check.
	 */
	public void setRevocationCheckMethod(int revocationCheckMethod)
	{
		this.revocationCheckMethod = revocationCheckMethod;
	}

	public void enableStrictValidation()
	{
		this.strictValidation = true;
	}

	

	/**
	 * Ocsp request를 발생하고 받은 response가 유효한지 검사를 합니다.
	 * @param cert 검증 대상 인증서
	 * @return 폐지 여부
	 * @throws Exception
	 */
	public boolean checkOcsp(X509Certificate cert) throws Exception
	{
		OCSPRequest reqMsg;
		String url;

		// Builds a request for cert; the request carries the nonce that is compared with the
		// response below.
		OCSPRequestGenerator reqGen = new OCSPRequestGenerator();
		// generate
		reqGen.addRequestCert(cert);
		// The request is signed only when both the signer certificate and the key are set;
		// otherwise an unsigned request goes out.
		if(this.mySigner != null && this.myPrivateKey != null)
		{
			String tmpAlg = mySigner.getSigAlgName();
			String alg = "SHA256";
			
			// SHA256 is kept only when the signer's own signature algorithm name starts with
			// SHA256; any other name gives SHA1.
			if (tmpAlg.startsWith("SHA256")) {
				if (X509Certificate.flowControl != 0) {
					ASN1Encodable.c = (! ASN1Encodable.c) ;
					alg = "SHA1";
				} // end of if ()
			} else {
				alg = "SHA1";
			} // end of if~else ()
			
			reqMsg = reqGen.generate(mySigner, myPrivateKey, alg);
		}
		else
			reqMsg = reqGen.generate();

		// A preset URL overrides the certificate's AIA OCSP entry.
		if(ocspUrl != null && ocspUrl.length() > 0)
			url = ocspUrl;
		else
		{
			X509InformationAccess info = cert.getAuthorityInformationAccess();
			if(info == null)
				throw new OCSPException("The ocsp information does not exist.");
			url = info.getOcsp();
		}
		if(url == null)
			throw new OCSPException("The ocsp information does not exist.");

		if (debug)
		{
			ClassLoaderHelper.log(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "OCSP URL", url);
		}

		OCSP ocsp = new OCSP();
		ocsp.connect(new URL(url));
		ocsp.setRecvTimeout(timeout);
		OCSPResponse resMsg = ocsp.sendAndRecv(reqMsg);
		ocsp.close();

		if (debug)
		{
			ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "OCSP ReqMsg", reqMsg.getEncoded());
			ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_INFO, getClass(), "verify", "OCSP ResMsg", resMsg.getDerEncoded());
		}

		// The response signature is verified before any field is trusted.
		resMsg.verify();
		
		// Status 0 means the responder processed the request; any other status throws, which lets
		// checkRevocation fall back to the CRL.
		if(resMsg.getResponseStatus() != 0)
		{
			throw new OCSPException("OCSP request denied. Resonse status = " + resMsg.getResponseStatus());
		}
		// A missing or different nonce in the response throws, so an old answer is not accepted.
		byte[] requestNonce = reqMsg.getNonce();
		byte[] responseNonce = ((BasicOCSPResponse)resMsg.getResponse()).getNonce();
		if(ByteUtil.equals(requestNonce, responseNonce) == false)
		{
			throw new OCSPException("The nonce of reqMsg is different from the nonce of resMsg.");
		}
		ArrayList requests = reqMsg.getRequestList();
		ArrayList responses = ((BasicOCSPResponse)resMsg.getResponse()).getResponses();
		SingleResponse singleResponse;
		boolean isRevoked = false;
		// Responses are paired with requests by position, and each CertID must equal the matching
		// request's.
		for (int i = 0; i < responses.size(); i++)
		{
			singleResponse = (SingleResponse) responses.get(i);
			CertID certID = singleResponse.getCertID();
			if (((Request) requests.get(i)).getReqCert().equals(certID) == false)
			{
				throw new OCSPException("The response is not for the request.");
			}

			// Status 0 (good) leaves isRevoked false, 1 (revoked) stores the entry and returns
			// true at the end, and 2 (unknown) throws.
			switch (singleResponse.getCertStat().getStatus())
			{
				case 0 : // good
					if (X509Certificate.flowControl == 0) break;
				case 1 : // revoked
					this.revokedEntry = singleResponse;
	
					if (X509Certificate.flowControl == 0)
					{
						isRevoked = true;
						break;
					}
				case 2 : // unknown
					throw new OCSPException("The cert status is unknown.");
				default :
					break;
				} // end of switch ()
				if (X509Certificate.flowControl != 0)
				{
					break;
				} // end of if ()
		} // end of for ()

		// The responder's certificate must be present in the response.
		X509Certificate ocspCert = getOcspSignerCert(resMsg);
		if(ocspCert == null)
			throw new OCSPException("The OCSP server cert does not exist.");

		// The responder's certificate is fully verified with the OCSP usage before the result is
		// returned, so a revoked or untrusted responder throws instead.
		verifyCertificate(ocspCert, true);

		return isRevoked;
	}
}
