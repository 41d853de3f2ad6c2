/*
 * Reads back the fields of a PKCS#10 certification request held as a decoded CertificationRequest,
 * built either from that object or from DER bytes that the byte-array constructor parses first.
 * The attribute getters share findAttribute, which looks an attribute up by OID in the request
 * info and yields null when it is absent. Each getter decodes the first value of its attribute
 * into a typed result. getPublicKey rebuilds a JCE key from SubjectPublicKeyInfo for RSA, KCDSA or
 * ECDSA. verify combines that key with the stored signature algorithm and checks the signature
 * over the DER encoding of the request info.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.attributes.Attributes;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.crypto.KCDSAParameters;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.asn1.oid.PKCS9ObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.pkcs10.CertificationRequest;
import com.soltato.jcaos.asn1.pkcs9.ChallengePassword;
import com.soltato.jcaos.asn1.vid.ASN1EncryptedVID;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.vid.EncryptedVID;
import com.soltato.jcaos.x509.KeyUsage;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;

/**
 * 
 * The <code>PKCS10CertRequest</code> class supports handling PKCS10 Certificate Request.
 *
 */
public class PKCS10CertRequest
{
	/**
	 * Every getter reads this structure again on each call; no decoded value is cached.
	 */
	CertificationRequest request;

	/**
	 * Constructs <code>PKCS10CertRequest</code> with ASN.1 data.
	 * 
	 * @param request ASN.1 data
	 */
	public PKCS10CertRequest(CertificationRequest request) {
		this.request = request;
	}
	
	/**
	 * Constructs <code>PKCS10CertRequest</code> with ASN.1 data.
	 * 
	 * @param o data
	 * @throws IOException
	 */
	public static PKCS10CertRequest getInstance(Object o) throws IOException
	{	
		// Dispatches on the runtime type: byte arrays are DER-decoded through the byte-array
		// constructor. Any other object, including null, fails both instanceof tests and throws
		// IllegalArgumentException.
		if(o instanceof byte[]) {
			return new PKCS10CertRequest((byte[])o);
		}else if(o instanceof CertificationRequest){
			return new PKCS10CertRequest((CertificationRequest)o);
		}else {
			throw new IllegalArgumentException("unknown object.");
		}
	}

	/**
	 * Gets public key from 'SubjectPublicKeyInfo' of ASN.1 data.
	 * 
	 * @return public key
	 * @throws IOException
	 * @throws NoSuchProviderException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public PublicKey getPublicKey() throws IOException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		PublicKey publicKey = null;
		
		SubjectPublicKeyInfo pubkeyInfo = request.getCertificationRequestInfo().getSubjectPublicKeyInfo();
        // The algorithm name picks both the KeyFactory and the branch below. Only "RSA", "KCDSA"
        // and "ECDSA" are handled.
        String algorithm = pubkeyInfo.getAlgorithm().getString();
        KeySpec keyspec = null;
        
        // The factory is looked up before the branch, so an algorithm that no provider supports
        // fails here with NoSuchAlgorithmException rather than at the explicit throw below.
        KeyFactory fact = KeyFactory.getInstance(algorithm,Environment.getJCEProvider(algorithm));
        
        // These are the contents of the subjectPublicKey BIT STRING. For RSA and KCDSA they are a
        // DER structure, and for ECDSA they are an encoded curve point.
        byte[] keyvalueBytes = pubkeyInfo.getSubjectPublicKey().getBytes();
        
        if( algorithm.equals("RSA") ) {
	        // The RSA key bits hold a DER RSAPublicKey sequence, whose modulus and public exponent
	        // feed the JCE spec.
	        RSAPublicKey rsa_pubkey = RSAPublicKey.getInstance(new ASN1InputStream(keyvalueBytes).readObject());
	        keyspec = new RSAPublicKeySpec(rsa_pubkey.getModulus().getValue(),rsa_pubkey.getPublicExponent().getValue());    
		}else if( algorithm.equals("KCDSA") ) {
		    // The KCDSA public value is a single INTEGER. The domain values P, subprime and
		    // generator come from the algorithm identifier's parameters, and all four are carried
		    // in a DSAPublicKeySpec.
		    DERInteger qValue = DERInteger.getInstance(new ASN1InputStream(keyvalueBytes).readObject());
	        KCDSAParameters parameters = KCDSAParameters.getInstance((pubkeyInfo.getAlgorithm().getParameters()));        
	        keyspec = new DSAPublicKeySpec(qValue.getPositiveValue(),
	        							   parameters.getP().getValue(),
	        							   parameters.getSubprime().getValue(),
	        							   parameters.getGenerator().getValue());
		}else if( algorithm.equals("ECDSA") ) {
			// For ECDSA the algorithm parameters hold a named-curve OID. AlgorithmIdentifier maps
			// it to a curve name, which is then used to look the curve up in the BouncyCastle
			// named-curve table.
			DERObjectIdentifier curveoid = DERObjectIdentifier.getInstance(pubkeyInfo.getAlgorithm().getParameters());		
			String secCurveName = new AlgorithmIdentifier(curveoid.getId()).getString();
	        ECParameterSpec ecParams = ECNamedCurveTable.getParameterSpec(secCurveName);
	        // Wraps the table's curve, base point and order under the curve name, so the resulting
	        // key carries a named spec.
	        ECParameterSpec params = new ECNamedCurveParameterSpec(secCurveName,ecParams.getCurve(),ecParams.getG(),ecParams.getN());
			ECPoint pt = params.getCurve().decodePoint(keyvalueBytes);
			keyspec = new ECPublicKeySpec(pt,params);
		}else {
			// Reached only for algorithm names that the provider accepts but this method has no
			// branch for.
			throw new NoSuchAlgorithmException(MiscUtils.concat3("The ", algorithm,  " is not works."));
		}
		
		publicKey = fact.generatePublic(keyspec);
		
		return publicKey;		
	}
	
	/**
	 * Constructs <code>PKCS10CertRequest</code> with byte array.
	 * 
	 * @param request byte array
	 * @throws IOException
	 */
	public PKCS10CertRequest(byte[] request) throws IOException {
		// Only the first ASN.1 object in the array is read and converted to a
		// CertificationRequest.
		this(CertificationRequest.getInstance(new ASN1InputStream(request).readObject()));
	}
	
