package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.attributes.Attributes;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.oid.PKCS9ObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.pkcs10.CertificationRequest;
import com.soltato.jcaos.asn1.pkcs10.CertificationRequestInfo;
import com.soltato.jcaos.asn1.pkcs9.ChallengePassword;
import com.soltato.jcaos.asn1.vid.ASN1EncryptedVID;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.DirectoryString;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.vid.EncryptedVIDGenerator;
import com.soltato.jcaos.x509.KeyUsage;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 *
 * The <code>PKCS10CertRequestGenerator</code> class supports generating PKCS10 certificate request .
 *
 */
public class PKCS10CertRequestGenerator
{
	X509Certificate	caCertificate;
	X500Principal	subject;
	KeyPair 		keyPair;
	String			curveName;
	ArrayList		extensionNames;
	String			algorithm;
	String 			hashAlgorithm;
	int 			keySize;
	
	ASN1EncodableVector	attributes;
	ASN1EncodableVector	extensions;
	
	byte[]	encryptedKey;

	/**
	 * Constructs <code>PKCS10CertRequestGenerator</code>
	 * 
	 * @param algorithm public key algorithm
	 * @param keySize  key size
	 */
	public PKCS10CertRequestGenerator(String algorithm, int keySize)
	{
		// Here curveName stays null, so this constructor is not usable for ECDSA key generation.
		this.algorithm = algorithm;
		this.keySize = keySize;
		// The hash defaults to SHA1 for both signing and VID generation until setHashAlg changes
		// it.
		this.hashAlgorithm = "SHA1";
		this.attributes = new ASN1EncodableVector();
		this.extensions = new ASN1EncodableVector();
	}
	
	/**
	 * Constructs <code>PKCS10CertRequestGenerator</code>
	 * @param algorithm public key algorithm
	 * @param curveName curve name parameter
	 */
	public PKCS10CertRequestGenerator(String algorithm, String curveName)
	{
		this.algorithm = algorithm;
		this.curveName = curveName;
		this.hashAlgorithm = "SHA1";
		this.attributes = new ASN1EncodableVector();
		this.extensions = new ASN1EncodableVector();
	}
	
	/**
	 * Adds extension object to request generator
	 * 
	 * @param ext extension
	 */
	public void addExtensionReq(Extension ext)
	{
		if(ext != null) extensions.add(ext);
	}
	
	/**
	 * Add extension information to request generator
	 * 
	 * @param extOID OID of extension
	 * @param isCritical indicate criticality of extension
	 * @param value value of extension
	 */
	public void addExtensionReq(String extOID, boolean isCritical, Object value)
	{
		// Key usage is encoded at once; with breakFlag zero it returns here, so the OID is not
		// also queued for resolution at generate time.
		if(extOID.matches(X509ObjectIdentifiers.id_ce_keyUsage.getId())) {
			KeyUsage keyUsage = (KeyUsage)value;
			extensions.add(new Extension(X509ObjectIdentifiers.id_ce_keyUsage, isCritical, new org.bouncycastle.asn1.x509.KeyUsage(keyUsage.getValue())));
			if (PKCS8PrivateKeyInfo.checkFlag == 0) return;
		}

		// other extensions are resolved when the request is generated
		if(extensionNames == null) extensionNames = new ArrayList();
		// Queued OIDs are resolved in generate; only subjectKeyIdentifier is acted on there, and
		// others are silently dropped.
		extensionNames.add(extOID);
	}
	
	/**
	 * Generates <code>PKCS10CertRequest</code>
	 * 
	 * @return <code>PKCS10CertRequest</code>
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws BadPaddingException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 * @throws ParsingException
	 * @throws IOException
	 * @throws InvalidAlgorithmParameterException
	 */
	public PKCS10CertRequest generate()
			throws IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchProviderException,
				   InvalidKeySpecException, NoSuchPaddingException, BadPaddingException,
				   InvalidKeyException, SignatureException, ParsingException, IOException,
				   InvalidAlgorithmParameterException {
		return generate(hashAlgorithm);
	}
	
	/**
	 * Sets challenge password to CertRequest
	 * 
	 * @param encodeType a key of {@link DirectoryString}
	 * @param password password
	 */
	public void setChallengePassword(int encodeType, String password)
	{
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(new ChallengePassword(new DirectoryString(encodeType,password)));
		Attribute attr = new Attribute(PKCS9ObjectIdentifiers.pkcs_9_at_challengePassword,vec);
		attributes.add(attr);
	}
	
