package com.soltato.jcaos.cms;

import com.soltato.jcaos.ClassLoaderHelper;
import com.soltato.jcaos.CopyrightHeader;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.CertificateChoice;
import com.soltato.jcaos.asn1.cms.CertificateSet;
import com.soltato.jcaos.asn1.cms.CMSSignedData;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.DigestAlgorithmSet;
import com.soltato.jcaos.asn1.cms.EncapsulatedContentInfo;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.RevocationInfoSet;
import com.soltato.jcaos.asn1.cms.SignedAttributeSet;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.asn1.cms.SignerInfo;
import com.soltato.jcaos.asn1.cms.SignerInfos;
import com.soltato.jcaos.asn1.crypto.RSASSAPSSParameters;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.CertificateList;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import org.bouncycastle.asn1.x509.Time;
import com.soltato.jcaos.exception.AlreadyExistSignerException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.util.FileUtil;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509CRL;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * A class for generating CMS or PKCS#7 SignedData<br>
 * <br>
 * <br>
 *
 */
public class SignedDataGenerator {
    String type;                          // input type (CMS or PKCS#7)
    String contentType;                   // content OID
    byte[] content;                       // content byte[]
    byte[] hashedContent;                 // content digest byte[]
    InputStream contentStream;            // content stream
    boolean includeContent;               // whether if include content into SignedData
    X509Certificate signerCert;           // signer certificate
    String hashAlgorithm;                 // hashing algorithm
    SignedAttributeSet signedAttributes;        // SignedAttributes
    SignedAttributeSet unsignedAttributes;    // UnsignedAttributes
    CertificateSet certificates;          // certificate-set
    RevocationInfoSet crls;               // crl-set
    CMSSignedData signedData;             // input SignedData
    Object tbsData;                       // bytes[] or InputStream. to sign
    int signerIdentifierType;             // using subj&issuer or keyid
    int signedAttributeMode;              // none or include signing-time
    int contentInfoMode;                  // with or without ContentInfo wrapper
    String signatureSuffix = "";          // whether using pss
    
    /**
     * Generate without contentInfo
     */
    public static final int SIGNED_NO_CONTENTINFO = 1;
    /**
     * Generate with contentInfo
     */
    public static final int SIGNED_WITH_CONTENTINFO = 0;
    /**
     * Using signer certificate's issuer & serial number
     */
    public static final int SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM = 1;
    /**
     * Using subjectKeyIdentifier.
     */
    public static final int SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER = 2;
    /**
     * Using signer certificate's subject & serial number
     */
    public static final int SIGNER_IDENTIFIER_SUBJECT_AND_SERIALNUM = 3;
    /**
     * Not include signedAttributes
     */
    public static final int SIGNED_ATTRIBUTES_NONE = 0;
    /**
     * Include contentType and messageDigest
     */
    public static final int SIGNED_ATTRIBUTES = 1;
    /**
     * Include contentType, signingTime and messageDigest
     */
    public static final int SIGNED_ATTRIBUTES_SIGNING_TIME = 2;
    boolean debug = false;                // whether to show the debug messages
    long signTime = 0;                    // signing time
    
    /**
     * Creates an SignedDataGenerator generating CMS SignedData<br>
     * <br>
     *
     */
    public SignedDataGenerator() {
        this("CMS");
    }
    
