package com.soltato.jcaos.cms;

import com.soltato.jcaos.ClassLoaderHelper;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.CertificateChoice;
import com.soltato.jcaos.asn1.cms.CertificateSet;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.DigestAlgorithmSet;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.IssuerSerialId;
import com.soltato.jcaos.asn1.cms.RecipientIdentifier;
import com.soltato.jcaos.asn1.cms.RecipientInfos;
import com.soltato.jcaos.asn1.cms.SignedAndEnvelopedDataStructure;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.asn1.cms.SignerInfo;
import com.soltato.jcaos.asn1.cms.SignerInfos;
import com.soltato.jcaos.asn1.crypto.RSASSAPSSParameters;
import com.soltato.jcaos.asn1.crypto.RSAESOAEPParams;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.FileUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class generates SignedAndEnvelopedData message.
 *
 * 입력 설정
 *
 * (IN) RecipientCert, 'X509Certificate.getEncoded()'
 * (IN) Padding, 'java.lang.String'
 * (IN) Signer Cert, 'X509Certificate.getEncoded()'
 * (IN) Hash Alg, 'java.lang.String'
 * (IN) Rec count, 'java.lang.String'
 * (IN) Content, byte[]
 *
 *
 * 내부 처리
 *
 * Symmetric algo, java.lang.String
 * Symmetric iv, byte[]
 * CipherAlg, java.lang.String
 *
 *
 * 출력 결과
 *
 * (OUT) EnvelopedData
 */
public class SignedAndEnvelopedDataGenerator {

    public static final int SIGNANDENV_WITH_CONTENTINFO = 1;
    public static final int SIGNANDENV_NO_CONTENTINFO = 2;

    int options = 1;
    SignedAndEnvelopedDataStructure signedData;
    Key secretKey;
    AlgorithmParameterSpec parameterSpec;
    byte[] content;
    DERObjectIdentifier contentType;
    String cipherTransformation;
    int keySize;
    RecipientInfos recipientInfos;
    boolean debugEnabled;

    static Class ivSpecClass;

    String andAlgorithm = "";

    /**
     *  Creates a new instance of SignedAndEnvelopedDataGenerator
     */
    public SignedAndEnvelopedDataGenerator() {
        // SEED with the algorithm's default key size is used when no algorithm is given.
        this("SEED");
        options = SIGNANDENV_WITH_CONTENTINFO;
        debugEnabled = ClassLoaderHelper.isDebugEnabled();
    }

    /**
     * Creates a new instance of SignedAndEnvelopedDataGenerator.
     * In this constructor, you select the symmetric algorithm which
     * will be used to encrypt and decrypt the SignedAndEnvelopedData
     * packet.
     *
     * @param symmetricAlgorithm symmetric algorithm
     */
    public SignedAndEnvelopedDataGenerator(String symmetricAlgorithm) {
        this(symmetricAlgorithm, 0);
    }

    /**
     * Creates a new instance of SignedAndEnvelopedDataGenerator.
     * In this constructor, you select the symmetric algorithm which
     * will be used to encrypt and decrypt the SignedAndEnvelopedData
     * packet.
     * If keysize is 0, the keysize is determined by each algorithm.
     *
     * @param symmetricAlgorithm symmetric algorithm
     * @param keysize key size
     */
    public SignedAndEnvelopedDataGenerator(String symmetricAlgorithm,
            int keysize) {
        debugEnabled = false;
        // "3DES" maps to the JCE name DESede unless SignedData.controlFlag is nonzero. Every other
        // name is used directly with CBC and PKCS5 padding.
        if (symmetricAlgorithm.equals("3DES")) {
            cipherTransformation = "DESede/CBC/PKCS5Padding";
            if (SignedData.controlFlag != 0) cipherTransformation =
                    symmetricAlgorithm.concat("/CBC/PKCS5Padding");
        } else {
            cipherTransformation = symmetricAlgorithm.concat("/CBC/PKCS5Padding");
        }

        keySize = keysize;
        contentType = CMSObjectIdentifiers.id_data;
        recipientInfos = new RecipientInfos();
        options = SIGNANDENV_WITH_CONTENTINFO;
        debugEnabled = ClassLoaderHelper.isDebugEnabled();
    }

    /**
     * Sets the option of the generated message, replacing the previous one.
     *
     * @param option option
     */
    public void addOption(int option) {
        // Assignment, not a bitwise OR, so only the last option set takes effect.
        options = option;
    }

