/*
 * Holds the settings and results of a CMP certificate request. These include the CA type, which
 * key pairs to generate, algorithms and key sizes, hash algorithm, reference number and
 * authorization code, and existing and new certificates and private keys. The constructor seeds
 * defaults per CA type, and parseOptions overrides them from a '$'-terminated option string. The
 * certificate setters derive the hash algorithm from the certificate's signature algorithm. Many
 * branches consult the static CMPFlags.controlFlag: at 0 a matching branch stops there, otherwise
 * matching falls through into later checks.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.exception.AlgorithmException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509CertPath;
import com.soltato.jcaos.x509.X509Certificate;

public class CMPInformation {

    /**
     * CA type codes; the constructor also accepts 0, which the default constructor uses and which
     * has its own default vid.
     */
    public static int CA_KTNET = 0x01;
    public static int CA_YES_SIGN = 0x02;
    public static int CA_CROSS_CERT = 0x03;
    public static int CA_SIGN_GATE = 0x04;
    public static int CA_KOSCOM = 0x05;

    /**
     * Revocation reason codes; setRevocationReason stores any int without checking it against
     * these.
     */
    public static int ReasonFlags_keyCompromise = 0x01;
    public static int ReasonFlags_cACompromise = 0x02;
    public static int ReasonFlags_affiliationChanged = 0x03;
    public static int ReasonFlags_superseded = 0x04;
    public static int ReasonFlags_cessationOfOperation = 0x05;
    public static int ReasonFlags_certificateHold = 0x06;
    public static int ReasonFlags_privilegeWithdrawn = 0x07;
    public static int ReasonFlags_aACompromise = 0x08;

    protected X509Certificate signCert;
    protected X509Certificate kmCertForKey;
    protected X509Certificate altKmCert;
    protected PKCS8PrivateKeyInfo signPriKey;
    protected PKCS8PrivateKeyInfo kmPriKey;

    protected byte[] signEncodedKey;
    protected byte[] kmEncodedKey;

    /**
     * Set when an alg_info or key_size option parses as an integer; otherwise the raw text goes to
     * signKeyLen.
     */
    protected int signKeyBits;
    protected String signKeyLen;
    protected String algName;
    protected String kmKeyPairAlgName;
    /**
     * Zero means getKmKeyPairBits falls back to signKeyBits.
     */
    protected int kmKeyPairBits;
    protected byte[] refNumber;
    protected byte[] authCode;
    protected int caType;
    protected int revocationReason;
    protected byte[] encodedExtra;
    /**
     * True means the CA generates the KM key, so generateKmKeyPair returns false.
     */
    protected boolean kmKeyGenByCa;
    /**
     * generateSignKeyPair and generateKmKeyPair recognise "both", "sign" and "km". For CA types
     * with no default, it must be set before they are called, or equals is called on null.
     */
    protected String genCert;
    protected String vid;

    protected X509Certificate newSignCert;
    protected X509Certificate newKmCert;
    protected PKCS8PrivateKeyInfo newSignPriKey;
    protected PKCS8PrivateKeyInfo newKmPriKey;

    private X509Certificate kmCert;
    /**
     * Null means getHashAlg reports SHA1; once non-null, setHashAlgFromCert leaves it unchanged.
     */
    private String hashAlgName;

    protected X509CertPath caPubs;

    /**
     * Must be true before keepValidity is accepted.
     */
    protected boolean keyPairUpdated;
    protected boolean keyPairByHSM;
    protected boolean kmKeyBackup;
    protected boolean validityKept;
    protected boolean vidToKmCert;

    public CMPInformation() {
        // Uses caType 0, which gets vid "1234567890" and no genCert or algName default.
        this(0);
    }

    /**
     * A certificate that leaves hashAlgName null, such as a SHA1 one, lets a later certificate
     * still set it. The hash name is the upper-cased signature name before "WITH", so
     * "sha256WithRSAEncryption" gives "SHA256". A name without "WITH" makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public void setHashAlgFromCert(X509Certificate cert) throws AlgorithmException {
        if (hashAlgName != null) {
            return;
        }

        String sigAlg = cert.getSigAlgName().toUpperCase();
        setHashAlg(sigAlg.substring(0, sigAlg.indexOf("WITH")));
    }

    /**
     * Only SHA256 is stored. SHA1 passes without storing anything, since getHashAlg already
     * defaults to it, and any other value throws. With a nonzero controlFlag, SHA256 is stored and
     * then still fails the SHA1 test below and throws.
     */
    public void setHashAlg(String hashAlg) throws AlgorithmException {
        if (hashAlg.toUpperCase().equals("SHA256")) {
            hashAlgName = "SHA256";
            if (CMPFlags.controlFlag == 0) {
                return;
            }
        }
        if (!hashAlg.toUpperCase().equals("SHA1")) {
            throw new AlgorithmException(MiscUtils.concat3("The hashAlg is not SHA1 or SHA256. (input value = ", hashAlg, ")"));
        }
    }

    public CMPInformation(int caType) {
        // Read once so every branch below sees the same value.
        int flag = CMPFlags.controlFlag;

        this.caType = caType;

        keyPairByHSM = false;
        kmKeyGenByCa = false;
        keyPairUpdated = false;
        kmKeyBackup = false;
        validityKept = false;
        vidToKmCert = false;

        // Picks the default vid; the CA codes are distinct, so at most one test matches whatever
        // controlFlag is. For example, CA_SIGN_GATE gives "1234561234563".
        vidSelection: {
            if (caType == 0) {
                vid = "1234567890";
                if (flag == 0) {
                    break vidSelection;
                }
            }
            if (caType == CA_SIGN_GATE) {
                vid = "1234561234563";
                if (flag == 0) {
                    break vidSelection;
                }
            }
            if (caType == CA_YES_SIGN) {
                vid = "1234561234567";
                if (flag == 0) {
                    break vidSelection;
                }
            }
            if (caType == CA_KOSCOM) {
                vid = "1111112222222";
                if (flag == 0) {
                    break vidSelection;
                }
            }
            if (caType == CA_CROSS_CERT) {
                vid = "CROSS_CERT";
            }
        }

        // CROSS_CERT and SIGN_GATE request both certificates with RSA, and YES_SIGN and KOSCOM
        // request only the sign certificate. KTNET and 0 get no genCert or algName default.
        if ((caType == CA_CROSS_CERT) ||
            (caType == CA_SIGN_GATE)) {
            genCert = "both";
            algName = "RSA";
            if (flag == 0) {
                hashAlgName = null;
                return;
            }
        }

        if ((caType == CA_YES_SIGN) ||
            (caType == CA_KOSCOM)) {
            genCert = "sign";
            algName = "RSA";
        }
        // Every path leaves hashAlgName null, so the hash starts as SHA1 until set.
        hashAlgName = null;
    }

    // Options are "key=value" entries, each terminated by '$'.
    public void parseOptions(String options) {
        // "alg_name=rsa$key_size=2048$" gives algName "RSA" and signKeyBits 2048. Text after the
        // last '$' is ignored. A section without '=' makes substring throw, and unknown keys are
        // skipped. With a nonzero controlFlag only the first entry is processed.
        int flag = CMPFlags.controlFlag;
        int start = 0;
        int index = options.indexOf('$', start);
        while (index != -1) {
            String section = options.substring(start, index);
            int index2 = section.indexOf('=', 0);
            String key = section.substring(0, index2);
            String value = section.substring(index2+1, section.length());
            option: {
                if (key.equals("gen_cert") ||
                    key.equals("post_method")) {
                    genCert = value;
                    if (flag == 0) {
                        break option;
                    }
                }
                if (key.equals("alg_name")) {
                    algName = value.toUpperCase();
                    if (flag == 0) {
                        break option;
                    }
                }
                if (key.equals("km_alg_name")) {
                    kmKeyPairAlgName = value.toUpperCase();
                    if (flag == 0) {
                        break option;
                    }
                }
                // A numeric value ends handling here via the break; a non-numeric one is kept as
                // text in signKeyLen.
                if (key.equals("alg_info") ||
                    key.equals("key_size")) {
                    try {
                        signKeyBits = (new Integer(value)).intValue();
                        break option;
                    } catch (NumberFormatException nfe) {
                        signKeyLen = value;
                        if (flag == 0) {
                            break option;
                        }
                    }
                }
                // Reached for key_size only after a non-numeric value with a nonzero controlFlag.
                // The NumberFormatException from this parse is not caught and propagates to the
                // caller.
                if (key.equals("km_alg_info") ||
                    key.equals("key_size")) {
                    kmKeyPairBits = (new Integer(value)).intValue();
                    if (flag == 0) {
                        break option;
                    }
                }
                // Only values containing "sha256" in any case set the hash; others leave
                // hashAlgName as it was.
                if (key.equals("signature_algorithm")) {
                    String sigAlgName = value.toLowerCase();
                    if (sigAlgName.indexOf("sha256") == -1) {
                        break option;
                    }
                    hashAlgName = "SHA256";
                    if (flag == 0) {
                        break option;
                    }
                }
                // Only the value "ca" makes the CA generate the KM key. For CA_YES_SIGN, any
                // km_key_gen value also switches genCert to "both".
                if (key.equals("km_key_gen")) {
                    kmKeyGenByCa = value.equals("ca");
                    if (caType != CA_YES_SIGN) {
                        break option;
                    }
                    genCert = "both";
                    if (flag == 0) {
                        break option;
                    }
                }
                if (key.equals("km_key_backup")) {
                    // Any value other than "user" turns backup on.
                    kmKeyBackup = !value.equals("user");
                    if (flag == 0) {
                        break option;
                    }
                }
                if (key.equals("ssn")) {
                    // Overrides the CA-type default vid.
                    vid = value;
                }
            }
            // Skips past the '$' so the next search starts after this entry.
            start = index+1;
            index = options.indexOf('$', start);
            if (flag != 0) {
                break;
            }
        }
    }

    public void setRefNumandAuthCode(String refNum, String authCode) {
        this.refNumber = refNum.getBytes();
        this.authCode = authCode.getBytes();
    }

    public void setRefNumandAuthCode(byte[] refNum, byte[] authCode) {
        this.refNumber = refNum;
        this.authCode = authCode;
    }

    public boolean generateKmKeyPair() {
        // With genCert "both" and km_key_gen=ca this is false: a KM certificate is requested but
        // the CA makes its key.
        boolean genKmKey = (genCert.equals("both") || genCert.equals("km"));
        return genKmKey && !kmKeyGenByCa;
    }

    public boolean generateSignKeyPair() {
        return (genCert.equals("both") || genCert.equals("sign"));
    }

    public void generatedKeyPairByHSM() {
        keyPairByHSM = true;
    }

    public X509CertPath getCaPubs() {
        return caPubs;
    }

    public String getHashAlg() {
        // Null maps to "SHA1", the default when no SHA256 source was seen.
        return (hashAlgName == null ? "SHA1" : hashAlgName);
    }

    public X509Certificate getKmCert() {
        return kmCert;
    }

    public String getKmKeyPairAlg() {
        // Null or empty falls back to the sign key algorithm.
        if (kmKeyPairAlgName != null && kmKeyPairAlgName.length() > 0) {
            return kmKeyPairAlgName;
        }
        return algName;
    }

    public int getKmKeyPairBits() {
        if (kmKeyPairBits > 0) {
            return kmKeyPairBits;
        }
        return signKeyBits;
    }

    public X509Certificate getNewKmCert() {
        return newKmCert;
    }

    public PKCS8PrivateKeyInfo getNewKmPriKey() {
        return newKmPriKey;
    }

    public X509Certificate getNewSignCert() {
        return newSignCert;
    }

    public PKCS8PrivateKeyInfo getNewSignPriKey() {
        return newSignPriKey;
    }

    public String getSignKeyPairAlg() {
        return algName;
    }

    public int getSignKeyPairBits() {
        return signKeyBits;
    }

    public String getSignKeyPairLen() {
        return signKeyLen;
    }

    public void keepValidity(boolean doesit)
        throws UseOrderException
    {
        // updateKeyPair(true) must come first; otherwise UseOrderException is thrown and the value
        // is not stored.
        if (!keyPairUpdated) {
            throw new UseOrderException("You must call updateKeyPair is true.");
        }
        validityKept = doesit;
    }

    public void setGenCert(String genCert) {
        this.genCert = genCert;
    }

    public void setKmCert(X509Certificate kmCert)
        throws AlgorithmException {
        this.kmCert = kmCert;
        // Sets the hash algorithm only if none is set yet; an unsupported hash throws after kmCert
        // is already stored.
        setHashAlgFromCert(kmCert);
    }

    public void setKmCertAndKey(X509Certificate kmCertForKey, PKCS8PrivateKeyInfo kmPriKey) {
        this.kmCertForKey = kmCertForKey;
        this.kmPriKey = kmPriKey;
    }

    public void setRevocationReason(int revocationReason) {
        this.revocationReason = revocationReason;
    }

    public void setSignCertAndKey(X509Certificate signCert, PKCS8PrivateKeyInfo signPriKey)
        throws AlgorithmException {
        this.signCert = signCert;
        this.signPriKey = signPriKey;
        // The certificate and key are stored before the hash check, so they remain set even if
        // AlgorithmException is thrown.
        setHashAlgFromCert(signCert);
    }

    public void setVID2KmCert(boolean vidToKmCert) {
        this.vidToKmCert = vidToKmCert;
    }

    public void setVIDInfo(String vid, X509Certificate kmCert)
        throws AlgorithmException {
        this.vid = vid;
        // vid is already updated if setKmCert throws.
        setKmCert(kmCert);
    }

    public void updateKeyPair(boolean updateKeyPair) {
        this.keyPairUpdated = updateKeyPair;
    }
}