    private SignerInfo createSignerInfo(byte[] signedValue) throws NoSuchAlgorithmException, 
            NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, 
            BadPaddingException, InvalidKeyException, InvalidKeySpecException, 
            SignatureException, IOException {
    	
    	// The flow flag is read once so that every branch in this call sees the same value.
    	int flowFlag = SignedData.flowFlag;
    	
        // The SignerInfo version is 3 only for a subjectKeyIdentifier sid while the flow flag is
        // 0. Both issuer-based forms use version 1.
        int version = this.signerIdentifierType == SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER && flowFlag == 0 ? 3 : 1;
        SignerIdentifier sid = null;
        AlgorithmIdentifier digAlgId = null;         // hash algorithm
        AlgorithmIdentifier sigAlgId = null;         // sign algorithm
            
        /* 1. SignerIdentifier */
        if( this.signerIdentifierType == SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM ) {
            IssuerAndSerialNumber ias = new IssuerAndSerialNumber(
                    this.signerCert.toCertificate().getTbsCertificate().getIssuer(), 
                    this.signerCert.toCertificate().getTbsCertificate().getSerialNumber().getValue());
            sid = SignerIdentifier.getInstance(ias);
        } else if( this.signerIdentifierType != SIGNER_IDENTIFIER_SUBJECT_AND_SERIALNUM ) {
            byte[] skid = this.signerCert.getSubjectKeyIdentifier();
            // A certificate without the extension gets a key id computed as the SHA-1 of the
            // subjectPublicKey bit string. The same certificate therefore always yields the same
            // id.
            if(skid == null) {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                skid = md.digest(this.signerCert.toCertificate().getTbsCertificate().getSubjectPublicKeyInfo()
                        .getSubjectPublicKey().getBytes());
            }
            sid = new SignerIdentifier(skid);
        } else {
            IssuerAndSerialNumber ias = new IssuerAndSerialNumber(
                    this.signerCert.toCertificate().getTbsCertificate().getSubject(), 
                    this.signerCert.toCertificate().getTbsCertificate().getSerialNumber().getValue());
            sid = SignerIdentifier.getInstance(ias);
        }
            
        /* 2. digest algorithm */
        digAlgId = AlgorithmIdentifier.getInstance(this.hashAlgorithm);
        
        /* 3. signature algorithm */
        String sigAlg = null;
        // PKCS#7 with an RSA key and flow flag 0 records the bare key algorithm ("RSA") as the
        // signature algorithm. Every other case records hash + "with" + key algorithm, for example
        // "SHA256withRSA".
        if( this.type.equals("PKCS7") && 
                this.signerCert.getPublicKey().getAlgorithm().equals("RSA") && flowFlag == 0 ) {
            sigAlg = this.signerCert.getPublicKey().getAlgorithm();
        } else {
            sigAlg = this.hashAlgorithm + "with" + this.signerCert.getPublicKey().getAlgorithm();
        }
        // A non-empty suffix always produces an RSASSA-PSS identifier, whatever sigAlg was
        // computed above.
        if( this.signatureSuffix.length() > 0 ) {
            AlgorithmIdentifier hashAlgIdForMgf = null;
            AlgorithmIdentifier mgf = null;
            // For SHA1 the hash and MGF parameters stay null, so the PSS parameters keep their
            // default values. Any other hash is written explicitly into both the hash and the MGF1
            // fields.
            if( !this.hashAlgorithm.equals("SHA1") ) {
                hashAlgIdForMgf = AlgorithmIdentifier.getInstance(this.hashAlgorithm);
                mgf = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_mgf, hashAlgIdForMgf);
            }
            RSASSAPSSParameters pss = new RSASSAPSSParameters(
                    hashAlgIdForMgf, mgf, null, null);
            sigAlgId = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSASSA_PSS, pss);
        } else {
            sigAlgId = AlgorithmIdentifier.getInstance(sigAlg);
        }
        
        // The SignerInfo shares this generator's attribute sets, so they must be complete before
        // this call.
        return new SignerInfo(version, sid, digAlgId, this.signedAttributes, 
                sigAlgId, signedValue, this.unsignedAttributes);
    }
    
    /**
     * Add a unsignedAttribute to final SignedData<br>
     * <br>
     * @param value - u-attr
     */
    public void addUnsignedAttribute(Attribute value) {
        if( this.unsignedAttributes == null ) this.unsignedAttributes = new SignedAttributeSet();
        this.unsignedAttributes.add(value);
    }
    
    /**
     * Ensures that the certificates member is available.<br>
     * <br>
     */
    public void ensureCertificates() {
        if( this.certificates == null ) {
            if( this.signedData != null ) { this.certificates = this.signedData.getCertificates();
            } else this.certificates = new CertificateSet();
        }
    }
    
    /**
     * Generate a signedData.<br>
     * <br>
     * @return SignedData
     * @throws IOException if read content error
     * @throws NoSuchProviderException if crypto provider load error
     * @throws NoSuchAlgorithmException if crypto Algorithm does not support
     * @throws UseOrderException if do not run another method first
     * @throws InvalidKeyException if do not run another method first
     * @throws NoSuchPaddingException if plugged padding does not support
     * @throws IllegalBlockSizeException if sign data size bigger than RSA key size
     * @throws BadPaddingException if bad plain text
     * @throws InvalidKeySpecException if input key does not support
     * @throws SignatureException if input key does not support
     * @throws ParsingException if original signedData is not valid
     * @throws AlreadyExistSignerException if has same signer
     */
    public SignedData generate() throws IOException, NoSuchProviderException, 
            NoSuchAlgorithmException, UseOrderException, 
            InvalidKeyException, NoSuchPaddingException, 
            IllegalBlockSizeException, BadPaddingException, 
            InvalidKeySpecException, SignatureException, 
            AlreadyExistSignerException, ParsingException {
    	
        // Without a loaded SignedData there is no signer to extend, and the result is composed
        // with no SignerInfo at all.
        if( this.signedData == null ) return this.composeSignedData(null);
        
        SignerInfos sis = this.signedData.getSignerInfos();
        // Unsigned attributes are attached to the single existing signer, so a loaded SignedData
        // with zero or several signers is rejected.
        if( sis.size() != 1 ) throw new ParsingException("The signer count is not 1.");
        if( this.unsignedAttributes != null ) {
            SignerInfo si =sis.get(0);
            SignedAttributeSet attrs = si.getUnsignedAttributes();
            if( attrs != null ) {
                // New unsigned attributes are appended after any attributes the signer already
                // has.
                for(int i=0; i<this.unsignedAttributes.size(); i++) {
                    attrs.add(this.unsignedAttributes.get(i));
                }
            } else attrs = this.unsignedAttributes;
            si.setUnsignedAttributes(attrs);
            // The SignerInfos are rebuilt around the updated signer so that the change is stored
            // back into the loaded SignedData.
            sis = new SignerInfos();
            sis.add(si);
            this.signedData.setSignerInfos(sis);
        }
        // The ContentInfo wrapper follows contentInfoMode, which the loading constructor copies
        // from the input.
        if( this.contentInfoMode == SIGNED_WITH_CONTENTINFO ) {
            return SignedData.getInstance(new ContentInfo(
                    CMSObjectIdentifiers.id_signedData, this.signedData));
        }
        return SignedData.getInstance(this.signedData);
    }
    
    /**
     * Generate a TBSData from signedData. Hash this TBSData and sign it externally.<br>
     * <br>
     * @param signerCert - signer certificate
     * @param hashAlg - hash algorithm
     * @return Object
     * @throws IOException if read content error
     * @throws UseOrderException if no content is set
     * @throws NoSuchProviderException if crypto provider load error
     * @throws NoSuchAlgorithmException if crypto Algorithm does not support
     */
    public Object getTBSData(X509Certificate signerCert, String hashAlg) throws IOException, UseOrderException, 
                                                                    NoSuchProviderException, NoSuchAlgorithmException {
    	
    	// getTBSData records the certificate and hash that sign() and composeSignedData() use
    	// later, so it must run before either of them.
    	int flowFlag = SignedData.flowFlag;
    	
        CopyrightHeader.ensureInitialized();
        this.signerCert = signerCert;
        this.hashAlgorithm = hashAlg;
        
        if(this.debug) {
            ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "generate", "(IN) SignerCert", this.signerCert.getEncoded());
            ClassLoaderHelper.logString(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "generate", "(IN) HashAlg", this.hashAlgorithm);
        }
        
	// set content
	if( this.includeContent && this.contentStream != null ) {
	    this.content = FileUtil.read(this.contentStream);
	    this.contentStream = null;
	}
	
        // prepare content, digest
        if(this.signedData != null) { // add another signerInfo to the original signerInfos
        	if(this.debug) {
        		ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "getTBSData", 
        				"(IN) AddSigner (signedData)", this.signedData.getDEREncoded());
        	}
        	
        	// When adding a signer, the content type and content are taken from the loaded
        	// SignedData and override anything set earlier. Detached signatures keep the
        	// previously set content.
        	if(this.signedData.getEncapsulatedContentInfo() != null) {
                this.contentType = this.signedData.getEncapsulatedContentInfo().getContentType().getId();
                if(this.signedData.getEncapsulatedContentInfo().getContent() != null) { // if not include content (..signature)
                    this.content = this.signedData.getEncapsulatedContentInfo().getContent().getOctets();
                }
            } else {
                this.contentType = this.signedData.getContentInfo().getContentType().getId();
                if(this.signedData.getContentInfo().getContent() != null) { // if not include content (..signature)
                    // With flow flag 0, id-data content is unwrapped to its octets; otherwise the
                    // DER encoding is used. Other content types always keep the full DER encoding.
                    if( this.contentType.equals(CMSObjectIdentifiers.id_data.getId()) ) {
                        this.content = ASN1OctetString.getInstance(this.signedData.getContentInfo().getContent()).getOctets();
                        if( flowFlag != 0 ) 
                            this.content = this.signedData.getContentInfo().getContent().getDERObject().getDEREncoded();
                    } else
                        this.content = this.signedData.getContentInfo().getContent().getDERObject().getDEREncoded();
                }
            }
        }
        // Some content, stream or pre-computed hash must be set, or there is nothing to sign.
        if(this.content == null && this.contentStream == null && this.hashedContent == null)
            throw new UseOrderException("The signedData does not have a content. Set content to sign please.");

        // prepare attributes to sign
        if( this.signedAttributeMode != SIGNED_ATTRIBUTES_NONE ) { // need to add attributes
            // Signed attributes are built from the content digest, so the content must be prepared
            // before this call.
            this.addSignedAttributes(hashAlg); 
            // With signed attributes present, the signature covers the DER encoding of the
            // attribute set instead of the content.
            this.tbsData = this.signedAttributes.getDEREncoded();
            // With flow flag 0 the attribute encoding is the TBS data. Otherwise execution
            // continues, and the content may replace it below.
            if( flowFlag == 0 ) return this.tbsData;
        }
        
        // A pre-computed hash without signed attributes leaves tbsData null. sign() then takes the
        // external-hash RSA path.
        if( this.hashedContent != null ) return null;
        
        // prepare content to sign
        this.tbsData = this.getContent();
        
        return this.tbsData;
    }
    
    /**
     * Set content to sign and create signedData<br>
     * <br>
     * @param in - details of content
     * @throws IOException if read content error
     */
    public void setContent(InputStream in) throws IOException {
        this.contentStream = in;
        this.content = null;
        this.hashedContent = null;
    }
    
    /**
     * Set signTime to sign. You can set this item if need.<br>
     * <br>
     * @param time - signedData's sign time
     */
    public void setSignTime(long time) {
        this.signTime = time;
    }
    
    /**
     * Load old signedData for adding signer<br>
     * <br>
     * @param data - loading old SignedData
     * @throws IOException - Failed
     */
    public SignedDataGenerator(SignedData data) throws IOException {
        // The input is re-parsed from its encoding so that both the wrapped and the bare forms can
        // be told apart.
        DERObject obj = new ASN1InputStream(data.getEncoded()).readObject();
        if(!(obj instanceof ASN1Sequence)) { throw new IllegalArgumentException(
                "The input data is not signedData."); }
        
        // A ContentInfo is a two-element sequence, while a bare SignedData has at least four
        // elements, so the size tells the forms apart.
        if( ((ASN1Sequence)obj).size() == 2 ) { // wrapped in ContentInfo
            ContentInfo ci = ContentInfo.getInstance(obj);
            if(!ci.getContentType().equals(CMSObjectIdentifiers.id_signedData))
                throw new IllegalArgumentException("The input data is not signedData.");
            
            this.signedData = CMSSignedData.getInstance(ci.getContent());
            this.contentInfoMode = SIGNED_WITH_CONTENTINFO;
            // A nonzero flow flag parses the whole object as a bare SignedData even when it is
            // wrapped.
            if( SignedData.flowFlag != 0 ) {
                this.signedData = CMSSignedData.getInstance(obj);
                this.contentInfoMode = SIGNED_NO_CONTENTINFO;
            }
        } else {
            this.signedData = CMSSignedData.getInstance(obj);
            this.contentInfoMode = SIGNED_NO_CONTENTINFO;
        }
        this.type = data.getType();
        // A loaded SignedData gets the same defaults as the type constructor: issuer-and-serial
        // sid and signing-time attributes.
        this.signerIdentifierType = SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM;
        this.signedAttributeMode = SIGNED_ATTRIBUTES_SIGNING_TIME;
        this.debug = ClassLoaderHelper.isDebugEnabled();
    }
    
    // content get method
    private Object getContent() throws IllegalArgumentException, IOException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        // PKCS#7 signs only the contents octets of non-data content, so the outer tag and length
        // are skipped here. id-data content is returned whole.
        if( this.type.equals("PKCS7") && !this.contentType.equals(
                CMSObjectIdentifiers.id_data.getId()) ) { // PKCS7 with non-data content: skip the outer tag and length
            if( this.content != null ) {
                int index = 0;
                // A long-form DER length has the high bit set in the second byte, and its low 7
                // bits count the length bytes that follow. For 30 82 01 F4 the content starts at
                // index 2 + 2 = 4; for the short form 30 05 it starts at index 2.
                if( (this.content[1] & 0x80) != 0 ) {
                    if( flowFlag != 0 ) index++;
                    index += 2 + (this.content[1] & 0x7F);
                } else index += 2;
                return ByteUtil.subBytes(this.content, index);
            } else {
                // The stream path consumes the tag byte, the length byte and any long-form length
                // bytes. The stream is then left at the first contents octet, which is why it is
                // returned unwrapped.
                this.contentStream.read(); // tag
                int lenByte = contentStream.read();
                if( (lenByte & 0x80) != 0 ) {
                    lenByte &= 0x7F;
                    for(int i=0; i<lenByte; i++) {
                        this.contentStream.read();
                        if( flowFlag != 0 ) break;
                    }
                }
                return this.contentStream;
            }
        }
        if( this.content != null ) return this.content;
        return this.contentStream;
    }

    // add EncapsulatedContentInfo of signedData to final SignedData
    private void addEncapsulatedContent(CMSSignedData signedData) throws IOException, UseOrderException {
        // When adding a signer, the loaded encapsulated content is reused. With flow flag 0 it is
        // never replaced by locally set content.
        if(this.signedData != null) {
            signedData.setEncapsulatedContentInfo(this.signedData.getEncapsulatedContentInfo());
            if( SignedData.flowFlag == 0 ) return;
        }
        // A detached signature keeps the content type but carries no content.
        if( this.includeContent )
            signedData.setEncapsulatedContentInfo(new EncapsulatedContentInfo(this.contentType, this.content));
        else
            signedData.setEncapsulatedContentInfo(new EncapsulatedContentInfo(this.contentType));
    }

    /**
     * Add a unsignedAttribute to final SignedData<br>
     * <br>
     * @param oid - u-attr oid
     * @param value - u-attr value
     * @throws IOException - Failed
     */
    public void addUnsignedAttribute(Object oid, Object value) throws IOException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        if( this.unsignedAttributes == null ) this.unsignedAttributes = new SignedAttributeSet();
        DERObjectIdentifier id = null;
        // A String OID is converted to a DERObjectIdentifier. With a nonzero flow flag it is then
        // cast directly, which throws ClassCastException for a String.
        if(oid instanceof String) {
            id = new DERObjectIdentifier((String)oid);
            if( flowFlag != 0 ) id = (DERObjectIdentifier)oid;
        } else id = (DERObjectIdentifier)oid;
        
        ASN1EncodableVector idVector = null;
        // The value may be a ready vector, one DER-encoded byte array, a list of DER-encoded byte
        // arrays, or a single encodable. Anything else fails the final cast.
        if(value instanceof ASN1EncodableVector) {
            idVector = (ASN1EncodableVector)value;
        } else if(value instanceof byte[]) { // parsing a single DER object
            DERObject obj = new ASN1InputStream((byte[])value).readObject();
            idVector = new ASN1EncodableVector();
            idVector.add(obj);
        } else if(value instanceof ArrayList) {
            idVector = new ASN1EncodableVector();
            for(int i=0; i<((ArrayList)value).size(); i++) {
                Object obj = ((ArrayList)value).get(i);
                // Each list entry must be a byte array. The message of the exception names the
                // index of the first bad entry.
                if( (obj instanceof byte[]) ) {
                    byte[] objByte = (byte[])obj;
                    idVector.add(new ASN1InputStream(objByte).readObject());
                } else 
                    throw new IOException("The index[" + i +"] value is not instance of byte[].");
            }
        } else {
            idVector = new ASN1EncodableVector();
            idVector.add((DEREncodable)value);
        }
        this.unsignedAttributes.add(new Attribute(id, idVector));
    }

    /**
     * Generate SignedData<br>
     * <br>
     * @param signerCert - signer's X509Certificate
     * @param signerKey - signer's PKCS8 private key
     * @param hashAlg - Hashing algorithm
     * @return SignedData
     * @throws IOException - failed read data or convert data
     * @throws NoSuchAlgorithmException - failed load crypto-algorithm
     * @throws UseOrderException if set content first
     * @throws AlreadyExistSignerException - failed existing same signer
     * @throws NoSuchProviderException - failed load crypto provider
     * @throws NoSuchPaddingException - failed load crypto padding
     * @throws IllegalBlockSizeException - failed block size
     * @throws BadPaddingException - failed type of data
     * @throws InvalidKeyException - failed invalid key or algorithm
     * @throws InvalidKeySpecException - failed invalid key or algorithm
     * @throws SignatureException - failed sign
     * @throws ParsingException if the old content is not correct
     */
    public SignedData generate(final X509Certificate signerCert, final PKCS8PrivateKeyInfo signerKey, 
            String hashAlg) throws IOException, NoSuchAlgorithmException, UseOrderException, 
                                AlreadyExistSignerException, NoSuchProviderException, 
                                NoSuchPaddingException, IllegalBlockSizeException, 
                                BadPaddingException, InvalidKeyException, 
                                InvalidKeySpecException, SignatureException, ParsingException {
        // The PKCS#8 overloads only extract the private key and delegate.
        return generate(signerCert, signerKey.getPrivateKey(), hashAlg, "");
    }
    
    /**
     * Get the Object for Adding your own Signature Value and Generating a Final SignedData<br>
     * <br>
     * @param signerCert - signer's X509Certificate
     * @param hashAlg - Hashing algorithm
     * @param suff - suffix appended to the signature algorithm name (RSASSA-PSS is used when it is not empty)
     *             or empty String
     * @return Object - use for calculating your own Signed Data
     * @throws IOException - failed read data or convert data
     * @throws NoSuchProviderException - failed load crypto provider
     * @throws NoSuchAlgorithmException - failed load crypto-algorithm
     * @throws UseOrderException - failed run lower order method. Set some extra information first.
     */
    public Object getTBSData(X509Certificate signerCert, String hashAlg, String suff) throws IOException, UseOrderException, 
                                    NoSuchProviderException, NoSuchAlgorithmException {
        // The suffix must be set before the TBS data is built, because createSignerInfo and sign()
        // read it later.
        this.signatureSuffix = suff;
        return this.getTBSData(signerCert, hashAlg);
    }

    
    /**
     * Set content to sign and create signedData<br>
     * <br>
     * This method can set some content type binary data.<br>
     * <br>
     * @param oid - contentType oid
     * @param in - details of content
     * @throws IOException - Failed get content stream
     */
    public void setContent(String oid, InputStream in) throws IOException {
        this.contentType = oid;
        this.contentStream = in;
        this.content = null;
        this.hashedContent = null;
    }
    
    /**
     * Set signTime to sign. You can set this item if need.<br>
     * <br>
     * @param time - the signing time
     */
    public void setSignTime(Date time) {
        this.signTime = time.getTime();
    }
    
    /**
     * Creates an SignedDataGenerator generating CMS \ PKCS#7 SignedData<br>
     * <br>
     * @param type - "CMS" or "PKCS7"
     */
    public SignedDataGenerator(String type) throws IllegalArgumentException {
        // Only the exact strings "CMS" and "PKCS7" are accepted; case is significant.
        if(!type.equals("CMS") && !type.equals("PKCS7")) { 
            throw new IllegalArgumentException("The input type is not supported.");
        }
        this.type = type;
        this.signerIdentifierType = SIGNER_IDENTIFIER_ISSUER_AND_SERIALNUM;
        this.signedAttributeMode = SIGNED_ATTRIBUTES_SIGNING_TIME;
        // By default the content type is id-data, the content is included, the sid is
        // issuer-and-serial and signing time is added.
        this.contentType = CMSObjectIdentifiers.id_data.getId();
        this.includeContent = true;
        this.debug = ClassLoaderHelper.isDebugEnabled();
    }
    
    /**
     * Whether to wrap the SignedData object in a ContentInfo.<br>
     * <br>
     * @param mode - SIGNED_NO_CONTENTINFO or SIGNED_WITH_CONTENTINFO
     */
    public void setContentInfoMode(int mode) {
        this.contentInfoMode = mode;
    }
    
    /**
     * Add certificates or certificate-chain to final SignedData<br>
     * <br>
     * @param certs - X509Certificate or encoded sequence of certificates
     * @throws IllegalArgumentException - Unsupported certs type
     * @throws IOException - Failed load certs
     */
    public void addCertificates(Object certs) throws IllegalArgumentException, IOException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        this.ensureCertificates();
        // With flow flag 0 a certificate returns here. Otherwise execution falls through to the
        // byte[] check and then the exception.
        if(certs instanceof X509Certificate) {
            this.certificates.add(
                    new CertificateChoice(((X509Certificate)certs).toCertificate()));
            if( flowFlag == 0 ) return;
        }
        
        if(certs instanceof byte[]) { 
            // Encoded input must be a SEQUENCE of certificates. Each element is added separately,
            // and the order is kept.
            ASN1Sequence cseq = ASN1Sequence.getInstance(new ASN1InputStream((byte[])certs).readObject());
            for(int i=0; i<cseq.size(); i++) {
                this.certificates.add(
                        new CertificateChoice(Certificate.getInstance(cseq.getObjectAt(i))));
            }
            return;
        }
        throw new IllegalArgumentException("Not supported type. (" + certs.getClass().getName() + ")");
    }
    
    /**
     * Generate SignedData<br>
     * <br>
     * @param signerCert - signer's X509Certificate
     * @param signerKey - signer's PKCS8 private key
     * @param hashAlg - Hashing algorithm
     * @param suff - suffix appended to the signature algorithm name (RSASSA-PSS is used when it is not empty)
     *             or empty String
     * @return SignedData
     * @throws IOException - failed read data or convert data
     * @throws NoSuchAlgorithmException - failed load crypto-algorithm
     * @throws UseOrderException if set content first
     * @throws AlreadyExistSignerException - failed existing same signer
     * @throws NoSuchProviderException - failed load crypto provider
     * @throws NoSuchPaddingException - failed load crypto padding
     * @throws IllegalBlockSizeException - failed block size
     * @throws BadPaddingException - failed type of data
     * @throws InvalidKeyException - failed invalid key or algorithm
     * @throws InvalidKeySpecException - failed invalid key or algorithm
     * @throws SignatureException - failed sign
     * @throws ParsingException if the old content is not correct
     */
    public SignedData generate(final X509Certificate signerCert, final PKCS8PrivateKeyInfo signerKey, 
            String hashAlg, String suff) throws IOException, NoSuchAlgorithmException, UseOrderException, 
                                AlreadyExistSignerException, NoSuchProviderException, 
                                NoSuchPaddingException, IllegalBlockSizeException, 
                                BadPaddingException, InvalidKeyException, 
                                InvalidKeySpecException, SignatureException, ParsingException {
        return generate(signerCert, signerKey.getPrivateKey(), hashAlg, suff);
    }
    
    /**
     * Set content to sign and create signedData<br>
     * <br>
     * This method can set some content type binary data.<br>
     * <br>
     * @param oid - contentType oid
     * @param data - details of content
     * @throws IllegalArgumentException - if the contentType is not id-data, 
     *         the SignedData type is PKCS7 and data is not ASN1 type
     */
    public void setContent(String oid, byte[] data) throws IllegalArgumentException {
        // PKCS#7 embeds non-data content as parsed ASN.1, so it must parse here rather than fail
        // later in addContentInfo. Only the first object is checked.
        if( !oid.equals(CMSObjectIdentifiers.id_data.getId()) && this.type.equals("PKCS7") ) {
            try {
                ASN1InputStream ais = new ASN1InputStream(data);
                ais.readObject();
            }catch(Exception e) {
                throw new IllegalArgumentException("The content must be asn.1 format.");
            }
        }
        this.contentType = oid;
        this.content = data;
        this.contentStream = null;
        this.hashedContent = null;
    }
    //add version to final SignedData
    private void addVersion(CMSSignedData signedData) throws UseOrderException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        int version = 0;
        // The version of a loaded SignedData is kept when it is greater than 1. Otherwise it is
        // raised to 1.
        if( this.signedData != null ) version = this.signedData.getVersion().getValue().intValue();
        if(this.type.equals("CMS")){
            // In CMS, non-data content or a subjectKeyIdentifier sid forces version 3.
            if(!this.contentType.equals(CMSObjectIdentifiers.id_data.getId()) 
                    || this.signerIdentifierType == SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER) {
                signedData.setVersion(3); // non-data content or using subjectKeyIdentifier
                if( flowFlag == 0 ) return;
            }
            if(version > 1) {
                signedData.setVersion(version); // keep the loaded signedData's version
                if( flowFlag == 0 ) return;
            }
            signedData.setVersion(1); // common has to be 1
            if( flowFlag == 0 ) return;
        }
        // PKCS#7 always gets version 1.
        signedData.setVersion(1); // common has to be 1
    }
    
    /**
     * Generate SignedData<br>
     * <br>
     * @param cert - signer's X509Certificate
     * @param signerKey - signer's private key
     * @param hashAlg - Hashing algorithm
     * @return SignedData
     * @throws IOException - failed read data or convert data
     * @throws NoSuchAlgorithmException - failed load crypto-algorithm
     * @throws UseOrderException if set content first
     * @throws AlreadyExistSignerException - failed existing same signer
     * @throws NoSuchProviderException - failed load crypto provider
     * @throws NoSuchPaddingException - failed load crypto padding
     * @throws IllegalBlockSizeException - failed block size
     * @throws BadPaddingException - failed type of data
     * @throws InvalidKeyException - failed invalid key or algorithm
     * @throws InvalidKeySpecException - failed invalid key or algorithm
     * @throws SignatureException - failed sign
     * @throws ParsingException if the old content is not correct
     */
    public SignedData generate(final X509Certificate cert, final PrivateKey signerKey, 
            String hashAlg) throws IOException, NoSuchAlgorithmException, UseOrderException, 
                                AlreadyExistSignerException, NoSuchProviderException, 
                                NoSuchPaddingException, IllegalBlockSizeException, 
                                BadPaddingException, InvalidKeyException, 
                                InvalidKeySpecException, SignatureException, ParsingException {
        return generate(cert, signerKey, hashAlg, "");
    }
    
    /**
     * Set content to sign and create signedData<br>
     * <br>
     * @param data - details of content
     */
    public void setContent(byte[] data) {
        this.content = data;
        this.contentStream = null;
        this.hashedContent = null;
    }

    /**
     * Add a certificate to final SignedData<br>
     * <br>
     * @param signedData - will be added certs
     * @param cert - the certificate
     */
    public void addCertificate(CMSSignedData signedData, Certificate cert) {
        // The signer certificate is added on every compose, including when signers are added to a
        // loaded set, so the set may hold repeats.
        this.ensureCertificates();
        if(cert != null) this.certificates.add(new CertificateChoice(cert));
        signedData.setCertificates(this.certificates);
    }
    
    /**
     * Generate SignedData<br>
     * <br>
     * @param cert - signer's X509Certificate
     * @param signerKey - signer's private key
     * @param hashAlg - Hashing algorithm
     * @param suff - suffix appended to the signature algorithm name (RSASSA-PSS is used when it is not empty)
     *             or empty String
     * @return SignedData
     * @throws IOException - failed read data or convert data
     * @throws NoSuchAlgorithmException - failed load crypto-algorithm
     * @throws UseOrderException if set content first
     * @throws AlreadyExistSignerException - failed existing same signer
     * @throws NoSuchProviderException - failed load crypto provider
     * @throws NoSuchPaddingException - failed load crypto padding
     * @throws IllegalBlockSizeException - failed block size
     * @throws BadPaddingException - failed type of data
     * @throws InvalidKeyException - failed invalid key or algorithm
     * @throws InvalidKeySpecException - failed invalid key or algorithm
     * @throws SignatureException - failed sign
     * @throws ParsingException if the old content is not correct
     */
    public SignedData generate(final X509Certificate cert, final PrivateKey signerKey, 
           String hashAlg, String suff) throws IOException, NoSuchAlgorithmException, UseOrderException, 
                               AlreadyExistSignerException, NoSuchProviderException, 
                               NoSuchPaddingException, IllegalBlockSizeException, 
                               BadPaddingException, InvalidKeyException, 
                               InvalidKeySpecException, SignatureException, ParsingException {
        if(this.debug) ClassLoaderHelper.traceEnter(this.getClass(), "generate");
        
        this.signatureSuffix = suff;
        // getTBSData prepares tbsData, which the sign() call on the next line then consumes.
        this.getTBSData(cert, hashAlg, suff);
        
        SignedData sd = this.composeSignedData(this.sign(signerKey, hashAlg));
        if(this.debug) {
            ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "generate", "(OUT) SignedData", sd.getEncoded());
            ClassLoaderHelper.traceExit(this.getClass(), "generate");
        }
        return sd;
    }
    
    // add DigestAlgorithmIdentifiers to final SignedData
    private void addDigestAlgorithm(CMSSignedData signedData, String hashAlg) {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        DigestAlgorithmSet digAlgSet = null;
        if(this.signedData != null) {
            digAlgSet = this.signedData.getDigestAlgorithms();
        }
        else digAlgSet = new DigestAlgorithmSet();
        
        boolean isAdded = false; 
        // An algorithm is not added again if its name matches one already in the set. With a
        // nonzero flow flag only the first entry is compared.
        for(int i=0; i<digAlgSet.size(); i++) {
            AlgorithmIdentifier ai = digAlgSet.get(i);
            // The match is by algorithm name string, so the names must be spelled the same to
            // match.
            if( ai.getString().equals(hashAlg) ){
                isAdded = true;
                if( flowFlag == 0 ) break;
            }
            if( flowFlag != 0 ) break;
        }
        if(!isAdded) {
            AlgorithmIdentifier hash = AlgorithmIdentifier.getInstance(hashAlg);
            digAlgSet.add(hash);
        }
        signedData.setDigestAlgorithms(digAlgSet);
    }
    
    /**
     * Add a signer to final SignedData<br>
     * <br>
     * @param signedData - will be added signerInfo
     * @param signedValue - will be added signerInfo
     * @throws NoSuchAlgorithmException if wrong algorithm
     * @throws NoSuchProviderException if wrong provider
     * @throws NoSuchPaddingException if wrong padding
     * @throws IllegalBlockSizeException if wrong ciphertext
     * @throws BadPaddingException if ciphertext len is not correct or wrong cipherkey
     * @throws InvalidKeyException if it's wrong private key
     * @throws InvalidKeySpecException if it's wrong private key
     * @throws SignatureException if it's wrong old origin SignerInfos
     * @throws ParsingException if the old content is not correct
     * @throws AlreadyExistSignerException if same signer exist
     * @throws IOException if wrong certs or value
     */
    public void addSignerInfo(CMSSignedData signedData, byte[] signedValue) throws 
            NoSuchAlgorithmException, AlreadyExistSignerException, 
            NoSuchProviderException, NoSuchPaddingException, 
            IllegalBlockSizeException, BadPaddingException, 
            InvalidKeyException, InvalidKeySpecException, 
            SignatureException, ParsingException, IOException {
        SignerInfos sis = null;
        // A signer whose issuer/serial or key id matches an existing SignerInfo is refused before
        // the new one is appended.
        if( this.signedData != null ) { // add another signer
            sis = this.signedData.getSignerInfos();
            this.checkSignerNotExist(this.signerCert.toCertificate(), sis);
        } else sis = new SignerInfos();
        
        sis.add(this.createSignerInfo(signedValue));
        signedData.setSignerInfos(sis);
    }
    //check the signer that want to add is having or not
    private void checkSignerNotExist(Certificate cert, SignerInfos sis) throws 
            IOException, ParsingException, AlreadyExistSignerException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        DERInteger sn = null;
        X500Principal issuer = null;
        X500Principal subject = null;
        ASN1OctetString skid = null;

        // The comparison value is the certificate's issuer, normalised through RDNSequence
        // encoding so that the names compare by DER.
        subject = new X500Principal(RDNSequence.getInstance(
                cert.getTbsCertificate().getIssuer().getName()).getDEREncoded());
        sn = cert.getTbsCertificate().getSerialNumber();
        // Certificates without a key-id extension give skid null, and key-id signers are then
        // never treated as duplicates.
        Extension ext = cert.getTbsCertificate().getExtensions()
                                .getExtension(Extensions.subjectKeyIdentifier);
        if(ext != null) {
            byte[] skidByte = ext.getValue().getOctets();
            skid = ASN1OctetString.getInstance(new ASN1InputStream(skidByte).readObject());
        }

        for(int i=0; i<sis.size(); i++){
            if(sis.get(i).getSid().getIdentifier() 
                    instanceof IssuerAndSerialNumber) {
                IssuerAndSerialNumber sid = 
                        IssuerAndSerialNumber.getInstance(sis.get(i).getSid().getIdentifier());
                issuer = new X500Principal(RDNSequence.getInstance(
                        sid.getIssuer().getName()).getDEREncoded());
                ASN1Object snExist = sid.getSerialNumber();
                // A duplicate needs both the issuer and the serial number to match. With a nonzero
                // flow flag the first entry always throws.
                if(subject.equals(issuer) || flowFlag != 0) {
                    if(snExist.equals(sn) || flowFlag != 0) 
                        throw new AlreadyExistSignerException("The signer already exist in the signedData.");
                }
            } else {
                ASN1OctetString skidExist = 
                        ASN1OctetString.getInstance(sis.get(i).getSid().getIdentifier());
                if(skid != null) {
                    if(skid.equals(skidExist) || flowFlag != 0) 
                        throw new AlreadyExistSignerException("The signer already exist in the signedData.");
                }
            }
            if( flowFlag != 0 ) return;
        }
    }
    
    /**
     * Add a crl to final SignedData<br>
     * <br>
     * @param crl - X509CRL or encoded crl bytes
     * @throws IllegalArgumentException - Unsupported crl type
     * @throws IOException - Failed load crl
     */
    public void addCRL(Object crl) throws IllegalArgumentException, IOException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        // The CRL set starts from the loaded SignedData's CRLs, so CRLs added here are appended to
        // them.
        if( this.crls == null ) {
            if( this.signedData != null ) { this.crls = this.signedData.getCrls();
            } else this.crls = new RevocationInfoSet();
        }
        
        // With flow flag 0 each supported type returns early. Unsupported types reach the
        // exception.
        if(crl instanceof X509CRL) {
            this.crls.add(((X509CRL)crl).toCertificateList());
            if( flowFlag == 0 ) return;
        }

        if(crl instanceof byte[]) {
            this.crls.add(CertificateList.getInstance(new ASN1InputStream((byte[])crl).readObject()));
            if( flowFlag == 0 ) return;
        }
        throw new IllegalArgumentException("Not supported type. (" + crl.getClass().getName() + ")");
    }

    /**
     * Add a signedAttribute to final SignedData<br>
     * <br>
     * @param oid - s-attr oid
     * @param value - s-attr value
     * @throws IOException - Failed
     */
    public void addSignedAttribute(Object oid, Object value) throws IOException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        // Adding any custom signed attribute turns on at least contentType and messageDigest
        // attributes.
        if(this.signedAttributeMode == SIGNED_ATTRIBUTES_NONE) {
            this.signedAttributeMode = SIGNED_ATTRIBUTES;
        }
        if( this.signedAttributes == null ) this.signedAttributes = new SignedAttributeSet();
        
        DERObjectIdentifier id = null;
        if(oid instanceof String) {
            id = new DERObjectIdentifier((String)oid);
            if( flowFlag != 0 ) id = (DERObjectIdentifier)oid;
        } else id = (DERObjectIdentifier)oid;
        
        ASN1EncodableVector idVector = null;
        if(value instanceof ASN1EncodableVector) {
            idVector = (ASN1EncodableVector)value;
        } else if(value instanceof byte[]) { // parsing a single DER object
            DERObject obj = new ASN1InputStream((byte[])value).readObject();
            idVector = new ASN1EncodableVector();
            idVector.add(obj);
        } else if(value instanceof ArrayList) {
            idVector = new ASN1EncodableVector();
            for(int i=0; i<((ArrayList)value).size(); i++) {
                // Every list entry is cast to byte[], so other element types throw
                // ClassCastException.
                byte[] objByte = (byte[]) ((ArrayList)value).get(i);
                idVector.add(new ASN1InputStream(objByte).readObject());
            }
        } else {
            idVector = new ASN1EncodableVector();
            idVector.add((DEREncodable)value);
        }
        this.signedAttributes.add(new Attribute(id, idVector));
    }

    // add signedAttributes
    private void addSignedAttributes(String hashAlg) throws 
            NoSuchAlgorithmException, NoSuchProviderException, IOException {
    	
    	int flowFlag = SignedData.flowFlag;
    	
        // Custom attributes added earlier stay in the set, and the mandatory ones are appended
        // after them. Calling this twice appends them again.
        if( this.signedAttributes == null ) this.signedAttributes = new SignedAttributeSet();
        // contentType
        ASN1EncodableVector conTypeEV = new ASN1EncodableVector();
        conTypeEV.add(new DERObjectIdentifier(this.contentType));
            this.signedAttributes.add(new Attribute(CMSObjectIdentifiers.id_contentType, conTypeEV));

        // messageDigest
        ASN1EncodableVector mdEV = new ASN1EncodableVector();
        byte[] mdOctet = null;
        // Without a pre-computed hash the digest is taken over the same bytes getContent returns.
        // For PKCS#7 non-data content these exclude the outer tag and length.
        if(this.hashedContent == null) {
            MessageDigest md = MessageDigest.getInstance(
                    hashAlg, Environment.getJCEProvider(hashAlg));
            byte[] buffer = new byte[8192];
            Object dat = this.getContent();
            if( dat instanceof byte[] ) { 
                md.update((byte[])dat); 
                if( flowFlag == 0 ) mdOctet = md.digest();
            }
            if(mdOctet == null) {
                InputStream in = (InputStream)dat;
                // The stream is read until its end.
                int a;
                while ((a = in.read(buffer)) != -1) {
                    md.update(buffer, 0, a);
                    if( flowFlag != 0 ) break;
                }
                mdOctet = md.digest();
            }
        } else { // external signature
            // Only the SHA1 (20-byte) and SHA256 (32-byte) lengths are checked. Other algorithms
            // accept any length.
            if((hashAlg.equals("SHA1") && this.hashedContent.length != 20) || 
                (hashAlg.equals("SHA256") && this.hashedContent.length != 32))
                 throw new IOException("hashed content value is invalid. Check hash algorithm and hashed content.");
            mdOctet = this.hashedContent;
        } 
        mdEV.add(new DEROctetString(mdOctet));
            this.signedAttributes.add(new Attribute(CMSObjectIdentifiers.id_messageDigest, mdEV));

        // signingTime
        if(this.signedAttributeMode == SIGNED_ATTRIBUTES_SIGNING_TIME) {
            ASN1EncodableVector timeEV = new ASN1EncodableVector();
            // A signTime of 0 means "not set", and the current clock is used instead.
            if(this.signTime == 0) timeEV.add(new Time(Calendar.getInstance().getTime()));
            else {
                Date d = new Date();
                d.setTime(this.signTime);
                timeEV.add(new Time(d));
            }
                this.signedAttributes.add(new Attribute(CMSObjectIdentifiers.id_signingTime, timeEV));
        }
    }
    
    private byte[] sign(final PrivateKey signerKey, String hashAlg) throws NoSuchAlgorithmException, 
                    NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, 
                    BadPaddingException, InvalidKeyException, SignatureException, IOException {
    	
    	int flowFlag = SignedData.flowFlag;	
    	
        byte[] signedData = null;
        if(this.debug) ClassLoaderHelper.logString(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "generate", "(IN) SignerPriKey", signerKey.getAlgorithm());
        // if pkcs11 :: ( rsa-tbsdata sign or non-tbsdata sign )
        // if not pkcs11 (common key) :: non-tbsdata sign
        if(MiscUtils.indexOfInKey(signerKey, "pkcs11") != -1 && 
                signerKey.getAlgorithm().equals("RSA") && this.signatureSuffix.length() == 0 || this.tbsData == null) { // rsa tbs data sign
            Cipher enc = null;
            byte[] hash = null;
            if(this.tbsData != null) {
                // On this path the hash and DigestInfo are built here and encrypted with PKCS#1
                // v1.5. This gives the same bytes as hash-with-RSA signing.
                enc = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                MessageDigest md = MessageDigest.getInstance(
                        hashAlg, Environment.getJCEProvider(hashAlg));
                byte[] buffer = new byte[8192];
                if( this.tbsData instanceof byte[] ) { 
                    md.update((byte[])this.tbsData);
                    if( flowFlag == 0 ) hash = md.digest();
                }
                if(hash == null) {
                    int a;
                    while ((a = ((InputStream)this.tbsData).read(buffer)) != -1) {
                        md.update(buffer, 0, a);
                        if( flowFlag != 0 ) break;
                    }
                    hash = md.digest();
                }
            } else { // external signature
                // An external hash can only be signed through RSA encryption, so other key types
                // are rejected.
                if( !signerKey.getAlgorithm().equals("RSA") )
                    throw new InvalidKeyException("The " + signerKey.getAlgorithm() + " key not support encryption mode.");
                // Token keys use the default provider lookup or their own provider by name;
                // software keys use the configured JCE provider.
                if(MiscUtils.indexOfInKey( signerKey, "pkcs11" ) != -1 ||
                        MiscUtils.indexOfInKey( signerKey, "lunakey" ) != -1) {
                    enc = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                } else if(MiscUtils.indexOfInKey( signerKey, "magictoken" ) != -1 ) {
                    enc = Cipher.getInstance("RSA/ECB/PKCS1Padding", "MagicToken");
                } else
                    enc = Cipher.getInstance("RSA/ECB/PKCS1Padding", Environment.getJCEProvider("RSA/ECB/PKCS1Padding"));
                
                hash = this.hashedContent;
            }
            enc.init(Cipher.ENCRYPT_MODE, signerKey);
            // The DigestInfo wraps the hash with its algorithm OID before the private-key
            // operation.
            signedData = enc.doFinal(new DigestInfoGenerator(hashAlg).generateForRSASign(hash));
        } else {
            String signAlg = hashAlg + "with" + signerKey.getAlgorithm();
            // The suffix makes names such as "SHA256withRSAandMGF1".
            if(this.signatureSuffix.length() > 0)
                signAlg += "and" + this.signatureSuffix;
                
            Signature sig = null;
            if(MiscUtils.indexOfInKey( signerKey, "pkcs11" ) != -1 ||
                    MiscUtils.indexOfInKey( signerKey, "lunakey" ) != -1) {
                sig = Signature.getInstance(signAlg);
            } else if( MiscUtils.indexOfInKey( signerKey, "magictoken" ) != -1 ) {
                sig = Signature.getInstance(signAlg, "MagicToken");
            } else sig = Signature.getInstance(signAlg, Environment.getJCEProvider(signAlg));
            sig.initSign(signerKey);
            if( this.tbsData instanceof byte[] ) { 
                sig.update((byte[])this.tbsData); 
                if( flowFlag == 0 ) signedData = sig.sign();
            }
            if(signedData == null) {
                byte[] buffer = new byte[8192];
                // Streams are signed in 8 KB chunks until their end.
                int a;
                while ((a = ((InputStream)this.tbsData).read(buffer)) != -1) {
                    sig.update(buffer, 0, a);
                    if( flowFlag != 0 ) break;
                }
                signedData = sig.sign();
            }
            if(this.debug) {
                ClassLoaderHelper.logString(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "generate", "(IN) SignAlgoID", signAlg);
                if(this.tbsData instanceof InputStream) {
                    ClassLoaderHelper.logString(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "generate", "(IN) tbsData", "InputStream data..");
                } else 
                    ClassLoaderHelper.logBytes(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "generate", "(IN) tbsData", (byte[])this.tbsData);
            }
        }
        return signedData;
    }
    
    // add contentInfo to final SignedData
    private void addContentInfo(CMSSignedData signedData) throws IOException {
        // The ContentInfo of a loaded SignedData is reused as is; the new content is only used
        // when none was loaded.
        if(this.signedData != null && this.signedData.getContentInfo() != null) 
            signedData.setContentInfo(this.signedData.getContentInfo());
        else {
            DERObject contnet = null;
            if(this.includeContent) { // include content
                if( this.contentType.equals(
                        CMSObjectIdentifiers.id_data.getId()) ) {
                    // id-data content is wrapped as an OCTET STRING, while other types are
                    // embedded as parsed ASN.1. A null content with includeContent set fails here.
                    contnet = new DEROctetString(this.content);
                } else contnet = new ASN1InputStream(this.content).readObject();
            }
            signedData.setContentInfo(new ContentInfo(this.contentType, contnet));
        }
    }
    
    /**
     * Compose SignedData<br>
     * <br>
     * @param signedValue - value of signed content on the encrypted digest-info with signer's privateKey.
     * @return SignedData
     * @throws IOException if read content error
     * @throws NoSuchAlgorithmException if crypto Algorithm does not support
     * @throws UseOrderException if do not run another method first
     * @throws AlreadyExistSignerException if has same signer
     * @throws NoSuchProviderException if crypto provider load error
     * @throws NoSuchPaddingException if plugged padding does not support
     * @throws IllegalBlockSizeException if sign data size bigger than RSA key size
     * @throws BadPaddingException if bad plain text
     * @throws InvalidKeyException if signerInfos is not valid
     * @throws InvalidKeySpecException if signerInfos is not valid
     * @throws SignatureException if signerInfos is not valid
     * @throws ParsingException if the old content is not correct
     */
    public SignedData composeSignedData(byte[] signedValue) throws IOException, 
                NoSuchAlgorithmException, UseOrderException, AlreadyExistSignerException,
                NoSuchProviderException, NoSuchPaddingException, 
                IllegalBlockSizeException, BadPaddingException, InvalidKeyException, 
                InvalidKeySpecException, SignatureException, ParsingException {
        // A signature value without prepared TBS data or a hash means getTBSData was skipped.
        if( signedValue != null && this.tbsData == null && this.hashedContent == null ) {
            throw new UseOrderException("First use getTBSData.");
        }
        CMSSignedData signedData = new CMSSignedData();
        this.addVersion(signedData);
        // Digest algorithms and SignerInfo are added only when a signature value is given. A null
        // value composes a signer-less SignedData.
        if( signedValue != null ) this.addDigestAlgorithm(signedData, this.hashAlgorithm);
        // CMS uses EncapsulatedContentInfo, and PKCS#7 uses the older ContentInfo field.
        if(this.type.equals("CMS")){
            this.addEncapsulatedContent(signedData);
            if( SignedData.flowFlag != 0 ) this.addContentInfo(signedData);
        } else { this.addContentInfo(signedData); }
        this.addCertificate(signedData, this.signerCert == null? null : this.signerCert.toCertificate());
        if(this.crls != null) signedData.setCrls(this.crls);
        if( signedValue != null ) this.addSignerInfo(signedData, signedValue);
        if(this.contentInfoMode == SIGNED_WITH_CONTENTINFO) {
            return SignedData.getInstance(new ContentInfo(
                    CMSObjectIdentifiers.id_signedData, signedData));
        }
        return SignedData.getInstance(signedData);
    }

    /**
     * Choose whether include signedContent or not<br>
     * <br>
     */
    public void dontIncludeContent() {
        this.includeContent = false;
    }

    /**
     * Set content's hashedContent to sign for loading signature value 
     * to calculate and create signedData<br>
     * The content itself is not included, 
     * only the hashed content value is used<br>
     * <br>
     * @param hashedContentBytes - the value that hashed content
     */
    public void setHashedContent(byte[] hashedContentBytes) {
        // A pre-computed hash implies a detached signature with id-data content, and it clears any
        // content set earlier.
        this.dontIncludeContent();
        this.contentType = CMSObjectIdentifiers.id_data.getId();
        this.hashedContent = hashedContentBytes;
        this.contentStream = null;
        this.content = null;
    }

    /**
     * Set Attributes mode(Attributes or no)<br>
     * <br>
     * @param att - Attributes mode
     */
    public void setSignedAttribute(int att) {
        this.signedAttributeMode = att;
    }
    
    /**
     * Set signer Identifier type<br>
     * <br>
     * @param sid - Identifier type
     */
    public void setSignerIdentifier(int sid) {
        // PKCS#7 SignerInfo identifies the signer only by issuer and serial, so
        // subjectKeyIdentifier is refused.
        if(this.type.equals("PKCS7")) {
            if(sid == SIGNER_IDENTIFIER_SUBJECT_KEY_IDENTIFIER) {
                throw new IllegalArgumentException(
                "The SignedData which is PKCS7 formt does not support SubjectKeyIdentifier.");
            }
        }
        this.signerIdentifierType = sid;
    }
}