    /**
     * Builds a SignerInfos holding a single signer.
     */
    private SignerInfos createSignerInfos(Certificate cert, PrivateKey priKey,
            String digestAlg) throws NoSuchAlgorithmException,
            NoSuchProviderException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            InvalidKeyException, java.security.SignatureException, ParsingException,
            BadPaddingException, IOException {
        SignerInfos result = new SignerInfos();
        result.add(createSignerInfo(cert, priKey, digestAlg));
        return result;
    }

    /**
     * Signs the content, encrypts the signature with the content key, and records the digest and
     * signature algorithms.
     */
    private SignerInfo createSignerInfo(Certificate cert, PrivateKey priKey,
            String digestAlg) throws NoSuchProviderException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            InvalidKeyException, java.security.SignatureException,
            BadPaddingException, IOException {
        byte[] signatureValue;
        String sigAlg;
        IssuerAndSerialNumber certId;

        certId = new IssuerAndSerialNumber(cert.getTbsCertificate().getIssuer(),
                cert.getTbsCertificate().getSerialNumber().getValue());

        AlgorithmIdentifier dgalgID = AlgorithmIdentifier.getInstance(digestAlg);

        // With an RSA key and SignedData.controlFlag at 0, sigAlg starts as the bare "RSA". The
        // non-PKCS#11 branch below overwrites it with "<digest>with<key>". Only the PKCS#11 RSA
        // path keeps "RSA", and that value reaches the digest-encryption identifier at the end.
        if (priKey.getAlgorithm().equals("RSA") && SignedData.controlFlag == 0) {
            sigAlg = priKey.getAlgorithm();
        } else {
            sigAlg = digestAlg + "with" + priKey.getAlgorithm();
        }

        // For PKCS#11 RSA keys the signature is built by hand. The content is hashed, wrapped in a
        // DigestInfo, and encrypted with the private key under PKCS#1 padding. This yields the
        // same bytes as a PKCS#1 v1.5 signature without needing a Signature implementation on the
        // token.
        if ((MiscUtils.indexOfInKey(priKey, "pkcs11") != -1) &&
                (priKey.getAlgorithm().equals("RSA"))) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, priKey);

            MessageDigest md = MessageDigest.getInstance(digestAlg);
            md.update(content);
            byte[] digest = md.digest();
            byte[] digestInfo = (new DigestInfoGenerator(digestAlg)).
                    generateForRSASign(digest);