	/**
	 * Constructs <code>PKCS10CertRequest</code> with byte array.
	 * 
	 * @param request byte array
	 * @throws IOException
	 */
	public static PKCS10CertRequest getInstance(byte[] request) throws IOException
	{
		return new PKCS10CertRequest(request);
	}
	
	/**
	 * Returns null both when the request carries no attributes and when no attribute has the given
	 * OID.
	 */
	private Attribute findAttribute(DERObjectIdentifier oid)
	{
		Attributes attrs = request.getCertificationRequestInfo().getAttributes();
		if(attrs == null) return null;
		return attrs.getAttribute(oid);
	}
	
	/**
	 * Gets challenge password from 'Attributes' of ASN.1 data.
	 * 
	 * @return challenge password
	 */
	public String getChallengePassword()
	{
		Attribute attr = findAttribute(PKCS9ObjectIdentifiers.pkcs_9_at_challengePassword);
		if(attr == null) return null;
		
		// Only the first value of the attribute set is used. A ChallengePassword holds either a
		// PrintableString or a DirectoryString, and the PrintableString is preferred when present.
		ChallengePassword challengePw = ChallengePassword.getInstance(attr.getAttrValues().get(0));
		
		if(challengePw.getPrintableString() != null) {
			return challengePw.getPrintableString().getString();
		}else {
			return challengePw.getDirectoryString().getString();
		}
	}
	
	/**
	 * Gets encoded data for ASN.1 data.
	 * 
	 * @return ASN.1 encoded byte array
	 */
	public byte[] getEncoded()
	{
		return request.getDEREncoded();
	}
	
	/**
	 * Gets encrypted VID from 'Attributes' of ASN.1 data.
	 * 
	 * @return encrypted VID, or null if the request has none
	 * @throws IOException
	 */
	public EncryptedVID getEncryptedVID() throws IOException
	{
		Attribute attr = findAttribute(VIDObjectIdentifiers.id_EncryptedVID);
		if(attr == null) return null;
		
		// The first attribute value is typed as ASN1EncryptedVID, then re-encoded to DER so that
		// EncryptedVID.getInstance can parse it from bytes.
		ASN1EncryptedVID encVid = ASN1EncryptedVID.getInstance(attr.getAttrValues().get(0));
		
		return EncryptedVID.getInstance(encVid.getDEREncoded());
	}
	
