/*
 * Builds CMS EnvelopedData. A random symmetric content key and IV are made once, wrapped with each
 * recipient's RSA public key, and used to encrypt the content in CBC mode with PKCS5 padding.
 * Callers configure it through the constructors, init, setContent, addUnprotectedAttribute and
 * addOption, then call addRecipient once per recipient, then call generate. generate refuses to
 * run without at least one recipient and some content. The key, IV, recipient list and attribute
 * set are instance state shared by all these calls, so the key is fixed, by init or by the first
 * addRecipient, before any recipient wraps it. merge writes the DER of an already built
 * EnvelopedData by hand, taking the encrypted content from a stream, and uses encodeLength for its
 * length fields.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.ClassLoaderHelper;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.cms.EnvelopedDataBody;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.IssuerSerialId;
import com.soltato.jcaos.asn1.cms.RecipientInfos;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.asn1.cms.SignedAttributeSet;
import com.soltato.jcaos.asn1.cms.RecipientIdentifier;
import com.soltato.jcaos.asn1.crypto.RSAESOAEPParams;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * 전자봉투데이터 생성작업을 위해 사용되는 클래스.<br>
 */
public class EnvelopedDataGenerator {
    /**
     * Full JCE transformation such as "SEED/CBC/PKCS5Padding"; it is cut at '/' to get the key
     * generator name and the content algorithm identifier.
     */
    String algorithm;
    /**
     * Content-encryption key. It is null until init or the first addRecipient runs, after which
     * every recipient wraps this same key.
     */
    Key key;
    /**
     * CBC IV spec; generate casts it to IvParameterSpec, so a parameter given to init must be of
     * that type.
     */
    AlgorithmParameterSpec parameter;
    /**
     * Key length in bits for the key generator. 0 keeps the generator's default, and the value is
     * also passed into the content algorithm identifier.
     */
    int keySize;
    DERObjectIdentifier contentType;
    /**
     * Byte content takes precedence in generate; contentStream is read only when this is null.
     */
    byte[] content;
    InputStream contentStream;
    /**
     * Gets one entry per addRecipient call; generate requires it to be non-empty.
     */
    RecipientInfos recipientInfos;
    /**
     * Created on the first added attribute. When non-null it raises the version to 2 and is
     * encoded after the encrypted content.
     */
    SignedAttributeSet unprotectedAttrs;
    boolean includeContent = true; // EnvelopedData에 EncryptedContentInfo안에 encryptedContent를
                                   // 포함시킬껀지 결정하기 위한 변수. (기본값 true : 포함시킴)
    /* Setting Bits
     * Bit 1 : ContentInfo 포함 여부 (0 : EnvelopedData를 ContentInfo에 포함시키지 않는다.
     *         1: ContentInfo에 ContentType이 id-envelopedData로 표시되도록 한다.) */
    int flags = 1;
    /**
     * Chooses how addRecipient identifies the certificate: 1 uses issuer and serial number, and
     * any other value uses the subject key identifier extension.
     */
    int recipientIdType;

    public static final int ENVELOPED_NO_CONTENTINFO = 0x00000002;
    public static final int ENVELOPED_WITH_CONTENTINFO = 0x00000001;
    public static final int ENVELOPED_UNPROTECTED_ATTR_RECIPIENT_DN = 0x00000004;
    public static final int RECIPIENT_IDENTIFIER_ISSUER_AND_SERIALNUM = 1;
    public static final int RECIPIENT_IDENTIFIER_SUBJECT_KEY_IDENTIFIER = 2;
    boolean debug = false;

    /**
     * Static cache of the loaded IvParameterSpec class, shared by all instances and filled on
     * first use.
     */
    static Class ivSpecClass;

    /**
     * 전자봉투데이터 생성
     */
    public EnvelopedDataGenerator() {
        // The two-argument constructor turns SEED into "SEED/CBC/PKCS5Padding" with the
        // generator's default key size.
        this("SEED");
    }

    private int version() {
        // Version is 0 unless recipients use subject key identifiers (type 2) or unprotected
        // attributes exist, in which case it is 2.
        if (recipientIdType != 2 && unprotectedAttrs == null) return 0;
        return 2;
    }

