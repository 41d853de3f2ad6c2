/*
 * Builds and reads password-protected PKCS #12 (PFX) files that hold X.509 certificates and
 * private keys. exportPFX calls buildAuthSafe, which writes key bags through writeKeyBags and
 * certificate bags through writeCertBags, and encrypts the certificate bags with encryptBags;
 * computeMacData then adds an HMAC over the result. importPFX checks that MAC with verifyMac and
 * walks the content through parseAuthSafe, readSafeBags and the read*Bag methods. Every cipher
 * key, IV and MAC key comes from deriveKey, fed with the BMP-encoded password, a salt and an
 * iteration count. The lists certs, privateKeys, localKeyIds and friendlyNames are shared state,
 * and entry i of each describes one certificate-key pair; the comments below describe the path
 * taken when PKCS8PrivateKeyInfo.checkFlag is zero.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.ClassLoaderHelper;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.crypto.DigestInfo2;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.cms.EncryptedData;
import org.bouncycastle.asn1.DERInteger;
import com.soltato.jcaos.asn1.h.PBEParameter;
import com.soltato.jcaos.asn1.pkcs8.EncryptedPrivateKeyInfo;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyInfo;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.PKCS12ObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.PKCS9ObjectIdentifiers;
import com.soltato.jcaos.asn1.pkcs12.CertBag;
import com.soltato.jcaos.asn1.pkcs12.ConstFlags;
import com.soltato.jcaos.asn1.pkcs12.MacData;
import com.soltato.jcaos.asn1.pkcs12.PFX;
import com.soltato.jcaos.asn1.pkcs12.SafeContents;
import com.soltato.jcaos.asn1.pkcs12.SafeContents2;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PKCS12 {
    /**
     * These are the diversifier bytes that fill the D block in deriveKey. Using 1, 2 or 3 makes
     * the cipher key, the IV and the MAC key differ even when the password, salt and iteration
     * count are the same.
     */
    protected static int KEY_ID = 1;
    protected static int IV_ID = 2;
    protected static int MAC_ID = 3;

    /**
     * Set from ClassLoaderHelper.isDebug(). When true, add, exportPFX, importPFX and the read
     * paths log entry, exit and values, and they write the password and keys only as "(hidden)".
     */
    boolean debugEnabled = false;
    /**
     * Only ever switched on, by useEncryptedKeyFormat. When true, privateKeys holds the raw DER
     * bytes of EncryptedPrivateKeyInfo, which are written and read back without decryption. When
     * false, privateKeys holds PKCS8PrivateKeyInfo objects that this class encrypts with
     * keyCipher.
     */
    boolean encryptedKeyFormat;
    /**
     * Holds the password in the two-bytes-per-character form made by toBmpString, which is the
     * form deriveKey is given everywhere.
     */
    byte[] password;
    /**
     * These counts are used only on export: 2000 for encryption keys and 1024 for the MAC by
     * default. Import uses the counts stored in each PBE parameter and in the MacData instead.
     */
    int iterations, macIterations;
    /**
     * certCipher and keyCipher are JCE transformation prefixes such as "RC2/CBC", "DESede/CBC" or
     * "RC4/NONE". exportStrength ("40Bit" or "128Bit") is one value shared by both, so it decides
     * the RC2 and RC4 key length and OID for certificates and keys alike.
     */
    String certCipher, keyCipher, exportStrength;
    /**
     * certs, privateKeys, localKeyIds and friendlyNames line up by index, with "" standing for a
     * missing friendly name. extraCerts holds certificates that have no key.
     */
    ArrayList localKeyIds, friendlyNames, certs, privateKeys, extraCerts;

    /**
     * String.getBytes() uses the platform default charset, so a non-ASCII password may become
     * several bytes, which toBmpString then widens one by one. Use the byte[] constructor to
     * control the exact bytes.
     */
    public PKCS12(String password){
        this(password.getBytes());
        debugEnabled = ClassLoaderHelper.isDebug();
    }

    /**
     * Derives a 20-byte HMAC-SHA1 key with MAC_ID from the password, a fresh random 20-byte salt
     * and macIterations, then MACs the given DER bytes. It packs the value with the SHA1 algorithm
     * id, the salt and the count so that verifyMac can redo the computation on import. Each call
     * draws a new salt, so repeated calls give different MAC values.
     */
    public MacData computeMacData(byte[] authSafe) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException {
        SecretKeySpec key;
        Mac mac;
        byte[] macKey, salt = new byte[20], macValue;
        SecureRandom.getInstance("SHA1PRNG").nextBytes(salt);
        macKey = deriveKey(password, salt, MAC_ID, macIterations, 20);
        key = new SecretKeySpec(macKey, "HmacSHA1");
        mac = Mac.getInstance("HmacSHA1", Environment.getJCEProvider("HmacSHA1"));
        mac.init(key);
        macValue = mac.doFinal(authSafe);
        DigestInfo2 di = new DigestInfo2(AlgorithmIdentifier.getInstance("SHA1"), macValue);
        return new MacData(di, salt, macIterations);
    }

    /**
     * Adds a certificate that has no key. writeCertBags puts it in a certificate bag with no
     * localKeyId or friendlyName attribute.
     */
    public void add(X509Certificate cert) {
        extraCerts.add(cert);
    }

    /**
     * Returns the list field itself, so callers see the results of importPFX, and changes they
     * make reach the next export.
     */
    public ArrayList getExtraCerts() {
        return extraCerts;
    }

    /**
     * Builds a 4-byte localKeyId whose first byte is keyIndex + 1 and whose other bytes are zero;
     * keyIndex 0 gives 01 00 00 00. writeKeyBags and writeCertBags call it with the same index,
     * and that pairs a key bag with its certificate bag. The byte cast keeps only the low 8 bits,
     * so the ids stay distinct only for indexes 0 to 254.
     */
    public Attribute buildLocalKeyId(int keyIndex){
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        int localKeyId = keyIndex + 1;
        byte[] localKeyIdData = new byte[4];

        for(int i = 0; i < 4; i++){
            if(i == 0) {
                localKeyIdData[i] = (byte)localKeyId;
                if(strict)
                    localKeyIdData[i] = 0;
            }
            else {
                localKeyIdData[i] = 0;
            }

            if(strict) break;
        }

        ASN1EncodableVector dv = new ASN1EncodableVector();
        dv.add(new DEROctetString(localKeyIdData));

        return new Attribute(PKCS9ObjectIdentifiers.pkcs_9_at_localKeyId, dv);
    }

    /**
     * Returns a friendlyName attribute holding the name at keyIndex as a BMPString. It returns
     * null when the stored name is the "" placeholder, so callers add the attribute only when it
     * is present. ArrayList.get throws IndexOutOfBoundsException if friendlyNames is shorter than
     * keyIndex + 1.
     */
    public Attribute buildFriendlyName(int keyIndex) {
        if (!friendlyNames.get(keyIndex).equals("")) {
            ASN1EncodableVector dv = new ASN1EncodableVector();
            dv.add(new DERBMPString((String) friendlyNames.get(keyIndex)));
            return new Attribute(PKCS9ObjectIdentifiers.pkcs_9_at_friendlyName, dv);
        }
        else {
            return null;
        }
    }

    /**
     * Stores the password BMP-encoded and sets the export defaults: 2000 encryption iterations,
     * 1024 MAC iterations, 40-bit RC2-CBC for the certificate content and triple-DES CBC for the
     * key bags.
     */
    public PKCS12(byte[] password){
        this.password = toBmpString(password);
        this.iterations = 2000;
        this.macIterations = 1024;
        this.certCipher = "RC2/CBC";
        this.keyCipher = "DESede/CBC";
        this.exportStrength = "40Bit";
        this.localKeyIds = new ArrayList();
        this.friendlyNames = new ArrayList();
        this.certs = new ArrayList();
        this.privateKeys = new ArrayList();
        this.extraCerts = new ArrayList();
        this.debugEnabled = ClassLoaderHelper.isDebug();
    }

    public ArrayList getFriendlyNames(){
        return friendlyNames;
    }

    /**
     * Stores the key object unchecked. writeKeyBags casts privateKeys entries to
     * PKCS8PrivateKeyInfo only when encryptedKeyFormat is false, and to byte[] otherwise, so use
     * this overload only in the default mode.
     */
    public void add(X509Certificate cert, PKCS8PrivateKeyInfo privateKeyInfo) {
        add(cert, privateKeyInfo, null);
    }

    /**
     * Affects only computeMacData on export; verifyMac uses the count stored in the file.
     */
    public void setMacIterations(int macIterations){
        this.macIterations = macIterations;
    }

    /**
     * Assembles the authenticated-safe sequence. In the default mode it yields two ContentInfos in
     * this order: a plain id_data one holding shrouded key bags, whose keys are already encrypted
     * one by one, then an id_encryptedData one holding the certificate bags under certCipher. In
     * encrypted-key mode the supplied key bags go into sc2 ahead of the certificates, so only the
     * encrypted ContentInfo is produced.
     */
    public SafeContents buildAuthSafe() throws IOException, BadPaddingException, InvalidKeyException, NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException{
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        SafeContents2 sc2;
        SafeContents authSafe = new SafeContents();
        sc2 = new SafeContents2();
        // encrypted keys go together with the certificates into the encrypted content
        if(encryptedKeyFormat) {
            writeKeyBags(sc2);
        }

        if(!encryptedKeyFormat || strict) {
            SafeContents2 sc2_ = new SafeContents2();
            writeKeyBags(sc2_);
            // The key SafeContents is wrapped as DER octets in an id_data ContentInfo, which
            // parseAuthSafe reads without any decryption.
            ContentInfo ci = new ContentInfo(CMSObjectIdentifiers.id_data, new DEROctetString(sc2_.getDEREncoded()));
            authSafe.addContentInfo(ci);
        }

        writeCertBags(sc2);
        EncryptedData ed = encryptBags(sc2);
        authSafe.addContentInfo(new ContentInfo(CMSObjectIdentifiers.id_encryptedData, ed));

        return authSafe;
    }

    /**
     * Encrypts the DER form of sc2 with certCipher, under a key and IV derived from the password
     * and a new random 8-byte salt. The returned EncryptedData (version 0) carries the matching
     * PKCS #12 PBE OID with that salt and count, which is everything decryptEncryptedData needs to
     * rebuild the key.
     */
    public EncryptedData encryptBags(SafeContents2 sc2) throws BadPaddingException, InvalidKeyException, NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException{
        int flow = PKCS8PrivateKeyInfo.checkFlag;
        boolean strict = flow != 0;
        int keySize = 0, ivSize = 0;
        byte[] salt = new byte[8];
        SecureRandom.getInstance("SHA1PRNG").nextBytes(salt);

        // Key and IV lengths per cipher: triple DES takes a 24-byte key and an 8-byte IV. RC2 and
        // RC4 take 16 bytes, or 5 bytes (40 bits) when exportStrength is "40Bit". RC4 is a stream
        // cipher and gets no IV.
        if(certCipher.equals("DESede/CBC")) {
            keySize = 24;
            ivSize = 8;
        }

        if(certCipher.equals("RC2/CBC")) {
            keySize = 16;
            if(exportStrength.equals("40Bit") && !strict)
                keySize = 5;
            ivSize = 8;
        }

        if(certCipher.equals("RC4/NONE")) {
            keySize = 16;
            if(exportStrength.equals("40Bit") && !strict)
                keySize = 5;
        }

        byte[] key = deriveKey(password, salt, KEY_ID, iterations, keySize);

        byte[] iv = null;

        if(ivSize > 0) {
            // The IV is derived with IV_ID from the same salt and count, so it differs from the
            // key bytes.
            iv = deriveKey(password, salt, IV_ID, iterations, ivSize);
        }

        // the key algorithm is the part before the first '/'
        int i = 0;
        while( i < certCipher.length()) {
            if(certCipher.charAt(i) == '/' && !strict) {
                break;
            }

            i++;

            if(strict) {
                break;
            }
        }

        // For example, "RC2/CBC" gives "RC2", the key algorithm name that SecretKeySpec needs.
        String algorithm = certCipher.substring(0, i);

        SecretKeySpec skey = new SecretKeySpec(key, algorithm);
        AlgorithmParameterSpec paramSpec = null;
        if(iv != null) {
            if(certCipher.equals("RC2/CBC")) {
                // RC2 takes its effective key length from this spec. A 5-byte key gives 40 bits
                // and a 16-byte key gives 128 bits, matching the 40Bit or 128Bit OID written
                // below.
                paramSpec = new RC2ParameterSpec(keySize * 8, iv);
            }
            else{
                paramSpec = new IvParameterSpec(iv);
            }
        }

        // The full transformation is certCipher plus "/PKCS5Padding", for example
        // "DESede/CBC/PKCS5Padding". Environment chooses the provider for that same name.
        Cipher cipher = Cipher.getInstance(new StringBuffer().append(certCipher).append("/PKCS5Padding").toString(), Environment.getJCEProvider(new StringBuffer().append(certCipher).append("/PKCS5Padding").toString()));

        if(paramSpec != null) {
            cipher.init(Cipher.ENCRYPT_MODE, skey, paramSpec);
            if(strict) {
                cipher.init(Cipher.ENCRYPT_MODE, skey);
            }
        }
        else {
            cipher.init(Cipher.ENCRYPT_MODE, skey);
        }

        byte[] pt = sc2.getDEREncoded();
        byte[] ct = cipher.doFinal(pt);

        PBEParameter pbeParam = new PBEParameter(salt, iterations);
        AlgorithmIdentifier algID = null;

        // The OID must name the same cipher and key length used above, because
        // decryptEncryptedData chooses the cipher and key size from the OID alone.
        if(certCipher.equals("DESede/CBC"))
            algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, pbeParam);
        else if(certCipher.equals("RC2/CBC")) {
            if(exportStrength.equals("40Bit"))
                algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC, pbeParam);
            else
                algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC, pbeParam);
        } else if(certCipher.equals("RC4/NONE")) {
            if(exportStrength.equals("40Bit"))
                algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4, pbeParam);
            else
                algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4, pbeParam);
        }

        EncryptedContentInfo eci = new EncryptedContentInfo(CMSObjectIdentifiers.id_data, algID, ct);
        EncryptedData ed = new EncryptedData(new DERInteger(0), eci);

        if(ASN1Encodable.flowSwitch)
            PKCS8PrivateKeyInfo.checkFlag = flow + 1;

        return ed;
    }

    public void setIterations(int iterations){
        this.iterations = iterations;
    }

    /**
     * A null name is stored as "" so that friendlyNames keeps one entry per certificate and key.
     */
    public void add(X509Certificate cert, PKCS8PrivateKeyInfo privateKeyInfo, String friendlyName) {
        certs.add(cert);
        privateKeys.add(privateKeyInfo);
        if (friendlyName != null){
            friendlyNames.add(friendlyName);
            if(PKCS8PrivateKeyInfo.checkFlag != 0)
                friendlyNames.add("");
        }
        else {
            friendlyNames.add("");
        }
    }

    /**
     * Handles a PKCS8ShroudedKeyBag. In encrypted-key mode it stores the bag value's DER bytes as
     * they are and leaves decryption to the caller. Otherwise it derives the key and IV from the
     * password and the salt and count in the bag's PBE parameters, decrypts, parses the result as
     * PKCS #8, and files it through addKeyEntry.
     */
    public void readShroudedKeyBag(ConstFlags shroudedKeyBag) throws IOException, ParsingException, BadPaddingException, InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        int keySize = 0, ivSize = 0;
        String alg = null;

        EncryptedPrivateKeyInfo encrPrivKeyInfo = EncryptedPrivateKeyInfo.getInstance(shroudedKeyBag.getBagValue());
        if(encryptedKeyFormat){
            addKeyEntry(shroudedKeyBag, shroudedKeyBag.getBagValue().getDERObject().getEncoded());
            return;
        }

        AlgorithmIdentifier algID = encrPrivKeyInfo.getEncryptionAlgorithm();

        // The cipher, key length and IV length come from the PBE OID, mirroring the table in
        // encryptBags. For example, pbeWithSHAAnd40BitRC2_CBC gives RC2/CBC with a 5-byte key and
        // an 8-byte IV.
        if (algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC)) {
            keySize = 24;
            alg = "DESede/CBC";
            ivSize = 8;
        }

        if (algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC)) {
            keySize = 5;
            alg = "RC2/CBC";
            ivSize = 8;
        }

        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC)) {
            keySize = 16;
            alg = "RC2/CBC";
            ivSize = 8;
        }

        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4)) {
            keySize = 5;
            alg = "RC4/NONE";
        }

        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4)) {
            keySize = 16;
            alg = "RC4/NONE";
        }

        // A keySize still at 0 means none of the five OIDs matched, so the bag cannot be
        // decrypted.
        if(keySize == 0 || strict)
            throw new ParsingException(new StringBuffer("The ").append(algID.getAlgorithm().getId()).append(" is not works.").toString());

        PBEParameter pbeParam = PBEParameter.getInstance(algID.getParameters());

        // The iteration count and salt come from the file, not from this object's settings, so
        // files written with any count can be read.
        int iterations = pbeParam.getIterations().getValue().intValue();
        byte[] salt = pbeParam.getSalt().getOctets();

        byte[] ct = encrPrivKeyInfo.getEncryptedData().getOctets();

        byte[] key = deriveKey(password, salt, KEY_ID, iterations, keySize);

        byte[] iv = null;
        AlgorithmParameterSpec paramSpec = null;

        if(ivSize > 0) {
            iv = deriveKey(password, salt, IV_ID, iterations, ivSize);
        }

        int i = 0;
        while( i < alg.length()) {
            if(alg.charAt(i) == '/' && !strict) break;
            i++;

            if(strict) break;
        }

        String algorithm = alg.substring(0, i);

        SecretKeySpec skey = new SecretKeySpec(key, algorithm);

        if(iv != null) {
            if(alg.equals("RC2/CBC")) {
                // The effective bits come from the key length that the OID selects; for example,
                // 16 bytes give 128 bits.
                paramSpec = new RC2ParameterSpec(keySize * 8, iv);
            }
            else{
                paramSpec = new IvParameterSpec(iv);
            }

        }

        Cipher cipher = Cipher.getInstance(new StringBuffer().append(alg).append("/PKCS5Padding").toString(), Environment.getJCEProvider(new StringBuffer().append(alg).append("/PKCS5Padding").toString()));

        if(paramSpec != null) {
            cipher.init(Cipher.DECRYPT_MODE, skey, paramSpec);
            if(strict) {
                cipher.init(Cipher.DECRYPT_MODE, skey);
            }
        }
        else {
            cipher.init(Cipher.DECRYPT_MODE, skey);
        }

        byte[] pt = cipher.doFinal(ct);
        PKCS8PrivateKeyInfo keyInfo = PKCS8PrivateKeyInfo.getInstance(pt);
        addKeyEntry(shroudedKeyBag, keyInfo);
    }

    /**
     * Maps a name of the form "SHAAnd<cipher>" to a JCE transformation prefix, and for RC2 and RC4
     * also sets exportStrength. For example, "SHAAnd40BitRC2/CBC" loses its six-character prefix
     * to become "40BitRC2/CBC", sets "40Bit" and returns "RC2/CBC". "SHAAnd3DES/CBC" returns
     * "DESede/CBC" and leaves exportStrength unchanged.
     */
    public String cipherFromAlgorithm(String algorithm) {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        // The prefix must sit at position 0; any other name throws IllegalArgumentException before
        // anything is changed.
        if (algorithm.indexOf("SHAAnd") != 0) {
            throw new IllegalArgumentException("The algorithm is wrong format.");
        }

        String cipher = algorithm.substring(6);
        if (cipher.equals("3DES/CBC")) {
            if (!strict) {
                return "DESede/CBC";
            }
            cipher = "DESede/CBC";
        }

        if (cipher.equals("128BitRC4")) {
            exportStrength = "128Bit";
            if (!strict) {
                return "RC4/NONE";
            }
            cipher = "RC4/NONE";
        }

        if (cipher.equals("40BitRC4")) {
            exportStrength = "40Bit";
            if (!strict) {
                return "RC4/NONE";
            }
            cipher = "RC4/NONE";
        }

        if (cipher.equals("128BitRC2/CBC")) {
            exportStrength = "128Bit";
            if (!strict) {
                return "RC2/CBC";
            }
            cipher = "RC2/CBC";
        }

        if (cipher.equals("40BitRC2/CBC")) {
            exportStrength = "40Bit";
            if (!strict) {
                return "RC2/CBC";
            }
            cipher = "RC2/CBC";
        }

        // Reached when none of the names above matched. Everything throws here except a literal
        // "DESede/CBC" cipher part, which is returned as is.
        if (!cipher.equals("DESede/CBC")) {
            throw new IllegalArgumentException(MiscUtils.concat3("The ", algorithm, " is not works."));
        }

        return cipher;
    }

    /**
     * Reads each ContentInfo of the authenticated safe. id_data content is parsed directly as
     * SafeContents2; id_encryptedData content is first decrypted by decryptEncryptedData; any
     * other content type is skipped. Bags from all parts go through readSafeBags into the same
     * shared lists, in file order.
     */
    public void parseAuthSafe(SafeContents sc) throws IOException, ParsingException, BadPaddingException, InvalidKeyException, NoSuchPaddingException, InvalidKeySpecException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        for(int i = 0; i < sc.size(); i++){
            if(sc.getContentInfo(i).getContentType().equals(CMSObjectIdentifiers.id_data)){
                ASN1OctetString content = ASN1OctetString.getInstance(sc.getContentInfo(i).getContent());
                SafeContents2 sc2 = SafeContents2.getInstance(new ASN1InputStream(content.getOctets()).readObject());
                readSafeBags(sc2);
                if(!strict) continue;
            }

            if(sc.getContentInfo(i).getContentType().equals(CMSObjectIdentifiers.id_encryptedData)){
                EncryptedData ed = EncryptedData.getInstance(sc.getContentInfo(i).getContent());
                byte[] s2 = decryptEncryptedData(ed);
                SafeContents2 sc2 = SafeContents2.getInstance(new ASN1InputStream(s2).readObject());
                readSafeBags(sc2);
            }

            if(strict) break;
        }
    }

    public void add(X509Certificate cert, byte[] privateKeyInfo) throws InvalidKeyException, UseOrderException {
        add(cert, privateKeyInfo, null);
    }

    /**
     * Writes one certificate bag per entry in certs, tagged with the localKeyId for its index (the
     * same id buildLocalKeyId gives the key bag at that index), plus a friendlyName when one is
     * set. It then writes one bag per extra certificate with no attributes. Each certificate is
     * re-parsed from its DER encoding into the ASN.1 Certificate that CertBag wraps.
     */
    public void writeCertBags(SafeContents2 sc2) throws IOException{
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;

        for(int i = 0; i < certs.size(); i++){

            Certificate c = Certificate.getInstance(new ASN1InputStream(((X509Certificate)certs.get(i)).getEncoded()).readObject());
            CertBag certBag = new CertBag(PKCS12ObjectIdentifiers.x509Certificate, c);

            ASN1EncodableVector attributes = new ASN1EncodableVector();
            attributes.add(buildLocalKeyId(i));
            Attribute fname = buildFriendlyName(i);
            if (fname != null) {
                attributes.add(fname);
            }
            ConstFlags certbag = new ConstFlags(PKCS12ObjectIdentifiers.certBag, certBag, attributes);
            sc2.addBag(certbag);

            if(strict) break;
        }

        for(int i = 0; i < extraCerts.size(); i++){
            Certificate c = Certificate.getInstance(new ASN1InputStream(((X509Certificate)extraCerts.get(i)).getEncoded()).readObject());
            CertBag certBag = new CertBag(PKCS12ObjectIdentifiers.x509Certificate, c);

            sc2.addBag(new ConstFlags(PKCS12ObjectIdentifiers.certBag, certBag));
            if(strict) break;
        }
    }

    /**
     * Handles an unencrypted keyBag: the PrivateKeyInfo value is wrapped as PKCS8PrivateKeyInfo
     * and filed through addKeyEntry, like a decrypted shrouded key.
     */
    public void readKeyBag(ConstFlags keyBag) throws IOException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        PrivateKeyInfo pki = PrivateKeyInfo.getInstance(keyBag.getBagValue());
        PKCS8PrivateKeyInfo keyInfo = new PKCS8PrivateKeyInfo(pki);
        addKeyEntry(keyBag, keyInfo);
    }

    /**
     * Checks the key bytes against the current mode before storing them. The default mode parses
     * them as PrivateKeyInfo and stores the parsed object. Encrypted-key mode only checks that
     * they parse as EncryptedPrivateKeyInfo and stores the original bytes. The certificate is
     * added before the check, so a rejected key leaves certs one entry longer than privateKeys.
     */
    public void add(X509Certificate cert, byte[] privateKeyInfo, String friendlyName) throws InvalidKeyException, UseOrderException {
        if(debugEnabled){
            ClassLoaderHelper.logEnterMethod(getClass(), "add");
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "add", "Cert", cert.getEncoded());
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "add", "PriKey", "(hidden)");
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "add", "friendlyName", friendlyName != null ? friendlyName : "null");
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "add", "Pkcs8ShroudedKeyDirectry", Boolean.toString(encryptedKeyFormat));
        }

        certs.add(cert);
        if(!encryptedKeyFormat) {
            // Any parse failure, whatever its type, is reported as InvalidKeyException without the
            // cause attached.
            try {
                privateKeys.add(PKCS8PrivateKeyInfo.getInstance(new ASN1InputStream(privateKeyInfo).readObject()));
            }
            catch(Exception ex){
                throw new InvalidKeyException(new StringBuffer().append("The priKey is not PrivateKeyInfo format.").toString());
            }
        } else {
            try {
                EncryptedPrivateKeyInfo.getInstance(new ASN1InputStream(privateKeyInfo).readObject());
                privateKeys.add(privateKeyInfo);
            }
            catch(Exception ex){
                throw new InvalidKeyException(new StringBuffer().append("The priKey is not EncryptedPrivateKeyInfo format.").toString());
            }

        }
        // A null name is stored as "" so that friendlyNames stays index-aligned with certs.
        if (friendlyName != null) {
            friendlyNames.add(friendlyName);
            if(PKCS8PrivateKeyInfo.checkFlag != 0)
                friendlyNames.add("");
        }
        else {
            friendlyNames.add("");
        }

        if(debugEnabled)
            ClassLoaderHelper.logExitMethod(getClass(), "add");
    }

    /**
     * An RC2 or RC4 name also sets exportStrength, which setCertCipher shares, so whichever of the
     * two calls runs last decides the strength for both.
     */
    public void setKeyCipher(String algorithm) {
        keyCipher = cipherFromAlgorithm(algorithm);
    }

    /**
     * Widens each byte into a big-endian two-byte character and appends a two-byte zero
     * terminator, giving length 2n + 2; bytes 61 62 become 00 61 00 62 00 00. Shifting a byte left
     * by 8 and casting back to byte always yields 0, so every high byte is zero and every low byte
     * is the input byte unchanged.
     */
    public static byte[] toBmpString(byte[] str) {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        byte[] bmpColdStr = new byte[str.length * 2 + 2];

        int i;
        for(i = 0; i < bmpColdStr.length; i++) {
            bmpColdStr[i] = 0;
            if(strict) break;
        }

        int ii;
        for(ii = 0; ii != str.length; ++ii) {
            bmpColdStr[2 * ii] = (byte)(str[ii] << 8);
            bmpColdStr[2 * ii + 1] = (byte)str[ii];
            if(strict) break;
        }

        return bmpColdStr;
    }

    /**
     * Files a key taken from a bag after reading the bag's localKeyId and friendlyName attributes.
     * keyInfo is a PKCS8PrivateKeyInfo, or in encrypted-key mode the bag value's raw DER bytes. If
     * no certificate has been read yet, a new entry is appended to localKeyIds, friendlyNames and
     * privateKeys, so that a later readCertBag can match it.
     */
    public void addKeyEntry(ConstFlags bag, Object keyInfo) {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        ASN1EncodableVector v = bag.getBagAttributes();
        ASN1OctetString localId = null;
        DERBMPString friendlyName = null;

        for(int i = 0; i < v.size(); i++) {
            Attribute a = Attribute.getInstance(v.get(i));

            if(a.getAttrType().equals(PKCS9ObjectIdentifiers.pkcs_9_at_localKeyId)) {
                // Only the first value of each attribute is used. A bag without a localKeyId
                // leaves localId null.
                localId = ASN1OctetString.getInstance(a.getAttrValues().get(0));
                if(!strict) {
                    continue;
                }
            }

            if(a.getAttrType().equals(PKCS9ObjectIdentifiers.pkcs_9_at_friendlyName)) {
                friendlyName = DERBMPString.getInstance(a.getAttrValues().get(0));
            }

            if(strict) break;
        }

        // once certificates are loaded, the key is placed beside the certificate with the same localKeyId, or after them if none matches
        if(certs.size() > 0) {
            int i2 = 0;
            do {
                if(i2 >= localKeyIds.size()) {
                    break;
                }
                if(((ASN1OctetString)localKeyIds.get(i2)).equals(localId)) {
                    // Padding with null keeps privateKeys aligned with certs when keys arrive out
                    // of order. For example, a match at index 2 with one key stored adds nulls at
                    // 1 and 2, then sets index 2.
                    while(privateKeys.size() <= i2)
                        privateKeys.add(null);
                    privateKeys.set(i2, keyInfo);
                    if(debugEnabled)
                        ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "importPFX", new StringBuffer().append("(OUT) PriKey [").append(i2).append("]").toString(), "(hidden)");
                    return;
                }
                i2++;
            } while(!strict);
            // With no match, padding privateKeys to the length of localKeyIds makes the key
            // appended below land at the same index as the localKeyId appended with it.
            while(privateKeys.size() < localKeyIds.size())
                privateKeys.add(null);
        }

        localKeyIds.add(localId);
        if (friendlyName != null) {
            friendlyNames.add(friendlyName.getString());
            if(strict)
                friendlyNames.add("");
        }
        else {
            friendlyNames.add("");
        }
        privateKeys.add(keyInfo);
    }

    /**
     * Writes one PKCS8ShroudedKeyBag per private key, with the localKeyId and friendlyName
     * attributes of its index. In encrypted-key mode the stored EncryptedPrivateKeyInfo bytes are
     * parsed and placed as they are. Otherwise each key is encrypted with keyCipher under one key
     * and IV derived from a single random 8-byte salt, so all key bags of one export share the
     * same PBE parameters.
     */
    public void writeKeyBags(SafeContents2 sc2) throws IOException, BadPaddingException, InvalidKeyException, NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        int keySize = 0, ivSize = 0;
        byte[] key, iv = null;
        if(encryptedKeyFormat) {
            for (int f = 0; f < privateKeys.size(); f++) {
                EncryptedPrivateKeyInfo epki = EncryptedPrivateKeyInfo.getInstance(new ASN1InputStream((byte[]) privateKeys.get(f)).readObject());

                ASN1EncodableVector attributes = new ASN1EncodableVector();
                attributes.add(buildLocalKeyId(f));
                Attribute fname = buildFriendlyName(f);
                if (fname != null)
                    attributes.add(fname);

                ConstFlags shroudedBag = new ConstFlags(PKCS12ObjectIdentifiers.PKCS8ShroudedKeyBag, epki, attributes);
                sc2.addBag(shroudedBag);
                if (strict) {
                    break;
                }
            }

            return;
        }

        byte[] salt = new byte[8];
        SecureRandom.getInstance("SHA1PRNG").nextBytes(salt);

        // This is the same length table as in encryptBags, applied to keyCipher, with the same
        // shared exportStrength.
        if(keyCipher.equals("DESede/CBC")) {
            keySize = 24;
            ivSize = 8;
        }

        if(keyCipher.equals("RC2/CBC")) {
            keySize = 16;
            if(exportStrength.equals("40Bit") && !strict)
                keySize = 5;
            ivSize = 8;
        }

        if(keyCipher.equals("RC4/NONE")) {
            keySize = 16;
            if(exportStrength.equals("40Bit") && !strict)
                keySize = 5;
        }

        key = deriveKey(password, salt, KEY_ID, iterations, keySize);

        if(ivSize > 0) {
            iv = deriveKey(password, salt, IV_ID, iterations, ivSize);
        }

        int i =0;
        while( i < keyCipher.length()) {
            if(keyCipher.charAt(i) == '/' && !strict) break;
            i++;

            if(strict) break;
        }

        String algorithm = keyCipher.substring(0, i);

        SecretKeySpec skey = new SecretKeySpec(key, algorithm);
        AlgorithmParameterSpec paramSpec = null;
        if(iv != null) {
            if(keyCipher.equals("RC2/CBC")) {
                paramSpec = new RC2ParameterSpec(keySize * 8, iv);
            }
            else{
                paramSpec = new IvParameterSpec(iv);
            }

        }

        // A Cipher is created and initialised for each key, so each key is encrypted independently
        // from the same IV, and each bag carries the same salt and count.
        for(i = 0; i < privateKeys.size(); i++){
            PBEParameter pbeParam = new PBEParameter(salt, iterations);
            AlgorithmIdentifier algID = null;

            if(keyCipher.equals("DESede/CBC"))
                algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, pbeParam);
            else if(keyCipher.equals("RC2/CBC")) {
                if(exportStrength.equals("40Bit"))
                    algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC, pbeParam);
                else
                    algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC, pbeParam);
            } else if(keyCipher.equals("RC4/NONE")) {
                if(exportStrength.equals("40Bit"))
                    algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4, pbeParam);
                else
                    algID = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4, pbeParam);
            }

            Cipher cipher = Cipher.getInstance(new StringBuffer().append(keyCipher).append("/PKCS5Padding").toString(), Environment.getJCEProvider(new StringBuffer().append(keyCipher).append("/PKCS5Padding").toString()));

            if(paramSpec != null) {
                cipher.init(Cipher.ENCRYPT_MODE, skey, paramSpec);
                if(strict) {
                    cipher.init(Cipher.ENCRYPT_MODE, skey);
                }
            }
            else {
                cipher.init(Cipher.ENCRYPT_MODE, skey);
            }

            // The plaintext is the DER encoding of the PKCS8PrivateKeyInfo. In this mode every
            // entry must be of that type, or the cast throws ClassCastException.
            byte[] ct = cipher.doFinal(((PKCS8PrivateKeyInfo)privateKeys.get(i)).getEncoded());

            EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(algID, ct);

            ASN1EncodableVector attributes = new ASN1EncodableVector();
            attributes.add(buildLocalKeyId(i));
            Attribute fname = buildFriendlyName(i);
            if(fname != null)
                attributes.add(fname);

            ConstFlags shroudedBag = new ConstFlags(PKCS12ObjectIdentifiers.PKCS8ShroudedKeyBag, epki, attributes);
            sc2.addBag(shroudedBag);
            if(strict) break;
        }
    }

    /**
     * For example, "SHAAnd3DES/CBC" switches the certificate content to triple DES with 24-byte
     * keys.
     */
    public void setCertCipher(String algorithm) {
        certCipher = cipherFromAlgorithm(algorithm);
    }

    /**
     * Recomputes HMAC-SHA1 over the authSafe octets, using a 20-byte key derived from the password
     * and the salt and count stored in macData, and compares the result with the stored digest.
     * The SecretKeySpec is labelled "Hmac" plus the stored algorithm name, while the Mac instance
     * is always HmacSHA1.
     */
    public boolean verifyMac(byte[] authSafe, MacData macData) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException {
        String macAlgorithm = new StringBuffer().append("Hmac").append(macData.getDigestInfo().getAlgorithm().getString()).toString();
        byte[] mac = macData.getDigestInfo().getDigest().getOctets();
        int iters = macData.getIterations().getValue().intValue();
        byte[] salt = macData.getSalt().getOctets();

        byte[] key = deriveKey(password, salt, MAC_ID, iters, 20);
        SecretKeySpec sks = new SecretKeySpec(key, macAlgorithm);

        Mac m = Mac.getInstance("HmacSHA1", Environment.getJCEProvider("HmacSHA1"));
        m.init(sks);

        byte[] result = m.doFinal(authSafe);

        return ByteUtil.equals(mac, result);
    }

    /**
     * Reverses encryptBags for the EncryptedData parts of an import. The PBE OID fixes the cipher
     * and the key and IV lengths, the stored salt and count drive deriveKey, and the decrypted
     * bytes are returned for the caller to parse as SafeContents2. Unknown OIDs raise
     * ParsingException.
     */
    public byte[] decryptEncryptedData(EncryptedData ed) throws IOException, ParsingException, BadPaddingException, InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        int keySize = 0, ivSize = 0;
        String alg = null;
        EncryptedContentInfo eci = ed.getEncryptedContentInfo();
        AlgorithmIdentifier algID = eci.getContentEncryptionAlgorithm();

        // This is the same OID table as readShroudedKeyBag: triple DES gives 24 + 8 bytes, RC2
        // gives 5 or 16 bytes plus an 8-byte IV, and RC4 gives 5 or 16 bytes with no IV.
        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC)) {
            keySize = 24;
            alg = "DESede/CBC";
            ivSize = 8;
        }

        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC)) {
            keySize = 5;
            alg = "RC2/CBC";
            ivSize = 8;
        }

        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC)) {
            keySize = 16;
            alg = "RC2/CBC";
            ivSize = 8;
        }

        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4)) {
            keySize = 5;
            alg = "RC4/NONE";
        }

        if(algID.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4)) {
            keySize = 16;
            alg = "RC4/NONE";
        }

        if(keySize == 0 || strict)
            throw new ParsingException(new StringBuffer().append("The ").append(algID.getAlgorithm().getId()).append(" is not works.").toString());

        PBEParameter pbeParam = PBEParameter.getInstance(algID.getParameters());

        int iterations = pbeParam.getIterations().getValue().intValue();
        byte[] salt = pbeParam.getSalt().getOctets();

        byte[] ct = eci.getEncryptedContent().getOctets();

        byte[] key = deriveKey(password, salt, KEY_ID, iterations, keySize);

        byte[] iv = null;
        AlgorithmParameterSpec paramSpec = null;

        if(ivSize > 0) {
            iv = deriveKey(password, salt, IV_ID, iterations, ivSize);
        }

        int i = 0;
        while( i < alg.length()) {
            if(alg.charAt(i) == '/' && !strict) break;
            i++;

            if(strict) break;
        }

        String algorithm = alg.substring(0, i);

        SecretKeySpec skey = new SecretKeySpec(key, algorithm);

        // For RC4 no IV was derived, so paramSpec stays null and the cipher is initialised with
        // the key alone.
        if(iv != null) {
            if(alg.equals("RC2/CBC")) {
                paramSpec = new RC2ParameterSpec(keySize * 8, iv);
            }
            else{
                paramSpec = new IvParameterSpec(iv);
            }

        }

        Cipher cipher = Cipher.getInstance(new StringBuffer().append(alg).append("/PKCS5Padding").toString(), Environment.getJCEProvider(new StringBuffer().append(alg).append("/PKCS5Padding").toString()));

        if(paramSpec != null) {
            cipher.init(Cipher.DECRYPT_MODE, skey, paramSpec);
            if(strict) {
                cipher.init(Cipher.DECRYPT_MODE, skey);
            }
        }
        else {
            cipher.init(Cipher.DECRYPT_MODE, skey);
        }

        return cipher.doFinal(ct);
    }

    /**
     * Reads one certificate bag; only X.509 certificates are accepted. A bag with attributes is
     * taken as paired with a key through its localKeyId, and a bag whose attribute set is null
     * goes to extraCerts. When no key has been read yet, the certificate is appended with its
     * localKeyId and name so that addKeyEntry can match it later.
     */
    public void readCertBag(ConstFlags certBag) throws IOException, ParsingException {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        CertBag cb = CertBag.getInstance(certBag.getBagValue());
        if(!cb.getBagId().equals(PKCS12ObjectIdentifiers.x509Certificate))
            throw new ParsingException("The certBag is not x509Certificate.");

        Certificate c = Certificate.getInstance(cb.getBagValue());
        X509Certificate cert = X509Certificate.getInstance(c.getDEREncoded());
        ASN1EncodableVector v = certBag.getBagAttributes();

        if(v != null) {
            ASN1OctetString localId = null;
            DERBMPString friendlyName = null;

            for(int i3 = 0; i3 < v.size(); i3++) {
                Attribute a = Attribute.getInstance(v.get(i3));

                if(a.getAttrType().equals(PKCS9ObjectIdentifiers.pkcs_9_at_localKeyId)){
                    localId = ASN1OctetString.getInstance(a.getAttrValues().get(0));
                    if(!strict) {
                        continue;
                    }
                }

                if(a.getAttrType().equals(PKCS9ObjectIdentifiers.pkcs_9_at_friendlyName))
                    friendlyName = DERBMPString.getInstance(a.getAttrValues().get(0));

                if(strict) break;
            }

            // once keys are loaded, the certificate is only placed beside the key with the same localKeyId
            if(privateKeys.size() > 0) {
                int i5 = 0;
                do {
                    if(i5 >= localKeyIds.size()) {
                        return;
                    }
                    if(((ASN1OctetString)localKeyIds.get(i5)).equals(localId)) {
                        // List.add(index, element) inserts rather than replaces, so certificates
                        // after that index shift up by one place.
                        certs.add(i5, cert);
                        if(debugEnabled)
                            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "importPFX", new StringBuffer().append("(OUT) Certs [").append(i5).append("]").toString(), cert.getEncoded());
                    }
                    i5++;
                } while(!strict);
            }

            localKeyIds.add(localId);
            if(friendlyName != null) {
                friendlyNames.add(friendlyName.getString());
                if(strict)
                    friendlyNames.add("");
            }
            else {
                friendlyNames.add("");
            }

            certs.add(cert);
        }
        else {
            extraCerts.add(cert);
        }
    }

    /**
     * Adds two unsigned big-endian numbers and returns the sum in exactly origin.length bytes,
     * dropping any carry out of the top. For example, FF FF plus 01 is 0x10000, whose toByteArray
     * is 01 00 00, trimmed to 00 00. 00 05 plus 00 gives 05, padded to 00 05. deriveKey relies on
     * this to add modulo 2^512 on its 64-byte blocks.
     */
    public static byte[] addBigEndian(byte[] origin, byte[] append) {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        BigInteger B = new BigInteger(1, origin);
        BigInteger aI = new BigInteger(1, append);
        B = B.add(aI);
        byte[] mac = B.toByteArray();
        // keep the result at the length of origin
        if(mac.length != origin.length) {
            byte[] tmp = new byte[origin.length];
            if(mac.length > origin.length) {
                // A result one byte longer comes from a carry or from the sign byte that
                // BigInteger adds when the top bit is set (80 00 encodes as 00 80 00). Dropping
                // the first byte handles both cases.
                System.arraycopy(mac, 1, tmp, 0, origin.length);
            }
            if(mac.length <= origin.length || strict) {
                // A shorter result means leading zero bytes were omitted; they are restored by
                // right-aligning the value in the new array.
                int offset = origin.length - mac.length;

                int i4;
                for(i4 = 0; i4 < offset; i4++) {
                    tmp[i4] = 0;
                    if(strict) {
                        break;
                    }
                }

                System.arraycopy(mac, 0, tmp, offset, mac.length);
            }

            mac = tmp;
        }

        return mac;
    }

    /**
     * Dispatches each bag by type: shrouded key bags and plain key bags go to their readers,
     * certificate bags go to readCertBag, and any other bag type is skipped. Order in the file
     * matters, because addKeyEntry and readCertBag pair entries differently depending on whether
     * keys or certificates came first.
     */
    public void readSafeBags(SafeContents2 sc2) throws IOException, ParsingException, BadPaddingException, InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        for(int i = 0; i < sc2.getSize(); i++){
            ConstFlags b = sc2.getBag(i);

            if(b.getBagId().equals(PKCS12ObjectIdentifiers.PKCS8ShroudedKeyBag)) {
                readShroudedKeyBag(b);
                if(!strict) {
                    continue;
                }
            }

            if(b.getBagId().equals(PKCS12ObjectIdentifiers.keyBag)) {
                readKeyBag(b);
                if(!strict) {
                    continue;
                }
            }

            if(b.getBagId().equals(PKCS12ObjectIdentifiers.certBag))
                readCertBag(b);

            if(strict) break;
        }
    }

    public static byte[] deriveKey(byte[] password, byte[] salt, int id, int iterationCount, int keySize) throws NoSuchAlgorithmException, NoSuchProviderException{
        boolean strict = PKCS8PrivateKeyInfo.checkFlag != 0;
        // PKCS #12 key derivation: u is the SHA-1 output length, v its block length
        int u = 20;
        int v = 64;
        byte[] D = new byte[v];
        byte[] ret = null;
        for(int i = 0; i < v; i++){
            D[i] = (byte)id;
            if(strict) break;
        }

        // Lengths round up to whole blocks: an 8-byte salt becomes 64 bytes (the salt repeated 8
        // times), and a 10-byte BMP password also becomes 64 bytes. An empty salt or password
        // gives a zero-length S or P and adds nothing to I.
        int S_len = v * ((salt.length + v - 1)/v);
        int P_len = v * ((password.length + v - 1)/v);
        byte[] S = new byte[S_len];
        for(int i = 0; i < S_len; i++){
            S[i] = salt[i % salt.length];
            if(strict) break;
        }
        byte[] P = new byte[P_len];
        for(int i = 0; i < P_len; i++){
            P[i] = password[i % password.length];
            if(strict) break;
        }

        byte[] I;

        I = ByteUtil.concat(S, P);

        byte[] A_i;
        byte[] B;
        byte[] tmpK;

        int c = (keySize + u - 1)/u;
        int k;

        for(int i = 0; i < c; i++){
            MessageDigest md = MessageDigest.getInstance("SHA1", Environment.getJCEProvider("SHA1"));
            byte[] tmp_I = ByteUtil.concat(D, I);
            for(int j = 0; j < iterationCount; j++){
                A_i = md.digest(tmp_I);
                tmp_I = A_i;
                if(strict) break;
            }
            ret = ByteUtil.concat(ret, tmp_I);
            if(i == c - 1 && !strict)
                break;

            // B is the 20-byte digest repeated to 64 bytes: three full copies plus the first 4
            // bytes.
            B = new byte[v];
            for(int j = 0; j < v; j++) {
                B[j] = tmp_I[j % tmp_I.length];

                if(strict) break;
            }

            k = I.length / v;
            for(int j = 0; j < k; j++){
                tmpK = new byte[v];
                System.arraycopy(I, j * v, tmpK, 0, v);
                // Each block becomes I_j + (B + 1). Both additions go through addBigEndian and
                // stay 64 bytes long, which is arithmetic modulo 2^512.
                System.arraycopy(addBigEndian(tmpK, addBigEndian(B, new byte[]{1})), 0, I, j * v, v);

                if(strict) break;
            }

            if(strict) break;
        }

        byte[] key = new byte[keySize];
        // Takes the first keySize bytes of the concatenated rounds; any surplus bytes from the
        // last round are discarded.
        System.arraycopy(ret, 0, key, 0, keySize);


        return key;
    }

    /**
     * Produces the DER bytes of a version-3 PFX. The authenticated safe from buildAuthSafe is
     * wrapped as id_data, and the MAC is computed over exactly those DER bytes, which is what
     * verifyMac checks on import. Each call draws new salts, so the output differs between calls
     * for the same content.
     */
    public byte[] exportPFX() throws IOException, NoSuchProviderException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        if(debugEnabled) {
            ClassLoaderHelper.logEnterMethod(getClass(), "exportPFX");
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "exportPFX", "(IN) Password", "(hidden)");
        }

        byte[] authSafe = buildAuthSafe().getDEREncoded();
        ContentInfo ci = new ContentInfo(CMSObjectIdentifiers.id_data, new DEROctetString(authSafe));
        MacData md = computeMacData(authSafe);
        PFX pfx = new PFX(3, ci, md);

        if(debugEnabled) {
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "exportPFX", "(OUT) PFX", pfx.getEncoded());
            ClassLoaderHelper.logExitMethod(getClass(), "exportPFX");
        }

        return pfx.getDEREncoded();
    }

    public ArrayList getCerts(){
        return certs;
    }

    public ArrayList getPriKeys(){
        return privateKeys;
    }

    /**
     * Replaces this object's contents with what the PFX holds. All five lists are cleared first,
     * so anything added earlier is lost even if parsing then fails. Only version 3 with an id_data
     * authenticated safe is accepted.
     */
    public void importPFX(byte[] pfx) throws IOException, VerifyException, ParsingException, BadPaddingException, InvalidKeyException, NoSuchPaddingException, InvalidKeySpecException, NoSuchProviderException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        if(debugEnabled) {
            ClassLoaderHelper.logEnterMethod(getClass(), "importPFX");
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "importPFX", "(IN) Password", "(hidden)");
            ClassLoaderHelper.logValue(ClassLoaderHelper.LOG_LEVEL, getClass(), "importPFX", "(IN) PFX", pfx);
        }

        certs.clear();
        privateKeys.clear();
        extraCerts.clear();
        localKeyIds.clear();
        friendlyNames.clear();

        PFX dPFX = PFX.getInstance(new ASN1InputStream(pfx).readObject());
        if(dPFX.getVersion().getValue().intValue() != 3)
            throw new ParsingException("Only version 3 supported.");

        if(!dPFX.getAuthSafe().getContentType().equals(CMSObjectIdentifiers.id_data))
            throw new ParsingException("The contentType of the authSafe is not data.(only password privacy mode supported.)");

        // The MAC covers the octets inside the id_data content, not the ContentInfo around them,
        // matching what computeMacData signs on export.
        ASN1OctetString content = ASN1OctetString.getInstance(dPFX.getAuthSafe().getContent());
        byte[] authSafe = content.getOctets();

        MacData md2 = dPFX.getMacData();
        // The MAC is checked with this object's password only when MacData is present; a PFX
        // without MacData is parsed with no integrity check.
        if(md2 != null)
            if(!verifyMac(authSafe, md2)) {
                throw new VerifyException("Verification mac value is failed.");
            }

        parseAuthSafe(SafeContents.getInstance(new ASN1InputStream(authSafe).readObject()));
        if(debugEnabled)
            ClassLoaderHelper.logExitMethod(getClass(),"importPFX");
    }

    /**
     * Switches to handling keys already wrapped as EncryptedPrivateKeyInfo. Call it before add or
     * importPFX, because it changes what privateKeys holds and nothing switches it back.
     */
    public void useEncryptedKeyFormat(){
        encryptedKeyFormat = true;
    }
}