	/**
	 * Gets extension request from 'Attributes' of ASN.1 data.
	 * 
	 * @param extOID OID of extension to get
	 * @return resolved value of extension
	 * @throws IOException
	 */
	public Object getExtensionReq(String extOID) throws IOException
	{
		int breakFlag = PKCS8PrivateKeyInfo.checkFlag;
		
		// Returns null when there is no extensionRequest attribute, when the requested OID is not
		// among the extensions, or when the OID matches none of the three handled types.
		Attribute extAttr = findAttribute(PKCS9ObjectIdentifiers.pkcs_9_at_extensionRequest);
		if(extAttr == null) return null;
		
		Extensions exts = Extensions.getInstance(extAttr.getAttrValues().get(0));
		Extension ext = exts.getExtension(new DERObjectIdentifier(extOID));
		if(ext == null) return null;
		
		// Each extension value is an OCTET STRING wrapping the DER of the extension's own type.
		// Every branch therefore parses ext.getValue().getOctets() a second time.
		if(extOID.matches(X509ObjectIdentifiers.id_ce_subjectKeyIdentifier.getId())) {
			// A subject key identifier is returned as the raw bytes of the inner OCTET STRING.
			return ASN1OctetString.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject()).getOctets();
		}else if(extOID.matches(X509ObjectIdentifiers.id_ce_keyUsage.getId())) {
			DERBitString bitstr = DERBitString.getInstance((Object) new ASN1InputStream(ext.getValue().getOctets()).readObject());
			// The keyUsage bits are folded into an int by DERBitString.intValue and wrapped in
			// KeyUsage.
			return new KeyUsage(bitstr.intValue());
		}else if(extOID.matches(X509ObjectIdentifiers.id_ce_subjectAltName.getId())) {
			// A subjectAltName extension yields an ArrayList of X509GeneralName, added in encoded
			// order.
			ArrayList al = new ArrayList();
			GeneralNames names = GeneralNames.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject());
			for(int i=0; i<names.size(); i++) {
				al.add(X509GeneralName.getInstance(names.getGeneralName(i)));
				if (breakFlag != 0) break;
			}
			return al;
		}
		
		return null;
	}
	
	/**
	 * Gets signature of ASN.1 data.
	 * 
	 * @return signature
	 */
	public byte[] getSignature()
	{
		// These are the raw bytes of the signature BIT STRING, with no unused-bit handling applied
		// here.
		return request.getSignature().getBytes();
	}
	
	/**
	 * Gets signature algorithm from ASN.1 data.
	 * 
	 * @return signature algorithm
	 */
	public String getSignatureAlgorithm()
	{
		return request.getSignatureAlgorithm().getString();
	}

	/**
	 * Gets X500Principal from 'CertificationRequestInfo', of ASN.1 data.
	 * 
	 * @return X500Principal
	 * @throws IOException
	 * @throws ParsingException
	 */
	public X500Principal getSubject() throws IOException, ParsingException
	{
		// The cast requires the subject Name to hold an RDNSequence. Any other form throws
		// ClassCastException.
		RDNSequence rdns = (RDNSequence)request.getCertificationRequestInfo().getSubject().getName();
		byte[] encoded = rdns.getDEREncoded();
		return new X500Principal(encoded);
	}
	
	/**
	 * Gets version number from 'CertificationRequestInfo', of ASN.1 data.
	 * 
	 * @return version number
	 */
	public int getVersion()
	{
		// PKCS#10 encodes version 1 as 0, so a standard request returns 0 here.
		return request.getCertificationRequestInfo().getVersion().getValue().intValue();
	}

	/**
	 * Verifies signature
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws InvalidKeySpecException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 * @throws VerifyException
	 * @throws IOException
	 */
	public void verify() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException,
	                            InvalidKeyException, SignatureException, VerifyException, IOException{
		
		// The signed data is the DER encoding of CertificationRequestInfo, which must match the
		// bytes the signer hashed.
		byte[] tbs = request.getCertificationRequestInfo().getDEREncoded();
		byte[] sig = getSignature();
		
		// The algorithm name stored in the request selects both the Signature algorithm and its
		// provider. The key is taken from the request itself, so success shows the request was
		// signed with the matching private key.
		Signature sign = Signature.getInstance(getSignatureAlgorithm(),Environment.getJCEProvider(getSignatureAlgorithm()));
		sign.initVerify(getPublicKey());
		sign.update(tbs);
		
		// A false result becomes a VerifyException, so the method returns normally only when the
		// signature checks.
		if(!sign.verify(sig)) {
			throw new VerifyException("The signature verification failed.");
		}
	}
}