    /**
     * 수신자를 추가한다.<br>
     * @param cert 수신자 인증서
     * @throws IOException 
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws NoSuchModeException
     * @throws BadPaddingException
     * @throws InvalidKeyException
     * @throws InvalidKeySpecException
     * @throws NoSuchProviderException
     * @throws IllegalBlockSizeException
     * @throws InvalidParameterSpecException
     */
    public void addRecipient(X509Certificate cert)
            throws IOException, NoSuchAlgorithmException, NoSuchPaddingException,
            NoSuchModeException, BadPaddingException, InvalidKeyException, 
            InvalidKeySpecException, NoSuchProviderException, IllegalBlockSizeException,
            InvalidParameterSpecException {
        // Uses PKCS#1 v1.5 padding, so the key is wrapped with "RSA/ECB/PKCSV1_5Padding".
        addRecipient(cert, "PKCSV1_5Padding");
    }

    /**
     * 비보호 속성정보를 추가한다.<br>
     * @param attr 비보호 속성정보
     */
    public void addUnprotectedAttribute(Attribute attr) {
        if (unprotectedAttrs == null)
            unprotectedAttrs = new SignedAttributeSet();
        unprotectedAttrs.add(attr);
    }

    /**
     * 길이 바이트의 형식을 확인한다.<br>
     * @param src 입력데이터
     * @param offset 오프셋
     * @return long form이면 0x80, 아니면 1
     */
    public int peekLength(byte[] src, int offset) {
        // Reports only whether the byte at offset starts a long-form DER length: 0x80 when its top
        // bit is set (0x82 gives 0x80), and 1 for a short-form byte such as 0x05.
        int b = src[offset];
        if ((b & 0x80) != 0) return b & 0x80;
        return 1;
    }

    public EnvelopedData generate() 
            throws UseOrderException, NoSuchPaddingException, NoSuchAlgorithmException,
            NoSuchModeException, InvalidKeyException, BadPaddingException,
            NoSuchProviderException, IllegalBlockSizeException, 
            InvalidAlgorithmParameterException, IOException {
        // No output stream is given, so the ciphertext is kept inside the returned structure.
        return generate(null);
    }

    /**
     * InputStream 형태로 본문 데이터를 설정한다.<br>
     * @param content 본문 데이터
     */
    public void setContent(InputStream content) throws IOException {
        // contentType is left as it is, so it stays id-data unless a typed overload changed it.
        this.contentStream = content;
    }

    /**
     * 전자봉투데이터 생성
     * @param keyToBeEncrypted 암호화 알고리즘 지정
     */
    public EnvelopedDataGenerator(String keyToBeEncrypted) {
        this(keyToBeEncrypted, 0);
    }

    private void generateKeyAndIv() 
		  throws NoSuchProviderException, NoSuchAlgorithmException, InvalidParameterSpecException {
        // A key set by init or by an earlier call is kept, so all recipients and the content share
        // one key and IV.
        if (key != null) return;
        // Cuts the transformation at its first '/': "SEED/CBC/PKCS5Padding" gives "SEED", the name
        // given to the key and parameter generators.
        int chi = algorithm.length()-1;
        for (int i=0; i<algorithm.length(); i++) {
            if (algorithm.charAt(i) == '/') {
                chi = i;
                break;
            }
        }
        String algo = algorithm.substring(0,chi);
        KeyGenerator keygen = KeyGenerator.getInstance(algo, Environment.getJCEProvider(algo));
        if (keySize != 0) keygen.init(keySize);
        key = keygen.generateKey();
        // The IV comes from the provider's parameter generator for the same algorithm.
        AlgorithmParameters iv = 
				AlgorithmParameterGenerator.getInstance(algo, Environment.getJCEProvider(algo)).generateParameters();
        // IvParameterSpec is loaded once, and later calls reuse the cached class.
        Class clazz = ivSpecClass;
        if (clazz == null) {
            clazz = classForName("javax.crypto.spec.IvParameterSpec");
            ivSpecClass = clazz;
        }
        parameter = (IvParameterSpec) iv.getParameterSpec(clazz);
    }