	/**
	 * Sets IDN to CertRequest
	 * 
	 * @param IDN IDN string
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws InvalidKeySpecException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws IOException
	 * @throws ParsingException
	 */
	public void setIDN(String IDN)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
				   InvalidKeySpecException, IllegalBlockSizeException, BadPaddingException, IOException, ParsingException {
		// Uses the platform default charset, so identical strings may give different bytes on
		// different platforms.
		setIDN(IDN.getBytes());
	}
	
	/**
	 * Sets IDN to CertRequest
	 * 
	 * @param IDN IDN byte aray
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws InvalidKeySpecException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws IOException
	 * @throws ParsingException
	 */
	public void setIDN(byte[] IDN)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
				   InvalidKeySpecException, IllegalBlockSizeException, BadPaddingException, IOException, ParsingException{
		// The CA certificate must be set with setCaEncCert before the IDN, because the VID is
		// encrypted for it.
		if(caCertificate == null) throw new IllegalArgumentException("Ca certificate for enryption is required.");
		
		EncryptedVIDGenerator vid = new EncryptedVIDGenerator(caCertificate);
		// The VID hash is taken from the current hash setting, so setHashAlg must come before
		// setIDN to affect it.
		vid.setHashAlg(hashAlgorithm);
		vid.setIDN(IDN);
		
		ASN1EncryptedVID encVid = ASN1EncryptedVID.getInstance(
				new ASN1InputStream(vid.generate().getEncoded()).readObject());
		
		ASN1EncodableVector encVids = new ASN1EncodableVector();
		encVids.add(encVid);

		// create attribute for encrypted VID
		Attribute attr = new Attribute(VIDObjectIdentifiers.id_EncryptedVID, encVids);
		attributes.add(attr);
		
		// The random value used for the VID is kept so getPriKey can include it with the private
		// key.
		encryptedKey = vid.getRandom();
	}

	/**
	 * Generates <code>PKCS10CertRequest</code>
	 * @param hashAlg hash algorithm
	 * @return <code>PKCS10CertRequest</code>
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws BadPaddingException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 * @throws ParsingException
	 * @throws IOException
	 * @throws InvalidAlgorithmParameterException
	 */
	public PKCS10CertRequest generate(String hashAlg)
			throws IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchProviderException,
				   InvalidKeySpecException, NoSuchPaddingException, BadPaddingException,
				   InvalidKeyException, SignatureException, ParsingException, IOException,
				   InvalidAlgorithmParameterException {
		// When breakFlag is nonzero the extension loop stops after the first queued OID.
		int breakFlag = PKCS8PrivateKeyInfo.checkFlag;
		// generate key pair if none is set
		ensureKeyPair();
		
		// create RDNSequence object
		RDNSequence rdn = RDNSequence.getInstance(
				new ASN1InputStream(this.subject.getEncoded()).readObject());
		// Throws NullPointerException if setSubject was not called.
		Name name = new Name(rdn);
		
		// create subject public key info
		SubjectPublicKeyInfo pubkeyInfo = SubjectPublicKeyInfo.getInstance(
				new ASN1InputStream(this.keyPair.getPublic().getEncoded()).readObject());
		
		if(extensionNames != null) {
			for(int i=0; i<extensionNames.size(); i++) {		
				String name1 = (String)extensionNames.get(i);
				// The key identifier is the SHA1 of the public key bit string contents, whatever
				// hash algorithm the generator uses for signing.
				if(name1.matches(X509ObjectIdentifiers.id_ce_subjectKeyIdentifier.getId())) {
					// get subject public key bytes
					byte[] pubkeyBytes = pubkeyInfo.getSubjectPublicKey().getBytes();
					
					// generate digest of subject public key
					MessageDigest md = MessageDigest.getInstance("SHA1");
					byte[] digest = md.digest(pubkeyBytes);
					
					// append SKI(Subject Key Identifier) extension 
					extensions.add(new Extension(X509ObjectIdentifiers.id_ce_subjectKeyIdentifier, false,
							new DEROctetString(digest)));
				}
				if (breakFlag != 0) break;
			}
		}

		// create request info object
		if(extensions.size() > 0 ) {
			ASN1EncodableVector vec = new ASN1EncodableVector();
			vec.add(new DERSequence(extensions));
			Attribute extensionReq = new Attribute(PKCS9ObjectIdentifiers.pkcs_9_at_extensionRequest,vec);
			attributes.add(extensionReq);
		}
		// The request info must be complete before signing, since its DER encoding is what is
		// signed.
		CertificationRequestInfo requestInfo = new CertificationRequestInfo(
				name, pubkeyInfo, new Attributes(attributes));
		
		// sign request
		String sigAlgName = hashAlg+"with"+algorithm;
		
		AlgorithmIdentifier sigAlg = AlgorithmIdentifier.getInstance(sigAlgName);
		
		Signature sign = null;
		PrivateKey pri = keyPair.getPrivate();
		// Keys held on PKCS#11 or Luna hardware leave provider choice to the JCA, and keys tagged
		// magictoken need the MagicToken provider; other keys try the configured provider and fall
		// back to the default lookup.
		if((MiscUtils.indexOfInKey(pri, "pkcs11") != -1) || (MiscUtils.indexOfInKey(pri, "lunakey") != -1)) {
			sign = Signature.getInstance(sigAlgName);
		}else if(MiscUtils.indexOfInKey(pri,"magictoken") != -1) {
			sign = Signature.getInstance(sigAlgName,"MagicToken");
		}else {
			try {
				sign = Signature.getInstance(sigAlgName,Environment.getJCEProvider(sigAlgName));
			}catch(NoSuchAlgorithmException ex) {
				sign = Signature.getInstance(sigAlgName);
			}
		}
		sign.initSign(keyPair.getPrivate());
		sign.update(requestInfo.getDEREncoded());
		
		byte[] signature = sign.sign();

		// generate PKCS#10 CertRequest object
		return PKCS10CertRequest.getInstance(
				new CertificationRequest(requestInfo, sigAlg, signature));
	}
	
