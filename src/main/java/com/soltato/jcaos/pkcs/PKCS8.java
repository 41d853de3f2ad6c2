/*
 * Encrypts and decrypts PKCS#8 private key info with a password. The constructors set defaults of
 * V2.0, HmacSHA1, SEED/CBC and 1024 iterations, and the setters can change the version, cipher,
 * MAC, key size, salt, IV and an optional wrapping OID before encrypt runs. encrypt derives a key,
 * encrypts the DER form of a PKCS8PrivateKeyInfo and stores the ciphertext with the identifier
 * from buildAlgorithmIdentifier. decrypt parses that identifier into the same fields, so it
 * overwrites whatever the setters chose, then derives the key the same way. Both directions read
 * the static PKCS8PrivateKeyInfo.checkFlag, and getEncPriKeyCount must parse a list before
 * getEncPriKey can index it.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.CopyrightHeader;
import com.soltato.jcaos.ClassLoaderHelper;
import com.soltato.jcaos.Environment;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.pbe.EncryptionSchemeChoice;
import com.soltato.jcaos.asn1.pbe.ExcludedNameTree;
import com.soltato.jcaos.asn1.pbe.NamedEncryptionInfo;
import com.soltato.jcaos.asn1.pbe.PBES1Params;
import com.soltato.jcaos.asn1.pbe.PBES2Params;
import com.soltato.jcaos.asn1.pkcs8.EncryptedPrivateKeyInfo;
import com.soltato.jcaos.asn1.pkcs8.EncryptedPrivateKeyInfoList;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.PKCS5ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.cipher.CipherWrapper;
import com.soltato.jcaos.exception.AlgorithmException;
import com.soltato.jcaos.exception.ConfirmPasswordException;
import com.soltato.jcaos.exception.NoSuchModeException;
import com.soltato.jcaos.exception.ParsingException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PKCS8 {

    /**
     * Read only by encrypt: when null, the IV comes from key derivation; setIv forces a given IV
     * instead.
     */
    IvParameterSpec iv = null; //초기화 벡터

    /**
     * Passed to PBEKeyGenerator and into the cipher identifier; decrypt resets it to 0 for PBES2
     * and sets 192 or 256 only for the two ARIA OIDs.
     */
    int keySize; //키사이즈
    /**
     * The String constructor fills this with getBytes(), which uses the platform default charset;
     * the PKCS#12 derivation paths convert it to a BMP string first.
     */
    byte[] password; //패스워드
    /**
     * Only the exact string "V1.5" selects PBES1 in buildAlgorithmIdentifier and encrypt; any
     * other value is treated as PBES2.
     */
    String version; //V1.5, V2.0
    String macAlgorithm; //MAC 알고리즘
    String cipherName; //대칭키 알고리즘 명칭
    int iterationCount; //반복횟수
    /**
     * When null, each encrypt call generates its own random 8-byte salt and does not store it
     * here.
     */
    byte[] salt; //솔트값

    /**
     * A non-empty value makes buildAlgorithmIdentifier use it as the outer OID, which requires
     * bioInfoName, and makes encrypt wrap the result in an extra SEQUENCE.
     */
    String encPriKeyInfoOID = ""; // 암호화된 개인키 OID
    String bioInfoName = ""; // BioInfo Name
    /**
     * Set only by getEncPriKeyCount, which therefore has to run before getEncPriKey.
     */
    EncryptedPrivateKeyInfoList encKeyInfos; //암호화한 개인키를 형제노드로 가지는 부모노드

    boolean debug = false;

    /**
     * PKCS#8 생성자
     * @param password 패스워드
     */
    public PKCS8(byte[] password) {
        this.password = password;
        version = "V2.0";
        macAlgorithm = "HmacSHA1";
        cipherName = "SEED/CBC";
        iterationCount = 1024;
        // The debug flag is read once here, so later changes to the setting do not affect this
        // instance.
        debug = ClassLoaderHelper.isDebugEnabled();
    }

    /**
     * PKCS#8 특수정보 처리 메소드
     */
    private AlgorithmIdentifier toStandardIdentifier(AlgorithmIdentifier aid) {
        // The parameters must be a sequence whose element 0 is a NamedEncryptionInfo, matching the
        // single-element DERSequence written by buildAlgorithmIdentifier; this unwraps it into a
        // plain PBES2 or PBES1 identifier that decrypt can handle.
        ASN1Sequence paramSeq = ASN1Sequence.getInstance(aid.getParameters());
        NamedEncryptionInfo encInfo = NamedEncryptionInfo
                .getInstance(paramSeq.getObjectAt(0));

        //PBES2
        if (encInfo.getSchemeChoice().getPbes2Parameters() != null) {
            return new AlgorithmIdentifier(PKCS5ObjectIdentifiers.id_PBES2,
                    encInfo.getSchemeChoice().getPbes2Parameters());
        }
        //PBES1(WithSEED)
        else {
            // Any scheme choice without PBES2 parameters is read as PBES1 and labelled
            // seedCBCWithSHA1, whatever cipher it actually held.
            return new AlgorithmIdentifier(
                    AlgorithmObjectIdentifiers.seedCBCWithSHA1, encInfo.getSchemeChoice()
                            .getPbes1Parameters());
        }

    }

    public void setPBES2Algorithm(String cipherName) {
        // A key size of 0 leaves the key length to PBEKeyGenerator and the cipher identifier.
        setPBES2Algorithm(cipherName, 0, "HmacSHA1");
    }

    /**
     * PKCS#8 생성자
     * @param password 패스워드
     */
    public PKCS8(String password) {
        // The same string can give different password bytes under different default charsets, so
        // keys derived on one platform may not match another.
        this.password = password.getBytes();
        version = "V2.0";
        macAlgorithm = "HmacSHA1";
        cipherName = "SEED/CBC";
        iterationCount = 1024;
        debug = ClassLoaderHelper.isDebugEnabled();
    }

    /**
     * For V1.5, one OID encodes both cipher and digest and the parameters carry only the salt and
     * iteration count. Otherwise it builds PBES2 from PBKDF2(salt, iterations, PRF) and a cipher
     * identifier holding the IV, optionally nested under encPriKeyInfoOID.
     */
    public AlgorithmIdentifier buildAlgorithmIdentifier(byte[] salt,
            byte[] iv) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException {

        ASN1Encodable encodable = null;
        DERObjectIdentifier oid = null;
        AlgorithmIdentifier aid = null;

        if (this.version.equals("V1.5")) {

            // V1.5 requires macAlgorithm "SHA1", which setPBES1Algorithm sets; for example
            // SEED/CBC with HmacSHA1 reaches the exception below.
            if (cipherName.equals("SEED/CBC") && macAlgorithm.equals("SHA1")) {
                oid = AlgorithmObjectIdentifiers.seedCBCWithSHA1;
            } else if (cipherName.equals("DES/CBC")
                    && macAlgorithm.equals("SHA1")) {
                oid = PKCS5ObjectIdentifiers.pbeWithSHA1AndDES_CBC;
            } else if (cipherName.equals("A/CBC")
                    && macAlgorithm.equals("SHA1")) {
                oid = AlgorithmObjectIdentifiers.pbeWithSHA1AndNEAT_CBC;
            } else {
                throw new NoSuchAlgorithmException("The " + cipherName +
                        " algorithm does not supported.");
            }

            // No IV is written for PBES1, because decrypt derives it again from the password and
            // salt.
            encodable = new PBES1Params(salt, iterationCount);
        } else {

            oid = PKCS5ObjectIdentifiers.id_PBES2;

            // HmacSHA1 is encoded by leaving the PRF out (null), since it is the PBKDF2 default;
            // any other name is looked up as an identifier.
            AlgorithmIdentifier macIden = (!macAlgorithm
                    .equals("HmacSHA1")) ? AlgorithmIdentifier
                    .getInstance(macAlgorithm) : null;

            aid = new AlgorithmIdentifier(
                    PKCS5ObjectIdentifiers.id_PBKDF2, new ExcludedNameTree(
                            salt, iterationCount, macIden));

            // The IV goes in as an OCTET STRING parameter, and decrypt reads it back from there as
            // the IV.
            AlgorithmIdentifier encIden = AlgorithmIdentifier.getInstance(
                    cipherName, keySize, new DEROctetString(iv));

            PBES2Params encInfo = new PBES2Params(
                    aid, encIden);

            if (encPriKeyInfoOID.length() > 0) {

                // A wrapping OID without a BioInfo name is rejected, because the
                // NamedEncryptionInfo below needs one.
                if(bioInfoName.length() < 1) {
                    throw new IllegalArgumentException("BioInfo is null, set BioInfo(objectName)");
                }

                oid = new DERObjectIdentifier(encPriKeyInfoOID);
                // The scheme choice gets its own PBES2Params with the same KDF and cipher
                // identifiers as encInfo.
                EncryptionSchemeChoice bi = new EncryptionSchemeChoice(new PBES2Params(aid, encIden));
                NamedEncryptionInfo szeInfo = new NamedEncryptionInfo(
                        bi, bioInfoName, null);
                // This is a one-element sequence, so toStandardIdentifier can find the info at
                // index 0.
                encodable = new DERSequence(szeInfo);

            } else {
                encodable = encInfo;
            }
        }
        return new AlgorithmIdentifier(oid, encodable);
    }

    /**
     * v2.0 사용시 Symmetric Key Algorithm을 설정한다.
     * 
     * @param cipherName 대칭키 알고리즘(SEED, DES, 3DES, ARIA)
     * @param keySize Cipher Key Size
     */
    public void setPBES2Algorithm(String cipherName, int keySize) {
        setPBES2Algorithm(cipherName, keySize, "HmacSHA1");
    }

    /**
     * 반복횟수를 설정한다.
     * 
     * @param iterationCount 반복횟수
     */
    public void setIterationCount(int iterationCount) {
        this.iterationCount = iterationCount;
    }

    /**
     * v2.0 사용시 Symmetric Key Algorithm을 설정한다.
     * 
     * @param cipherName 대칭키 알고리즘(SEED, DES, 3DES, ARIA)
     * @param keySize Cipher Key Size
     * @param macAlgorithm MAC(Message Authentication Code) 알고리즘
     */
    public void setPBES2Algorithm(String cipherName, int keySize,
            String macAlgorithm) {
        // Every PBES2 setter forces V2.0, undoing an earlier setPBES1Algorithm.
        this.version = "V2.0";
        this.macAlgorithm = macAlgorithm;

        // "3DES/CBC" becomes the JCE name "DESede/CBC" only while checkFlag is 0; otherwise the
        // given name is kept as is.
        if ("3DES/CBC".equals(cipherName)) {
            this.cipherName = "DESede/CBC";
            if (PKCS8PrivateKeyInfo.checkFlag != 0) {
                this.cipherName = cipherName;
            }
        } else {
            this.cipherName = cipherName;
        }

        this.keySize = keySize;
    }

    public void setIv(IvParameterSpec iv) {
        this.iv = iv;
    }

    /**
     * v2.0 사용시 대칭키 알고리즘과 MAC 알고리즘을 설정한다.
     * 
     * @param cipherName 대칭키 알고리즘
     * @param macAlgorithm MAC 알고리즘
     */
    public void setPBES2Algorithm(String cipherName, String macAlgorithm) {
        setPBES2Algorithm(cipherName, 0, macAlgorithm);
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    /**
     * 암호화된 개인키 정보를 복호화하여 반환한다.
     * 
     * @param encodedPriKeyInfo ASN.1 인코딩된 암호화된 개인키 정보
     * @return 복호화된 개인키 정보
     * @throws IOException 입출력 오류시
     * @throws ParsingException 파싱에러
     * @throws NoSuchAlgorithmException 알고리즘을 처리할 수 없는 경우
     */
    public PKCS8PrivateKeyInfo decrypt(byte[] encodedPriKeyInfo)
            throws IOException, ParsingException, AlgorithmException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            NoSuchProviderException, NoSuchModeException, InvalidKeyException,
            ConfirmPasswordException, InvalidAlgorithmParameterException {

        // checkFlag is read once per call; a non-zero value changes the ARIA-192 branch and the
        // key-name loop below.
        int flag = PKCS8PrivateKeyInfo.checkFlag;
        boolean isPbe = false;
        boolean isCheckValue = false;

        CopyrightHeader.ensureInitialized();

        if (debug) {
            ClassLoaderHelper.enter((Object) getClass(), "decrypt");
            ClassLoaderHelper.logData(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "decrypt",
                    "(IN) encPriKey", encodedPriKeyInfo);
        }

        // Only the first ASN.1 object in the input is read, and any trailing bytes are not
        // examined.
        EncryptedPrivateKeyInfo encInfo = EncryptedPrivateKeyInfo
                .getInstance(new ASN1InputStream(encodedPriKeyInfo).readObject());
        AlgorithmIdentifier aid = encInfo.getEncryptionAlgorithm();

        // Identifiers under this OID prefix carry the wrapped NamedEncryptionInfo form and are
        // first converted to a standard PBES2 or PBES1 identifier.
        if (aid.getAlgorithm().getId()
                .startsWith("1.2.410.200004.1.101")) {
            aid = toStandardIdentifier(aid);
        }

        PBES1Params pbe = null;
        byte[] salt = null;
        IvParameterSpec paramSpec = null;

        if (aid.getAlgorithm().equals(PKCS5ObjectIdentifiers.id_PBES2)) {

            this.version = "V2.0";
            PBES2Params pbeParams = PBES2Params
                    .getInstance(aid.getParameters());

            // Only PBKDF2 is accepted as the PBES2 key derivation function.
            if (!pbeParams.getKeyDerivationFunc().getAlgorithm().equals(PKCS5ObjectIdentifiers.id_PBKDF2)) {
                throw new ParsingException("KDF is not PBKDF2.");
            }

            ExcludedNameTree pbkdf2params = ExcludedNameTree
                    .getInstance(pbeParams.getKeyDerivationFunc().getParameters());

            salt = pbkdf2params.getSalt().getOctets();
            iterationCount = pbkdf2params.getIterationCount().getValue().intValue();
            // The PRF and cipher names come from the identifiers' getString mapping and replace
            // the fields used later for key derivation and cipher lookup.
            macAlgorithm = pbkdf2params.getPrf().getString();
            cipherName = pbeParams.getEncryptionScheme().getString();

            // This reset stops a key size left by a setter or an earlier call from carrying over;
            // only the ARIA OIDs set a length, so SEED/CBC decrypts with 0.
            this.keySize = 0;
            // ARIA는 OID로 키 길이를 구분한다.
            if (cipherName.equals("ARIA/CBC")) {
                if (pbeParams.getEncryptionScheme().getAlgorithm()
                        .equals(AlgorithmObjectIdentifiers.nsri_aria192_cbc)) {
                    this.keySize = 192;
                    if (flag != 0) {
                        // When checkFlag is non-zero, each ARIA-192 decrypt inverts the static
                        // ASN1Encodable.stateFlag, which every instance and thread shares.
                        com.soltato.jcaos.asn1.ASN1Encodable.stateFlag ^= true;
                    }
                }

                if (pbeParams.getEncryptionScheme().getAlgorithm()
                        .equals(AlgorithmObjectIdentifiers.nsri_aria256_cbc)) {
                    this.keySize = 256;
                }
            }

            // The PBES2 IV is the OCTET STRING parameter of the encryption scheme, as written by
            // buildAlgorithmIdentifier.
            byte[] octets = ASN1OctetString.getInstance(
                    pbeParams.getEncryptionScheme().getParameters()).getOctets();
            paramSpec = new IvParameterSpec(octets);
        } else {
            // Every non-PBES2 OID is treated as PBES1, and the chain below maps it to a cipher and
            // digest pair or rejects it.
            this.version = "V1.5";

            if (aid.getAlgorithm().equals(
                    AlgorithmObjectIdentifiers.seedCBCWithSHA1)) {
                cipherName = "SEED/CBC";
                macAlgorithm = "SHA1";
            } else if (aid.getAlgorithm().equals(
                    AlgorithmObjectIdentifiers.pbeWithseed_CBC)) {
                cipherName = "SEED/CBC";
                macAlgorithm = "SHA1";
                // isPbe switches to the PKCS#12-style key and IV derivation below instead of
                // PBEKeyGenerator.
                isPbe = true;
            } else if (aid.getAlgorithm().equals(
                    AlgorithmObjectIdentifiers.seedCBC)) {
                cipherName = "SEED/CBC";
                macAlgorithm = "SHA1";
                // isCheckValue replaces the derived IV with the fixed IV further down.
                isCheckValue = true;
            } else if (aid.getAlgorithm().equals(
                    PKCS5ObjectIdentifiers.pbeWithSHA1AndDES_CBC)) {
                cipherName = "DES/CBC";
                macAlgorithm = "SHA1";
            } else if (aid.getAlgorithm().equals(
                    PKCS5ObjectIdentifiers.pbeWithMD5AndDES_CBC)) {
                cipherName = "DES/CBC";
                macAlgorithm = "MD5";
            } else if (aid.getAlgorithm().equals(
                    AlgorithmObjectIdentifiers.pbeWithSHA1AndNEAT_CBC)) {
                cipherName = "A/CBC";
                macAlgorithm = "SHA1";
                isPbe = true;
            } else if (aid.getAlgorithm().equals(
                    AlgorithmObjectIdentifiers.pbeWithSHA1AndARIA_CBC)
                    ||
                    aid.getAlgorithm().equals(
                            AlgorithmObjectIdentifiers.dream_pbeWithSHA1AndARIA_CBC)) {
                cipherName = "ARIA/CBC";
                macAlgorithm = "SHA1";
            } else {
                throw new NoSuchAlgorithmException(
                        aid.getAlgorithm().getId() + " is not works.");
            }

            // PBES1 parameters hold just the salt and iteration count; the IV is derived.
            pbe = PBES1Params.getInstance(aid.getParameters());

            salt = pbe.getSalt().getOctets();
            iterationCount = pbe.getIterationCount().getValue().intValue();
        }

        Key k = null;
        IvParameterSpec cipherSpec = null;

        // Derives a 16-byte key and a 16-byte IV from the BMP-encoded password, salt and iteration
        // count, using KEY_ID and IV_ID to keep the two outputs distinct.
        if (isPbe) {

            byte[] ucsPass = PKCS12.toBmpString(this.password);

            byte[] cipherKey = PKCS12.deriveKey(ucsPass,
                    salt, PKCS12.KEY_ID, iterationCount, 16);

            byte[] cipherIv = PKCS12.deriveKey(ucsPass,
                    salt, PKCS12.IV_ID, iterationCount, 16);

            // With checkFlag 0 the index stops at the first '/', so "A/CBC" gives "A" and
            // "SEED/CBC" gives "SEED". With a non-zero flag the loop exits after one step with
            // index 1, so the name becomes the first character, for example "S".
            int index = 0;
            while (index < cipherName.length()) {
                if (cipherName.charAt(index) == '/' && flag == 0) {
                    break;
                }
                index++;

                if (flag != 0) {
                    break;
                }
            }

            String algorithmName = cipherName.substring(0, index);

            k = new SecretKeySpec(cipherKey, algorithmName);
            cipherSpec = new IvParameterSpec(cipherIv);
        } else {
            // The version, cipher, key size and MAC passed here are the values just parsed from
            // the identifier, not the constructor defaults.
            PBEKeyGenerator pbkdf = new PBEKeyGenerator();

            pbkdf.init(version, password, salt, iterationCount,
                    this.cipherName, this.keySize, this.macAlgorithm);

            k = pbkdf.getKey();
            // For PBES2 the IV from the identifier wins; for PBES1 paramSpec is null, so the IV
            // derived by PBEKeyGenerator is used.
            IvParameterSpec derivedSpec = paramSpec == null
                    ? (IvParameterSpec) pbkdf.getParameterSpec() : paramSpec;
            // seedCBC의 경우 iv 벡터를 사용하지 않음. 고정 스트링값으로 대체한다.
            if (isCheckValue) {
                // The seedCBC identifier uses this constant 16-byte IV instead of the derived one.
                cipherSpec = new IvParameterSpec(new byte[] { 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38,
                        0x39, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35 });
            } else {
                cipherSpec = derivedSpec;
            }

        }

        // The transformation and the provider lookup both use the cipher name plus
        // "/PKCS5Padding", for example "SEED/CBC/PKCS5Padding".
        CipherWrapper cipher = CipherWrapper.getInstance(
                this.cipherName
                        + "/PKCS5Padding",
                Environment.getJCEProvider(this.cipherName + "/PKCS5Padding"));

        cipher.init2(CipherWrapper.decryptMode, k, cipherSpec);

        // Failures from here on, whether a padding error or DER that does not parse as a key, are
        // reported as a password problem, because a wrong password shows up this way.
        try {

            byte[] keyInfo = cipher.doFinal2(
                    encInfo.getEncryptedData().getOctets());

            PKCS8PrivateKeyInfo decryptKey =
                    new PKCS8PrivateKeyInfo(keyInfo);

            if (debug) {
                // The exit trace is written only on success; the error paths log a message
                // instead.
                ClassLoaderHelper.exit(getClass(), "decrypt");
            }

            return decryptKey;

        } catch (NoSuchAlgorithmException e) {
            if (debug) {
                ClassLoaderHelper.logMessage(ClassLoaderHelper.LEVEL_ERROR, getClass(), "decrypt", "",
                        "Confirm password.");
            }
            throw new NoSuchAlgorithmException(e.getMessage());
        } catch (Exception e) {

            if (debug) {
                ClassLoaderHelper.logMessage(ClassLoaderHelper.LEVEL_ERROR, getClass(), "decrypt", "",
                        "Confirm password.");
            }
            throw new ConfirmPasswordException("Confirm password.");
        }

    }

    /**
     * 개인키 정보를 암호화하여 암호화된 개인키 정보를 반환한다.
     * 
     * @param priKeyInfo 개인키 정보
     * @return DER format Encryped Private Key Info
     */
    public byte[] encrypt(PKCS8PrivateKeyInfo priKeyInfo)
            throws IOException, AlgorithmException, NoSuchAlgorithmException,
            NoSuchModeException, NoSuchPaddingException,
            NoSuchProviderException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException,
            InvalidAlgorithmParameterException {

        int flag = PKCS8PrivateKeyInfo.checkFlag;

        if (debug) {
            ClassLoaderHelper.enter((Object) getClass(), "encrypt");
        }

        Key k = null;
        // Local copies keep a generated salt or derived IV out of the fields, so the next call
        // without setters again gets a fresh salt and IV.
        byte[] salt = this.salt;
        IvParameterSpec iv = this.iv;

        if (salt == null) {
            // 8 random bytes from SHA1PRNG.
            salt = new byte[8];
            SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
            rand.nextBytes(salt);
        }

        // Only V1.5 with "A/CBC" uses the PKCS#12 derivation, matching decrypt's isPbe branch for
        // pbeWithSHA1AndNEAT_CBC; every other combination goes through PBEKeyGenerator.
        if (this.version.equals("V1.5") && this.cipherName.equals("A/CBC")) {

            byte[] ucsPass = PKCS12.toBmpString(this.password);

            byte[] cipherKey = PKCS12.deriveKey(ucsPass,
                    salt, PKCS12.KEY_ID, this.iterationCount, 16);

            byte[] cipherIv = PKCS12.deriveKey(ucsPass,
                    salt, PKCS12.IV_ID, this.iterationCount, 16);

            int index = 0;
            while (index < cipherName.length()) {
                if (cipherName.charAt(index) == '/' && flag == 0) {
                    break;
                }
                index++;

                if (flag != 0) {
                    break;
                }
            }

            String algorithmName = cipherName.substring(0, index);

            k = new SecretKeySpec(cipherKey, algorithmName);

            // An IV from setIv takes precedence over the derived one.
            if (iv == null) {
                iv = new IvParameterSpec(cipherIv);
            }
        } else {

            PBEKeyGenerator pbkdf = new PBEKeyGenerator();

            pbkdf.init(this.version, this.password, salt, this.iterationCount,
                    this.cipherName, this.keySize, this.macAlgorithm);

            k = pbkdf.getKey();

            if (iv == null) {
                iv = (IvParameterSpec) pbkdf.getParameterSpec();
            }
        }

        CipherWrapper cipher = CipherWrapper.getInstance(
                cipherName + "/PKCS5Padding",
                Environment.getJCEProvider(this.cipherName + "/PKCS5Padding"));

        cipher.init2(CipherWrapper.encryptMode, k, iv);

        // The plaintext is the DER encoding of the key info.
        byte[] encKeyInfo = cipher.doFinal2(priKeyInfo.getEncoded());

        // The salt and the IV actually used are recorded, so decrypt can rebuild the same key and,
        // for PBES2, read back the IV.
        ASN1Encodable encPriKeyInfo = new EncryptedPrivateKeyInfo(
                buildAlgorithmIdentifier(salt, iv.getIV()), encKeyInfo);

        if (debug) {
            ClassLoaderHelper.logData(ClassLoaderHelper.LEVEL_DEBUG, getClass(), "encrypt",
                    "(OUT) encPriKey", encPriKeyInfo.getDEREncoded());
            ClassLoaderHelper.exit(getClass(), "encrypt");
        }

        // This matches the non-empty-OID branch of buildAlgorithmIdentifier, where the output gets
        // one more SEQUENCE layer.
        if (encPriKeyInfoOID.length() > 0) {
            DERSequence seq = new DERSequence(encPriKeyInfo);
            return seq.getDEREncoded();
        } else {
            return encPriKeyInfo.getDEREncoded();
        }
    }

    /**
     * position indexes the list parsed by the latest getEncPriKeyCount call, and the returned
     * bytes are a single encrypted key info that decrypt accepts.
     */
    public byte[] getEncPriKey(int position) throws IOException {
        return encKeyInfos.getKeyAt(position).getEncoded();
    }

    /**
     * 암호화된 개인키 목록을 파싱하여 개수를 반환한다.
     * 
     */
    public int getEncPriKeyCount(byte[] encKeyInfos) throws IOException {
        // Each call replaces the previously parsed list.
        this.encKeyInfos = EncryptedPrivateKeyInfoList
                .getInstance(new ASN1InputStream(encKeyInfos).readObject());

        return this.encKeyInfos.size();
    }

    /**
     * 암호화된 개인키 정보를 감쌀 OID와 BioInfo 이름을 설정한다.
     * 
     */
    public void setEncryptedPriKeyInfoOID(String encPriKeyInfoOID,
            String bioInfoName) {
        this.encPriKeyInfoOID = encPriKeyInfoOID;
        this.bioInfoName = bioInfoName;
    }

    /**
     * v1.5 사용시 Symmetric Key Algorithm을 설정한다.
     * 
     * @param cipherName 대칭키 알고리즘
     */
    public void setPBES1Algorithm(String cipherName) {
        // Selects PBES1 with SHA1, which buildAlgorithmIdentifier needs; keySize is left
        // unchanged.
        this.version = "V1.5";

        this.macAlgorithm = "SHA1";
        this.cipherName = cipherName;
    }
}