    /**
     * 다음 Byte의 길이를 추출한다.<br>
     * @param src 입력데이터
     * @param offset 오프셋
     * @return 길이
     */
    public int readLength(byte[] src, int offset) {
        // Decodes a DER length at offset. A set top bit means the low seven bits count the length
        // bytes that follow, so 0x82 0x01 0x2C gives 300. Otherwise the single byte is the length,
        // so 0x05 gives 5.
        int first = src[offset];
        int size;
        if ((first & 0x80) != 0) {
            offset++;
            size = first & 0x7f;
        } else {
            // In short form offset is not advanced, so the loop below reads the first byte itself
            // as the one-byte length.
            size = 1;
        }
        int length = 0;
        for (int i=0; i<size; i++) {
            int next = src[offset++] & 0xff;
            // Length bytes are accumulated big-endian.
            length = (length << 8) + next;
        }
        return length;
    }

    /**
     * 수신자를 추가한다.<br>
     * @param cert 수신자 인증서
     * @param padding 암호화 패딩정보
     * @throws IOException 
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws NoSuchModeException
     * @throws BadPaddingException
     * @throws InvalidKeyException
     * @throws InvalidKeySpecException
     * @throws NoSuchProviderException
     * @throws IllegalBlockSizeException
     * @throws InvalidParameterSpecException
     */
    public void addRecipient(X509Certificate cert, String padding)
            throws IOException, NoSuchAlgorithmException, NoSuchPaddingException,
            NoSuchModeException, BadPaddingException, InvalidKeyException,
            InvalidKeySpecException, NoSuchProviderException, IllegalBlockSizeException,
            InvalidParameterSpecException {
        if (debug) {
            ClassLoaderHelper.enter((Object) getClass(), "addRecipient");
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "addRecipient", "(IN) RecipientCert", cert.getEncoded());
            if (padding != null)
                ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "addRecipient", "(IN) Padding", padding);
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "addRecipient", "(IN) RecipientIdentifier", Integer.toString(recipientIdType));
        }
        // The certificate's DER is parsed again to reach its TBS fields.
        Certificate cc = Certificate.getInstance(
                (new ASN1InputStream(cert.getEncoded())).readObject());
        int version;
        ASN1Encodable asn1 = null;
        // Identification by issuer and serial number gives version 0 for this recipient entry.
        if (recipientIdType == RECIPIENT_IDENTIFIER_ISSUER_AND_SERIALNUM) {
            version = 0;
            asn1 = new IssuerAndSerialNumber(
                    cc.getTbsCertificate().issuer(), cc.getTbsCertificate().serialNumber().getValue());
        } else {
            // Any other type falls back to the subject key identifier; the version is 2 only for
            // type 2.
            version = (recipientIdType == RECIPIENT_IDENTIFIER_SUBJECT_KEY_IDENTIFIER) ? 2 : 0;
            Extension objSubjectKeyId = cc.getTbsCertificate().extensions().getExtension(Extensions.subjectKeyIdentifier);
            // The extension value is itself a DER OCTET STRING holding the key identifier, so it
            // is parsed once more.
            asn1 = ASN1OctetString.getInstance(
                    (new ASN1InputStream(objSubjectKeyId.getValue().getOctets())).readObject());
        }
        SignerIdentifier si = SignerIdentifier.getInstance(asn1);
        AlgorithmIdentifier ai = 
                AlgorithmIdentifier.getInstance(cc.getTbsCertificate().getSubjectPublicKeyInfo().getAlgorithm());
        // Only RSA key transport is built; other public key algorithms stop here.
        if (!ai.getString().equals("RSA"))
            throw new NoSuchAlgorithmException("Only RSA algorithm supported for key encryption.");
        // Without OAEP the key is wrapped with "RSA/ECB/PKCSV1_5Padding".
        String algo = "ECB";
        String pad = "PKCSV1_5Padding";
        OAEPParameterSpec oaepSpec = null;
        // Padding is matched case-insensitively and must be non-null here.
        String up = padding.toUpperCase();
        if (up.indexOf("OAEP") == 0) {
            String hashUpper;
            // Plain OAEP uses SHA-1. When the certificate's signature algorithm name starts with
            // SHA256, it switches to SHA-256, and an explicit SHA-256/MGF1-SHA-256 spec is also
            // passed to the cipher.
            if (up.equals("OAEPPADDING") || up.equals("OAEP")) {
                hashUpper = "SHA1";
                String sigAlg = cert.getSigAlgName();
                if (sigAlg.startsWith("SHA256")) {
                    hashUpper = "SHA256";
                    oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
                }
            } else {
                // Named forms take the hash between "SHA" and "AND":
                // "OAEPWITHSHA256ANDMGF1PADDING" gives "SHA256".
                hashUpper = up.substring(up.indexOf("SHA"),up.indexOf("AND"));
            }
            AlgorithmIdentifier hash = null;
            AlgorithmIdentifier mgf = null;
            // SHA-1 leaves the hash and MGF fields null in the RSAES-OAEP identifier. Any other
            // hash gets an explicit hash identifier and an MGF1 identifier built on it.
            if (!hashUpper.equals("SHA1")) {
                hash = AlgorithmIdentifier.getInstance(hashUpper);
                mgf = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_mgf, hash);
            }
            ai = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSAES_OAEP, new RSAESOAEPParams(hash, mgf, null));
            // OAEP transformations use mode NONE and the caller's padding string as given.
            algo = "NONE";
            pad = padding;
        }
        // The content key is created on the first recipient, only after the certificate checks
        // above have passed.
        generateKeyAndIv();
        if (debug) {
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "addRecipient", "Symmetric algo", key.getAlgorithm());
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "addRecipient", "Symmetric iv", ((IvParameterSpec)parameter).getIV());
        }
        String cipherAlgorithm = "RSA/"+algo+"/"+pad;
        Cipher cipher = Cipher.getInstance(cipherAlgorithm, Environment.getJCEProvider(cipherAlgorithm));
        if (oaepSpec != null) {
            try {
                cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey(), oaepSpec);
            } catch (InvalidAlgorithmParameterException e) {
                // Rethrown as InvalidKeyException to fit this method's declared exceptions.
                throw new InvalidKeyException(e.getMessage());
            }
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
        }
        // The raw encoded bytes of the symmetric key are what get wrapped.
        byte[] enckey = cipher.doFinal(key.getEncoded());
        if (debug) {
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "addRecipient", "CipherAlg", cipherAlgorithm);
        }
        // The entry carries the version, identifier, key-encryption algorithm and wrapped key, and
        // it is appended so recipients keep the order they were added in.
        IssuerSerialId ikti = new IssuerSerialId(version, si, ai, enckey);
        RecipientIdentifier rec = new RecipientIdentifier(ikti);
        recipientInfos.add(rec);
        if (debug) {
            ClassLoaderHelper.exit(getClass(), "addRecipient");
        }
    }

    /**
     * 비보호 속성정보를 추가한다.<br>
     * @param key 속성정보 OID
     * @param value 속성정보
     */
    public void addUnprotectedAttribute(Object key, Object value)
            throws IOException {
        if (unprotectedAttrs == null)
            unprotectedAttrs = new SignedAttributeSet();
        DERObjectIdentifier oid;
        if (key instanceof String) {
            // A String key is read as a dotted OID; any other key must already be a
            // DERObjectIdentifier.
            oid = new DERObjectIdentifier((String) key);
        } else {
            oid = (DERObjectIdentifier) key;
        }
        ASN1EncodableVector vv;
        // The value becomes the attribute's set of values: a vector as it is, a byte array as one
        // parsed DER object, a list element by element (DER bytes or general names), and anything
        // else as a single DEREncodable.
        if (value instanceof ASN1EncodableVector) {
            vv = (ASN1EncodableVector) value;
        } else if (value instanceof byte[]) {
            DERObject object =
                    (new ASN1InputStream((byte[]) value)).readObject();
            vv = new ASN1EncodableVector();
            vv.add(object);
        } else if (value instanceof ArrayList) {
            vv = new ASN1EncodableVector();
            for (int i= 0; i<((ArrayList) value).size(); i++) {
                Object obj = ((ArrayList) value).get(i);
                DERObject add = null;
                if (obj instanceof byte[]) {
                    add = (new ASN1InputStream((byte[]) obj)).readObject();
                } else if (obj instanceof X509GeneralName) {
                    add = ((X509GeneralName) obj).toASN1Object().getDERObject();
                }
                vv.add(add);
            }
        } else {
            vv = new ASN1EncodableVector();
            vv.add((DEREncodable) value);
        }
        // Each call adds a new Attribute, so repeating an OID gives separate attributes instead of
        // merged values.
        unprotectedAttrs.add(new Attribute(oid, vv));
    }

    public EnvelopedData generate(OutputStream out) 
            throws UseOrderException, NoSuchPaddingException, NoSuchAlgorithmException,
            NoSuchModeException, InvalidKeyException, BadPaddingException,
            NoSuchProviderException, IllegalBlockSizeException, 
            InvalidAlgorithmParameterException, IOException {
        // The version is fixed from the state at this moment, so the recipient type and attributes
        // must be set before this call.
        int version = version();
        if (debug) {
            ClassLoaderHelper.enter((Object) getClass(), "generate");
            if (content instanceof byte[])
                ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "generate", "(IN) Content", content);
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "generate", "Rec count", Integer.toString(recipientInfos.size()));
        }
        // These checks enforce call order: addRecipient, which also creates the key and IV, and a
        // setContent overload must come first.
        if (recipientInfos.size() == 0)
            throw new UseOrderException("You must use addRecipient method before use this.");
        if (content == null && contentStream == null)
            throw new UseOrderException("You must use setContent method before use this.");

        // 마지막 '/' 앞부분까지를 알고리즘 이름으로 사용 (없으면 빈 문자열)
        int chi = algorithm.length()-1;
        for (; chi >= 0; chi--) {
            if (algorithm.charAt(chi) == '/') {
                break;
            }
        }
        if (chi < 0) chi = 0;
        // For "SEED/CBC/PKCS5Padding" the last '/' is at index 8, so algo becomes "SEED/CBC". That
        // string, keySize and the IV build the content algorithm identifier.
        String algo = algorithm.substring(0,chi);
        AlgorithmIdentifier aid = AlgorithmIdentifier.getInstance(
                algo, keySize, new DEROctetString(((IvParameterSpec)parameter).getIV()));
        byte[] enc = null;
        // With includeContent off, nothing is encrypted and enc stays null.
        if (includeContent) {
            Cipher cipher = Cipher.getInstance(
                    algorithm, Environment.getJCEProvider(algorithm));
            cipher.init(Cipher.ENCRYPT_MODE, key, parameter);
            if (content == null) {
                int len;
                byte[] buf = new byte[8192];
                // The stream length is taken from available(), so the stream must report all
                // remaining bytes up front; a -1 before that count is reached is treated as
                // truncation.
                len = contentStream.available();
                while (len > 0) {
                    int read = 0;
                    read = contentStream.read(buf);
                    if (read == -1) {
                        throw new EOFException(
                                "read tbsData(InputStream) : EOF encountered in middle of object");
                    }

                    byte[] b = cipher.update(buf, 0, read);
                    // With an output stream, the ciphertext is written there in pieces and enc
                    // stays null. Without one, the pieces are collected into enc.
                    if (out != null) {
                        if (b != null) {
                            out.write(b);
                        }
                    } else {
                        enc = ByteUtil.concat(enc, b);
                    }
                    len -= read;
                }
                byte[] b = cipher.doFinal();
                if (out != null) {
                    out.write(b);
                    // The stream path closes out after the final block; the byte-array path below
                    // leaves it open.
                    out.close();
                } else {
                    enc = ByteUtil.concat(enc, b);
                }
            } else {
                if (out != null) {
                    out.write(cipher.doFinal(content));
                } else {
                    enc = cipher.doFinal(content);
                }
            }
        }
        if (debug)
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "generate", "Encryption algo", aid.getString());
        // Uses the current contentType, which is id-data unless a typed setContent changed it.
        EncryptedContentInfo eci = new EncryptedContentInfo(contentType, aid, enc);
        EnvelopedDataBody edb;
        // Unprotected attributes need the longer constructor, which is given a null originator
        // info.
        if (unprotectedAttrs != null) {
            edb = new EnvelopedDataBody(version, null, recipientInfos, eci, unprotectedAttrs);
        } else {
            edb = new EnvelopedDataBody(version, recipientInfos, eci);
        }
        EnvelopedData ed;
        // With bit 1 of flags set (the default), the body is wrapped in a ContentInfo typed
        // id-envelopedData.
        if ((flags & EnvelopedDataGenerator.ENVELOPED_WITH_CONTENTINFO) != 0) {
            ed = EnvelopedData.getInstance(
                    new ContentInfo(CMSObjectIdentifiers.id_envelopedData, edb));
        } else {
            ed = EnvelopedData.getInstance(edb);
        }
        if (debug) {
            ClassLoaderHelper.log(ClassLoaderHelper.DEBUG, getClass(), "generate", "(OUT) EnvelopedData", ed.getEncoded());
            ClassLoaderHelper.exit(getClass(), "generate");
        }
        return ed;
    }

    /**
     * InputStream 형태로 본문 데이터를 설정한다.<br>
     * @param stream 본문 데이터
     * @param type 데이터의 종류 OID
     * @throws IOException 
     */
    public void setContent(InputStream stream, String type)
			  throws IOException {
        // Replaces both the content type and the stream; byte content set earlier still wins in
        // generate.
        contentType = new DERObjectIdentifier(type);
        contentStream = stream;
    }

    /**
     * 전자봉투데이터 생성<br>
     * @param keyToBeEncrypted 암호화 알고리즘 지정<br>
     * @param keySize 키 크기
     */
    public EnvelopedDataGenerator(String keyToBeEncrypted, int keySize) {
        // 3DES maps to the DESede JCE name unless SignedData.branchFlag is non-zero, which keeps
        // the literal name.
        if (keyToBeEncrypted.equals("3DES")) {
            algorithm = "DESede/CBC/PKCS5Padding";
            if (SignedData.branchFlag != 0) algorithm = keyToBeEncrypted+"/CBC/PKCS5Padding";
        } else {
            algorithm = keyToBeEncrypted+"/CBC/PKCS5Padding";
        }
        // Defaults are issuer-and-serial recipient identifiers, an empty recipient list and
        // id-data content.
        recipientIdType = RECIPIENT_IDENTIFIER_ISSUER_AND_SERIALNUM;
        recipientInfos = new RecipientInfos();
        contentType = CMSObjectIdentifiers.id_data;
        this.keySize = keySize;
        // Debug logging is decided once, at construction.
        debug = ClassLoaderHelper.isEnabled();
    }

    /**
     * Class Loader
     * @param className 로딩될 클래스
     * @return clazz
     */
    public static Class classForName(String className) {
        Class clazz = null;
        try {
            // A missing class becomes NoClassDefFoundError, which is unchecked, so callers need no
            // checked handling.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return clazz;
    }

    /**
     * 길이를 인코딩한다.<br>
     * @param length 길이
     * @return 인코딩된 데이터
     */
    public byte[] encodeLength(int length) {
        // Builds a DER length. Values up to 127 take one byte. Larger ones get a 0x80|count byte
        // and then the length big-endian, so 300 gives 0x82 0x01 0x2C when SignedData.branchFlag
        // is 0.
        byte[] bytes;
        int i = SignedData.branchFlag;
        int index = 1;
        if (length > 127) {
            int size = 1;
            int val = length;
            // Counts the bytes needed by shifting until nothing is left; the loop repeats only
            // while SignedData.branchFlag is 0.
            do {
                val >>>= 8;
                if (val == 0) break;
                size++;
            } while (i == 0);

            bytes = new byte[size + 1];
            bytes[0] = (byte)(size | 0x80);

            for (int j = (size - 1) * 8; j >= 0; j -= 8) {
                bytes[index++] = (byte)(length >> j);
            }
        } else {
            bytes = new byte[1];
            bytes[0] = (byte)length;
        }
        return bytes;
    }

    public void setContent(byte[] content) {
        // Keeps the current contentType.
        this.content = content;
    }

    public void setRecipientIdType(int type) {
        // Call this before addRecipient, because each identifier is built when its recipient is
        // added, and before generate, which derives the version from it.
        recipientIdType = type;
    }

    /**
     * 입력된 데이터(byte[])를 암호화할 본문 데이터로 설정한다.<br>
     * @param content 본문 데이터
     * @param type 본문 데이터의 종류 OID
     */
    public void setContent(byte[] content, String type) {
        contentType = new DERObjectIdentifier(type);
        this.content = content;
    }

    public void init(Key key, AlgorithmParameterSpec parameter) {
        // The key's algorithm name sets the CBC transformation. Call init before addRecipient so
        // recipients wrap this key, and pass an IvParameterSpec for generate.
        algorithm = key.getAlgorithm() + "/CBC/PKCS5Padding";
        this.key = key;
        this.parameter = parameter;
    }

    public void addOption(int flags) {
        // Replaces every flag at once. ENVELOPED_NO_CONTENTINFO leaves bit 1 clear, so the body is
        // returned without a ContentInfo.
        this.flags = flags;
    }

    public void dontIncludeContent() {
        // generate then leaves the encrypted content out of its result, and merge can write it
        // later from a stream.
        includeContent = false;
    }

    public Key getKey() {
        // Null until init or addRecipient has run.
        return key;
    }

    public AlgorithmParameterSpec getParameter() {
        return parameter;
    }

    public void merge(EnvelopedData envData, InputStream in, OutputStream out) 
            throws IOException, ParsingException {
        // Computes every length first from the encoded pieces of envData and the stream size, then
        // writes the DER from the outside in. The encrypted bytes come from in, not from envData.
        int i1 = SignedData.branchFlag;
        // encryptedContent [0] IMPLICIT : 태그 + 길이 + 암호화된 본문
        int v = in.available();
        // in.available() is taken as the full ciphertext length. hi counts the [0] tag byte, its
        // length bytes and the content.
        byte[] c = encodeLength(v); 
        int hi = c.length + 1 + v;

        // EncryptedContentInfo
        EncryptedContentInfo eci = envData.envelope.getEncryptedContentInfo();
        byte[] rv = eci.getContentType().getEncoded();
        byte[] ri = eci.getContentEncryptionAlgorithm().getEncoded();
        // Length of the EncryptedContentInfo body: content type, algorithm identifier and the
        // encrypted content element.
        int rlen = rv.length + ri.length + hi;
        byte[] lirs = encodeLength(rlen);

        byte[] edv = envData.envelope.getVersion().getEncoded(); // version
        byte[] oi = null;
        if (envData.envelope.getOriginatorInfo() != null)
            oi = envData.envelope.getOriginatorInfo().getEncoded(); // originatorInfo
        byte[] buno = envData.envelope.getRecipientInfos().getEncoded(); // recipientInfos
        byte[] ro = null;
        if (envData.envelope.getUnprotectedAttrs() != null) { // unprotectedAttrs
            ro = envData.envelope.getUnprotectedAttrs().getEncoded();
        }

        // Sizes of the version, the optional originator info and the recipient infos.
        int len = (oi != null ? edv.length + oi.length : edv.length) + buno.length;
        // The EnvelopedData SEQUENCE length is formed through MiscUtils.sumOfFour from three
        // EncryptedContentInfo sizes (length bytes, tag byte, body) and the other fields' size,
        // plus any unprotected attributes.
        int ti1 = MiscUtils.sumOfFour(lirs.length, 1, rlen, len);
        if (ro != null) ti1 += ro.length;
        byte[] ptv = encodeLength(ti1);

        // When wrapped, a ContentInfo SEQUENCE comes first. ivv is the size of the whole
        // EnvelopedData SEQUENCE (tag, length bytes, body) held in its [0] element.
        if (envData.wrapped) {
            // OID id-envelopedData(1.2.840.113549.1.7.3)와 ContentInfo content의 [0] 태그
            byte[] cState = new byte[]{6,9,42,-122,72,-122,-9,13,1,7,3, -96};
            int ivv = ptv.length + 1 + ti1;
            byte[] liv = encodeLength(ivv); 
            out.write(48);
            // The ContentInfo length covers the OID and [0] tag bytes, the [0] length bytes and
            // the EnvelopedData.
            out.write(encodeLength(liv.length + ivv + cState.length));
            out.write(cState);
            out.write(liv);
        }

        // EnvelopedData SEQUENCE tag 0x30 and length, then the version, originator info and
        // recipient infos in their DER order.
        out.write(48);
        out.write(ptv);
        out.write(edv);
        if (oi != null) {
            out.write(oi);
        }
        out.write(buno);

        // EncryptedContentInfo SEQUENCE header, followed by its first two fields.
        out.write(48);
        out.write(lirs);
        out.write(rv);    // contentType
        out.write(ri);    // contentEncryptionAlgorithm

        // 0x80 is the primitive context tag [0] for encryptedContent, followed by its length.
        out.write(128);
        out.write(c);     // encryptedContent Length

        byte[] buf = new byte[8192];

        // Copies the ciphertext in 8192-byte chunks; reaching end of stream before v bytes is an
        // error.
        while (v > 0) {
            int r = 0;
            r = in.read(buf);
            if (r == -1) {
                throw new EOFException("read tbsData(InputStream) : EOF encountered in middle of object");
            }

            out.write(buf, 0, r);
            v -= r;
            if (i1 != 0) break;
        }

        if (ro != null) {
            // Unprotected attributes come last, after the encrypted content.
            out.write(ro);
        }
        // out is closed, so nothing more can be written after the structure.
        out.close();
    }
}