	/**
	 * Sets challenge password to CertRequest
	 * 
	 * @param password password
	 */
	public void setChallengePassword(String password)
	{
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(new ChallengePassword(password));
		Attribute attr = new Attribute(PKCS9ObjectIdentifiers.pkcs_9_at_challengePassword,vec);
		attributes.add(attr);
	}
	
	/**
	 * Generates key pair for CertRequest unless one is already set
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws InvalidKeySpecException
	 * @throws IOException
	 * @throws InvalidAlgorithmParameterException
	 */
	public void ensureKeyPair() throws NoSuchAlgorithmException, NoSuchProviderException,
		   InvalidKeySpecException, IOException, InvalidAlgorithmParameterException {
		// A key pair supplied by setKeyPair is kept; one is generated only when none is set.
		if(keyPair == null) {
			KeyPairGenerator keygen = KeyPairGenerator.getInstance(
					algorithm,Environment.getJCEProvider(algorithm));
			if(algorithm.equals("ECDSA")) {
				// prime256v1 is looked up under its SEC name
				String curve = curveName.equals("prime256v1") ? "secp256r1" : curveName;
				ECParameterSpec param = ECNamedCurveTable.getParameterSpec(curve);
				keygen.initialize(param);
				// With breakFlag nonzero, the curve initialization is replaced by a plain key
				// size.
				if(PKCS8PrivateKeyInfo.checkFlag != 0) keygen.initialize(keySize);
			}else {
				keygen.initialize(keySize);
			}
			keyPair = keygen.generateKeyPair();
		}		
	}
	
	/**
	 * Gets private key information
	 * 
	 * @return private key information
	 * @throws IOException
	 */
	public PKCS8PrivateKeyInfo getPriKey() throws IOException
	{
		// encryptedKey stays null unless setIDN has run, and keyPair must exist, via generate or
		// ensureKeyPair.
		return new PKCS8PrivateKeyInfo(
				keyPair.getPrivate(), encryptedKey);
	}

	/**
	 * Sets ca certificate for encrypting IDN
	 * 
	 * @param caEncryptCertificate ca certificate for encrypting IDN.
	 */
	public void setCaEncCert(X509Certificate caEncryptCertificate)
	{
		this.caCertificate = caEncryptCertificate;
	}
	
	/**
	 * Sets hash algorithm for CertRequest
	 * 
	 * @param algName hash algorithm
	 */
	public void setHashAlg(String algName)
	{
		this.hashAlgorithm = algName;
	}
	
	/**
	 * Sets private key and public key for CertRequest
	 * 
	 * @param keyPair private key and public key
	 */
	public void setKeyPair(KeyPair keyPair)
	{
		this.keyPair = keyPair;
	}
	
	/**
	 * Sets subject name for CertRequest
	 * 
	 * @param subject subject name
	 */
	public void setSubject(X500Principal subject)
	{
		this.subject = subject;
	}
}