            signatureValue = rsa.doFinal(digestInfo);
        } else {
            sigAlg = digestAlg + "with" + priKey.getAlgorithm();

            String DEP;
            Signature sig = null;
            if ((MiscUtils.indexOfInKey(priKey, "pkcs11") != -1) ||
                (MiscUtils.indexOfInKey(priKey, "lunakey") != -1)) {
                sig = Signature.getInstance(sigAlg);
            } else {
                if (MiscUtils.indexOfInKey(priKey, "magictoken") != -1) {
                    DEP = "MagicToken";
                } else {
                    // A non-empty andAlgorithm extends the name, for example "SHA256withRSA" plus
                    // "and" plus the suffix. The provider is then looked up for that full name.
                    // PKCS#11, Luna and MagicToken keys never get the suffix.
                    if (andAlgorithm.length() > 0)
                        sigAlg += "and" + andAlgorithm;

                    DEP = Environment.getJCEProvider(sigAlg);
                }
                sig = Signature.getInstance(sigAlg, DEP);
            }

            sig.initSign(priKey);
            sig.update(content);
            signatureValue = sig.sign();
        }

        Cipher cipher =
                Cipher.getInstance(cipherTransformation,
                                   Environment.getJCEProvider(cipherTransformation));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);
        // The signature value is encrypted under the content key and IV before it is stored in the
        // SignerInfo.
        byte[] enSignatureValue = cipher.doFinal(signatureValue);

        AlgorithmIdentifier dsAlgId;
        // A non-empty andAlgorithm marks the signature as RSASSA-PSS. For SHA1 both hash and
        // mask-generation parameters stay null, leaving the defaults of the parameter structure.
        // For other digests both name that digest.
        if (andAlgorithm.length() > 0) {
            AlgorithmIdentifier hashAlg = null;
            AlgorithmIdentifier maskGenAlg = null;

            if (!digestAlg.equals("SHA1")) {
                hashAlg = AlgorithmIdentifier.getInstance(digestAlg);

                maskGenAlg = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.
                        id_mgf, AlgorithmIdentifier.getInstance(digestAlg)
                        .getDERObject());
            }

            dsAlgId = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSASSA_PSS,
                                              new RSASSAPSSParameters(hashAlg,
                    maskGenAlg, null, null));
        } else {
            dsAlgId = AlgorithmIdentifier.getInstance(sigAlg);
        }

        // Version 1 SignerInfo, identified by the signer's issuer and serial number.
        return new SignerInfo(1, SignerIdentifier.getInstance(certId), dgalgID, dsAlgId, enSignatureValue);
    }

    /**
     *  This method adds the RecipientInfo object to the SignedAndEnvelopedData packet.
     *  The one SignedAndEnvelopedData packet can contain several RecipientInfos.
     * Symmetric key will be encrypted by each recipient's public key.
     * PKCSV1_5Padding is used as asymmetric algorith padding, as default.
     * 
     * @param certificate recipient's certificate
     * @throws java.io.IOException IO error
     * @throws javax.crypto.NoSuchPaddingException invalid padding
     * @throws java.security.NoSuchAlgorithmException invalid algorithm
     * @throws com.soltato.jcaos.exception.NoSuchModeException invalid mode
     * @throws java.security.InvalidKeyException invalid key
     * @throws javax.crypto.BadPaddingException bad padding
     * @throws java.security.spec.InvalidKeySpecException invalid key spec
     * @throws java.security.NoSuchProviderException invalid provider
     * @throws javax.crypto.IllegalBlockSizeException illegal block
     * @throws java.security.spec.InvalidParameterSpecException invalid param
     */
    public void addRecipient(X509Certificate certificate) throws
            java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            NoSuchPaddingException, javax.crypto.BadPaddingException,
            java.security.spec.InvalidKeySpecException,
            java.security.NoSuchProviderException,
            javax.crypto.IllegalBlockSizeException,
            java.security.spec.InvalidParameterSpecException, IOException,
            NoSuchModeException {
        addRecipient(certificate, "PKCSV1_5Padding");
    }

    /**
     * This method adds the RecipientInfo object to the SignedAndEnvelopedData packet.
     * The one SignedAndEnvelopedData packet can contain several RecipientInfos.
     * Symmetric key will be encrypted by each recipient's public key.
     * Paddings other than OAEP ones are replaced by PKCSV1_5Padding.
     * @param certificate recipient's certificate
     * @param asymmetricAlgorithmPadding asymmetric algorithm padding
     * @throws java.io.IOException IO error
     * @throws javax.crypto.NoSuchPaddingException invalid padding
     * @throws java.security.NoSuchAlgorithmException invalid algorithm
     * @throws com.soltato.jcaos.exception.NoSuchModeException invalid mode
     * @throws java.security.InvalidKeyException invalid key
     * @throws javax.crypto.BadPaddingException bad padding
     * @throws java.security.spec.InvalidKeySpecException invalid key spec
     * @throws java.security.NoSuchProviderException invalid provider
     * @throws javax.crypto.IllegalBlockSizeException illegal block
     * @throws java.security.spec.InvalidParameterSpecException invalid param
     */
    public void addRecipient(X509Certificate certificate,
            String asymmetricAlgorithmPadding) throws java.io.IOException,
            java.security.NoSuchAlgorithmException,
            NoSuchPaddingException, NoSuchModeException,
            javax.crypto.BadPaddingException,
            java.security.InvalidKeyException,
            java.security.spec.InvalidKeySpecException,
            java.security.NoSuchProviderException,
            javax.crypto.IllegalBlockSizeException,
            java.security.spec.InvalidParameterSpecException {
        if (debugEnabled) {
            ClassLoaderHelper.enter(getClass(), "addRecipient");
            ClassLoaderHelper.logBytes(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "addRecipient",
                                "(IN) RecipientCert", certificate.getEncoded());
            ClassLoaderHelper.logString(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "addRecipient",
                                "(IN) Padding", asymmetricAlgorithmPadding);
        }
        Certificate cert =
                Certificate.getInstance((new ASN1InputStream(certificate.
                getEncoded())).readObject());

        Cipher cipher;
        AlgorithmIdentifier keyEncID;
        SignerIdentifier signerId;

        signerId = SignerIdentifier.getInstance(new IssuerAndSerialNumber(cert.getTbsCertificate().getIssuer(),
                cert.getTbsCertificate().getSerialNumber().getValue()));

        keyEncID = AlgorithmIdentifier.getInstance(cert.getTbsCertificate().
                getSubjectPublicKeyInfo().getAlgorithm());

        // Key transport supports only RSA. Any other public key algorithm in the certificate is
        // rejected before a content key is generated.
        if (!(keyEncID.getString()).equals("RSA")) {
            throw new NoSuchAlgorithmException(
                    "Only RSA algorithm supported for key encryption." );
        }

        String upperPadding = asymmetricAlgorithmPadding.toUpperCase();

        String rsaTransformation;
        String OaepDigest;
        // Only paddings starting with "OAEP" keep an OAEP key-encryption identifier. Everything
        // else falls through to PKCSV1_5Padding.
        if (upperPadding.indexOf("OAEP") == 0) {
            // The plain "OAEPPADDING" carries no digest name. With SignedData.controlFlag at 0 the
            // digest follows the recipient certificate's signature algorithm: SHA256 when that
            // starts with "SHA256", otherwise SHA1.
            if (upperPadding.equals("OAEPPADDING")) {
                if (certificate.getSigAlgName().startsWith("SHA256") && SignedData.controlFlag == 0) {
                    OaepDigest = "SHA256";
                    asymmetricAlgorithmPadding = "OAEPWithSHA256AndMGF1Padding";
                } else {
                    if (SignedData.controlFlag == 0) {
                        OaepDigest = "SHA1";
                    } else {
                        OaepDigest = upperPadding.substring(
                            upperPadding.indexOf("SHA"),
                                upperPadding.indexOf("AND"));
                    }
                }
            } else {
                // The digest is cut out between "SHA" and "AND". For example,
                // "OAEPWITHSHA256ANDMGF1PADDING" yields "SHA256". The padding string must contain
                // both markers in that order, or substring throws.
                OaepDigest = upperPadding.substring(
                    upperPadding.indexOf("SHA"),
                        upperPadding.indexOf("AND"));
            }

            AlgorithmIdentifier hashAlg = null;
            AlgorithmIdentifier maskGenAlg = null;

            // For SHA1 the hash and mask-generation parameters are left null, so the encoded OAEP
            // parameters take their default values.
            if (!OaepDigest.equals("SHA1")) {
                hashAlg = AlgorithmIdentifier.getInstance(OaepDigest);

                maskGenAlg = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.
                        id_mgf, AlgorithmIdentifier.getInstance(OaepDigest).
                        getDERObject());
            }

            keyEncID = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSAES_OAEP,
                                               new RSAESOAEPParams(hashAlg,
                    maskGenAlg, null));

            // With a nonzero SignedData.controlFlag the identifier still says OAEP, but the key is
            // actually wrapped with PKCS#1 v1.5 padding. With the flag at 0 the OAEP padding name
            // is passed through with the "NONE" mode.
            if (SignedData.controlFlag != 0) {
                asymmetricAlgorithmPadding = "PKCSV1_5Padding";
                rsaTransformation = "RSA/ECB/" + asymmetricAlgorithmPadding;
            } else {
                rsaTransformation = "RSA/NONE/" + asymmetricAlgorithmPadding;
            }
        } else {
            asymmetricAlgorithmPadding = "PKCSV1_5Padding";
            rsaTransformation = "RSA/ECB/" + asymmetricAlgorithmPadding;
        }

        // The key is created only once and is shared by every recipient. All RecipientInfos
        // therefore wrap the same content key. A key set earlier through setSecretKey is used as
        // is.
        generateSymmetricKey();

        if (debugEnabled) {
            ClassLoaderHelper.logString(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "addRecipient",
                "Symmetric algo", secretKey.getAlgorithm());
            ClassLoaderHelper.logBytes(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "addRecipient",
                "Symmetric iv", ( (IvParameterSpec) parameterSpec).getIV());
        }

        cipher = Cipher.getInstance(rsaTransformation, Environment.getJCEProvider(rsaTransformation));
        cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());

        // The cast requires the content key to be a SecretKeySpec. A key passed to setSecretKey of
        // another class fails here.
        byte[] encrypted_key = cipher.doFinal(((SecretKeySpec) secretKey).
                                              getEncoded());
        if (debugEnabled) ClassLoaderHelper.logString(ClassLoaderHelper.DEBUG_LEVEL, getClass(),
                                              "addRecipient", "CipherAlg",
                                              rsaTransformation);

        // Version 0 recipient entry, identified by the recipient certificate's issuer and serial
        // number.
        RecipientIdentifier recId =
                new RecipientIdentifier(new IssuerSerialId(0,
                signerId,
                keyEncID,
                encrypted_key));
        recipientInfos.add(recId);

        if (debugEnabled)
            ClassLoaderHelper.exit(getClass(), "addRecipient");
    }

    /**
     * The certificate set holds only the signer certificate passed in.
     */
    private CertificateSet createRecipientInfoSet(Certificate clientCert) {
        CertificateSet result = new CertificateSet();
        result.add(new CertificateChoice(clientCert));
        return result;
    }

    /**
     * generate SignedAndEnvelopedData message.
     *
     * @param signCert signer certificate
     * @param signPriKey signer private key
     * @param digestDefaultAlgorithm digest algorithm
     * @return SignedAndEnvelopedData message
     * @throws com.soltato.jcaos.exception.UseOrderException addRecipient or setContent was not called
     * @throws javax.crypto.NoSuchPaddingException invalid padding
     * @throws java.security.NoSuchAlgorithmException invalid algorithm
     * @throws com.soltato.jcaos.exception.NoSuchModeException invalid mode
     * @throws java.security.InvalidKeyException invalid key
     * @throws javax.crypto.BadPaddingException bad padding
     * @throws java.security.NoSuchProviderException invalid provider
     * @throws javax.crypto.IllegalBlockSizeException illegal block size
     * @throws java.security.InvalidAlgorithmParameterException invalid param
     * @throws java.security.SignatureException signature error
     * @throws com.soltato.jcaos.exception.ParsingException parsing error
     * @throws java.io.IOException IO error
     */
    public SignedAndEnvelopedData generate(X509Certificate signCert,
            PKCS8PrivateKeyInfo signPriKey,
            String digestDefaultAlgorithm) throws UseOrderException,
            NoSuchPaddingException,
            NoSuchAlgorithmException,
            NoSuchModeException,
            java.security.InvalidKeyException,
            javax.crypto.BadPaddingException,
            java.security.NoSuchProviderException,
            javax.crypto.IllegalBlockSizeException,
            java.security.InvalidAlgorithmParameterException,
            java.security.SignatureException,
            ParsingException,
            java.io.IOException {
        return generate(signCert, signPriKey, digestDefaultAlgorithm, "");
    }

    /**
     * generate SignedAndEnvelopedData message.
     *
     * @param signCert signer certificate
     * @param signPriKey signer private key
     * @param digestDefaultAlgorithm digest algorithm
     * @param andAlgorithm suffix appended to the signature algorithm; when not empty, RSASSA-PSS is used
     * @return SignedAndEnvelopedData message
     * @throws com.soltato.jcaos.exception.UseOrderException addRecipient or setContent was not called
     * @throws javax.crypto.NoSuchPaddingException invalid padding
     * @throws java.security.NoSuchAlgorithmException invalid algorithm
     * @throws com.soltato.jcaos.exception.NoSuchModeException invalid mode
     * @throws java.security.InvalidKeyException invalid key
     * @throws javax.crypto.BadPaddingException bad padding
     * @throws java.security.NoSuchProviderException invalid provider
     * @throws javax.crypto.IllegalBlockSizeException illegal block size
     * @throws java.security.InvalidAlgorithmParameterException invalid param
     * @throws java.security.SignatureException signature error
     * @throws com.soltato.jcaos.exception.ParsingException parsing error
     * @throws java.io.IOException IO error
     */
    public SignedAndEnvelopedData generate(X509Certificate signCert,
            PKCS8PrivateKeyInfo signPriKey,
            String digestDefaultAlgorithm,
            String andAlgorithm) throws UseOrderException,
            NoSuchPaddingException,
            NoSuchAlgorithmException,
            NoSuchModeException,
            java.security.InvalidKeyException,
            javax.crypto.BadPaddingException,
            java.security.NoSuchProviderException,
            javax.crypto.IllegalBlockSizeException,
            java.security.InvalidAlgorithmParameterException,
            java.security.SignatureException,
            ParsingException,
            java.io.IOException {
        if (debugEnabled) {
            ClassLoaderHelper.enter(getClass(), "generate");
            ClassLoaderHelper.logBytes(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "generate",
                                "(IN) Signer Cert", signCert.getEncoded());
            ClassLoaderHelper.logString(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "generate",
                                "(IN) Hash Alg", digestDefaultAlgorithm);
            ClassLoaderHelper.logString(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "generate",
                                "(IN) Rec count",
                                Integer.toString(recipientInfos.size()));
            if (content instanceof byte[])
                ClassLoaderHelper.logBytes(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "generate",
                                    "(IN) Content", (byte[]) content);
        }
        Certificate cert =
                Certificate.getInstance(new ASN1InputStream(signCert.getEncoded()).
                                        readObject());

        // addRecipient is also what creates the content key through generateSymmetricKey.
        // Requiring at least one recipient therefore guarantees that secretKey and parameterSpec
        // are set before encryption.
        if (recipientInfos.size() == 0) {
            throw new UseOrderException("You must use addRecipient method before use this.");
        }

        DigestAlgorithmSet digestAlgorithms = createDigestAlgorithms(digestDefaultAlgorithm);

        if (content == null) {
            throw new UseOrderException("You must use setContent method before use this.");
        }

        // position of the last '/' in the transformation
        int x = 0;
        // Finds the split point for the content-encryption algorithm identifier. With
        // SignedData.controlFlag at 0 the scan runs from the end and stops at the last '/'. For
        // example, "SEED/CBC/PKCS5Padding" gives x = 8, so the identifier is built from
        // "SEED/CBC". With a nonzero flag only the final character is examined before the loop
        // breaks.
        for (int i = cipherTransformation.length()-1; i >= 0; i--) {
            if (cipherTransformation.charAt(i) == '/') {
                x = i;
                if (SignedData.controlFlag == 0)
                    break;
            }
            if (SignedData.controlFlag != 0) break;
        }

        // The IV placed in the identifier must be the same one used to initialise the cipher
        // below. Otherwise a recipient could not decrypt with the advertised parameters. The cast
        // requires parameterSpec to be an IvParameterSpec.
        AlgorithmIdentifier contentEncAlgId =
                AlgorithmIdentifier.getInstance(cipherTransformation.substring(0, x),
                this.keySize,
                new DEROctetString(((IvParameterSpec) (parameterSpec)).
                                   getIV()));
        Cipher cipher = Cipher.getInstance(cipherTransformation,
            Environment.getJCEProvider(cipherTransformation));
        // The same secretKey and parameterSpec are used again in createSignerInfo to encrypt the
        // signature value. This is why the content key must not change between this point and the
        // signing step.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);

        EncryptedContentInfo encryptedContentInfo =
                new EncryptedContentInfo(contentType,
                                         contentEncAlgId,
                                         cipher.doFinal(content));

        CertificateSet certSet = createRecipientInfoSet(cert);

        // Stored on the instance because createSignerInfo reads the field rather than taking a
        // parameter. It must be set before createSignerInfos is called.
        this.andAlgorithm = andAlgorithm;
        SignerInfos si = createSignerInfos(cert, signPriKey.getPrivateKey(),
                                           digestDefaultAlgorithm);

        SignedAndEnvelopedDataStructure sae =
                new SignedAndEnvelopedDataStructure(1, recipientInfos,
                digestAlgorithms,
                encryptedContentInfo,
                certSet, si);
        SignedAndEnvelopedData result;
        // options is tested as a bit mask. SIGNANDENV_WITH_CONTENTINFO (1) wraps the structure in
        // a ContentInfo with the signedAndEnvelopedData type. SIGNANDENV_NO_CONTENTINFO (2)
        // returns the bare structure.
        if ((options & SIGNANDENV_WITH_CONTENTINFO) != 0) {
            result = SignedAndEnvelopedData.getInstance(new ContentInfo(CMSObjectIdentifiers.id_signedAndEnvelopedData, sae));
        } else {
            result = SignedAndEnvelopedData.getInstance(sae);
        }

        if (debugEnabled) {
            ClassLoaderHelper.logBytes(ClassLoaderHelper.DEBUG_LEVEL, getClass(), "generate",
                                "(OUT) EnvelopedData", result.getEncoded());
            ClassLoaderHelper.exit(getClass(), "generate");
        }
        return result;
    }

    private void generateSymmetricKey() throws NoSuchProviderException,
            NoSuchAlgorithmException, InvalidParameterSpecException {
        // Returning early keeps the content key stable across several addRecipient calls and
        // preserves a key supplied by setSecretKey.
        if (secretKey != null) {
            return;
        }

        // position of the first '/' in the transformation
        int pos = cipherTransformation.length() - 1;
        // With SignedData.controlFlag at 0 this stops at the first '/'. For example,
        // "SEED/CBC/PKCS5Padding" yields "SEED" as the key and parameter generator name.
        for (int i = 0; i < cipherTransformation.length(); i++) {
            if (cipherTransformation.charAt(i) == '/') {
                pos = i;
                if (SignedData.controlFlag == 0)
                    break;
            }
            if (SignedData.controlFlag != 0) break;
        }

        String algorithm = cipherTransformation.substring(0, pos);
        KeyGenerator kg = KeyGenerator.getInstance(algorithm,
                Environment.getJCEProvider(algorithm));
        // A keySize of 0 leaves the generator at the provider's default size for the algorithm.
        if (keySize != 0)
            kg.init(keySize);
        secretKey = kg.generateKey();

        AlgorithmParameterGenerator ag = AlgorithmParameterGenerator.getInstance(algorithm,
                Environment.getJCEProvider(algorithm));
        AlgorithmParameters ap = ag.generateParameters();
        // The IvParameterSpec class is loaded once and cached in a static field shared by all
        // instances.
        Class clazz = ivSpecClass;
        if (clazz == null) {
            clazz = loadClass("javax.crypto.spec.IvParameterSpec");
            ivSpecClass = clazz;
        }
        // The generated parameters must be convertible to an IvParameterSpec. Later code casts
        // parameterSpec to that class to read the IV.
        parameterSpec = (IvParameterSpec) ap.getParameterSpec(clazz);
    }

    public static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private DigestAlgorithmSet createDigestAlgorithms(String digestDefaultAlgorithm) {
        int x = SignedData.controlFlag;
        DigestAlgorithmSet digestAlgorithms = new DigestAlgorithmSet();

        boolean alreadyExist = false;
        // The set was just created empty, so this loop body never runs. The digest algorithm is
        // always added, and the result holds exactly one entry.
        for (int x1 = 0; x1 < digestAlgorithms.size(); x1++) {
            if (digestAlgorithms.get(x1).getString().equals(digestDefaultAlgorithm)) {
                alreadyExist = true;
                if (x == 0)
                    break;
            }
            if (x != 0) break;
        }

        if (!alreadyExist) {
            digestAlgorithms.add(AlgorithmIdentifier.getInstance(
                    digestDefaultAlgorithm));
        }

        return digestAlgorithms;
    }

    /**
     * This method sets the content to be signed and encrypted.
     * @param is content input stream
     * @throws java.io.IOException IO error
     */
    public void setContent(InputStream is) throws java.io.IOException {
        // The stream is read to its end, and all of its bytes become the content.
        content = FileUtil.read(is);
    }

    /**
     * This method sets the content to be signed and encrypted.
     * @param _content content
     */
    public void setContent(byte[] _content) {
        content = _content;
    }

    /**
     * This method sets the content to be signed and encrypted.
     * @param is content input stream
     * @param oid content type object identifier
     * @throws java.io.IOException IO error
     */
    public void setContent(InputStream is, String oid) throws java.io.IOException {
        // The content type replaces the default id_data and is written into the
        // EncryptedContentInfo.
        contentType = new DERObjectIdentifier(oid);
        content = FileUtil.read(is);
    }

    /**
     * This method sets the content to be signed and encrypted.
     * @param _content content
     * @param oid content type object identifier
     */
    public void setContent(byte[] _content, String oid) {
        contentType = new DERObjectIdentifier(oid);
        content = _content;
    }

    /**
     * This method set secret key for content encryption and decryption.
     * @param key secret key
     * @param iv initialize vector
     */
    public void setSecretKey(java.security.Key key,
            java.security.spec.AlgorithmParameterSpec iv) {
        // The transformation is rebuilt from the key's algorithm name. generate therefore uses
        // this key's algorithm in CBC with PKCS5 padding, whatever the constructor chose. The iv
        // must be an IvParameterSpec.
        cipherTransformation = key.getAlgorithm() + "/CBC/PKCS5Padding";
        secretKey = key;
        parameterSpec = iv;
    }

    /**
     * get secret key for content encryption and decryption.
     *
     * @return secret key
     */
    public java.security.Key getKey() {
        return secretKey;
    }

    /**
     * get initialize vector
     *
     * @return iv initialize vector
     */
    public java.security.spec.AlgorithmParameterSpec getParameter() {
        return parameterSpec;
    }
}
