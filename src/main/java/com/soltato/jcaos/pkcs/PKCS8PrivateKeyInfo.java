/*
 * Holds an unencrypted PKCS#8 private key in two forms, the ASN.1 PrivateKeyInfo and a JCA
 * PrivateKey, together with the key size in bits and an optional random value kept as a key
 * attribute. Built from bytes or a PrivateKeyInfo, parseKeyInfo produces the PrivateKey with a
 * KeyFactory for RSA, KCDSA or ECDSA and reads the random attribute. Built from a PrivateKey, it
 * re-encodes the key's own PKCS#8 bytes with the random attribute attached. The static checkFlag
 * is global state that PKCS8 reads.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.crypto.KCDSAParameters;
import com.soltato.jcaos.asn1.crypto.RSAPrivateKeyStructure;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyAttributes;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyInfo;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.interfaces.DSAKey;
import java.security.interfaces.RSAKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;

public class PKCS8PrivateKeyInfo {

    /**
     * This mutable static is shared by all threads; PKCS8 reads it to change 3DES naming, key name
     * extraction and ARIA-192 handling, and it starts at 0.
     */
    public static int checkFlag = 0;

    PrivateKey privateKey; //개인키
    PrivateKeyInfo keyInfo; //암호화되지 않은 개인키 정보
    int keySize; //키사이즈
    /**
     * Bytes of the BIT STRING under RANDOM_NUM_OID, or null when the key has no such attribute.
     */
    byte[] random;

    /**
     * PKCS#8 정의된 암호화되지 않은 개인키 정보를 객체화할 때 사용
     * 
     * @throws NoSuchAlgorithmException JDK에서 지원하지 않는는 알고리즘
     */
    public PKCS8PrivateKeyInfo(PrivateKeyInfo keyInfo)
            throws IOException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {

        this.keyInfo = keyInfo;
        // Parsing runs in the constructor, so an unsupported algorithm or malformed key data makes
        // construction fail.
        parseKeyInfo();
    }

    public static PKCS8PrivateKeyInfo getInstance(Object object)
            throws IOException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {

        // An existing instance is returned as it is rather than copied, and any other type raises
        // IllegalArgumentException.
        if (object instanceof byte[]) {
            return new PKCS8PrivateKeyInfo((byte[]) object);
        } else if (object instanceof PKCS8PrivateKeyInfo) {
            return (PKCS8PrivateKeyInfo) object;
        } else if (object instanceof PrivateKeyInfo) {
            return new PKCS8PrivateKeyInfo(
                    (PrivateKeyInfo) object);
        }

        throw new IllegalArgumentException("unknown object.");
    }

    public void parseKeyInfo() throws IOException,
            NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {

        // The name from getString picks both the KeyFactory and the branch below. The factory
        // lookup happens first, so a name without a provider can fail there before reaching the
        // final else.
        String algorithm = keyInfo.getAlgorithmId().getString();
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm, Environment
                .getJCEProvider(algorithm));

        if (algorithm.equals("RSA")) {
            // RSA key data is a DER RSAPrivateKey whose eight fields fill a CRT spec; the key size
            // is the modulus bit length, for example 2048.
            RSAPrivateKeyStructure rsaKey = RSAPrivateKeyStructure
                    .getInstance(new ASN1InputStream(keyInfo.getPrivateKeyData()
                            .getOctets()).readObject());

            RSAPrivateCrtKeySpec rsaPriCrtKeySpec =
                    new RSAPrivateCrtKeySpec(
                            rsaKey.getModulus().getValue(),
                            rsaKey.getPublicExponent().getValue(),
                            rsaKey.getPrivateExponent().getValue(),
                            rsaKey.getPrimeP().getValue(),
                            rsaKey.getPrimeQ().getValue(),
                            rsaKey.getPrimeExponentP().getValue(),
                            rsaKey.getPrimeExponentQ().getValue(),
                            rsaKey.getCrtCoefficient().getValue());

            privateKey = keyFactory.generatePrivate(rsaPriCrtKeySpec);
            keySize = rsaKey.getModulus().getValue().bitLength();
        } else if (algorithm.equals("KCDSA")) {

            // The KCDSA private value is a DER INTEGER x, and p, q and g come from the algorithm
            // parameters. They fill a DSAPrivateKeySpec for the KCDSA factory, and the key size is
            // the bit length of p.
            DERInteger x = DERInteger
                    .getInstance(new ASN1InputStream(keyInfo
                            .getPrivateKeyData().getOctets()).readObject());

            KCDSAParameters kcdsaParams =
                    KCDSAParameters.getInstance(
                            keyInfo.getAlgorithmId().getParameters());

            DSAPrivateKeySpec dsaPriKeySpec = new DSAPrivateKeySpec(
                    x.getValue(),
                    kcdsaParams.getP().getValue(),
                    kcdsaParams.getSubprime().getValue(),
                    kcdsaParams.getGenerator().getValue());

            privateKey = keyFactory.generatePrivate(dsaPriKeySpec);
            keySize = kcdsaParams.getP().getValue().bitLength();
        } else if (algorithm.equals("ECDSA")) {

            // For ECDSA the algorithm parameters must be a named-curve OID.
            DERObjectIdentifier oid =
                    DERObjectIdentifier.getInstance(
                            keyInfo.getAlgorithmId().getParameters());

            AlgorithmIdentifier aid =
                    new AlgorithmIdentifier(oid.getId());
            // 곡선 OID의 이름을 조회하며 결과는 사용하지 않는다.
            aid.getString();

            // The whole PrivateKeyInfo goes to the factory, and the result has to be a
            // PrivateValueKey, since the cast below otherwise throws; the key size is the curve's
            // field size.
            PKCS8EncodedKeySpec pkcsKeyInfo = new PKCS8EncodedKeySpec(
                    keyInfo.getEncoded());

            privateKey = keyFactory.generatePrivate(pkcsKeyInfo);
            com.soltato.jcaos.jce.key.PrivateValueKey realPrikey =
                    (com.soltato.jcaos.jce.key.PrivateValueKey) privateKey;

            keySize = realPrikey.getParameters().getCurve().getFieldSize();
        } else {
            throw new NoSuchAlgorithmException(
                    MiscUtils.concat3
                    ("The ", algorithm, " is not works."));
        }

        // Only the first value of the random-number attribute is used, and other attributes are
        // ignored.
        PrivateKeyAttributes attributes = keyInfo.getAttributes();
        if (attributes != null) {
            Attribute attribute = attributes
                    .getAttribute(PrivateKeyAttributes.RANDOM_NUM_OID);

            if (attribute != null) {
                DERBitString bitString = DERBitString
                        .getInstance(attribute.getAttrValues().get(0));
                random = bitString.getBytes();
            }
        }
    }

    public PKCS8PrivateKeyInfo(PrivateKey privateKey)
            throws IOException {
        // A key built this way carries no random attribute.
        this(privateKey, null);
    }

    public static PKCS8PrivateKeyInfo getInstance(byte[] pkcs8Encoded)
            throws IOException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException {
        return new PKCS8PrivateKeyInfo(pkcs8Encoded);
    }

    public PKCS8PrivateKeyInfo(PrivateKey privateKey, byte[] random)
            throws IOException {

        // When indexOfInKey finds any of these three markers, no encoding is built, keyInfo stays
        // null and getEncoded returns null.
        if (MiscUtils.indexOfInKey(privateKey,
                "magictoken") == -1 &&
                MiscUtils.indexOfInKey(
                        privateKey, "pkcs11") == -1 &&
                MiscUtils.indexOfInKey(
                        privateKey, "lunakey") == -1) {

            // The key's own PKCS#8 encoding is parsed, then rebuilt with the same algorithm and
            // key data; any attributes it had are replaced by the random attribute, or by none.
            ASN1InputStream ain = new ASN1InputStream(privateKey
                    .getEncoded());

            PrivateKeyInfo keyInfo2 = PrivateKeyInfo.getInstance(ain.readObject());
            PrivateKeyAttributes attributes = null;

            if (random != null) {

                ASN1EncodableVector attributeList = new ASN1EncodableVector();
                attributeList.add(new DERBitString(random));

                ASN1EncodableVector vector = new ASN1EncodableVector();
                vector.add(new Attribute(PrivateKeyAttributes.RANDOM_NUM_OID,
                        attributeList));
                attributes = new PrivateKeyAttributes(vector);
            }

            this.keyInfo = new PrivateKeyInfo(
                    keyInfo2.getAlgorithmId(), keyInfo2.getPrivateKeyData().getOctets(), attributes);

        }

        this.privateKey = privateKey;
        this.random = random;
        // keySizeOf reads the size from the key object itself, so token keys also get one where
        // their type allows.
        this.keySize = keySizeOf(privateKey);

    }

    /**
     * Returns the RSA modulus bit length, the DSA p bit length when parameters are present, or the
     * curve field size for a PrivateValueKey, and 0 for anything else.
     */
    private static int keySizeOf(PrivateKey key) {
        if (key instanceof RSAKey) {
            return ((RSAKey) key).getModulus().bitLength();
        } else if (key instanceof DSAKey && ((DSAKey) key).getParams() != null) {
            return ((DSAKey) key).getParams().getP().bitLength();
        } else if (key instanceof com.soltato.jcaos.jce.key.PrivateValueKey) {
            return ((com.soltato.jcaos.jce.key.PrivateValueKey) key)
                    .getParameters().getCurve().getFieldSize();
        }
        return 0;
    }

    /**
     * PKCS#8 정의된 암호화되지 않은 개인키 정보를 객체화할 때 사용
     * 
     * @throws NoSuchAlgorithmException JDK에서 지원하지 않는는 알고리즘
     */
    public PKCS8PrivateKeyInfo(byte[] keyInfo)
            throws IOException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {
        // Only the first ASN.1 object of the bytes is parsed.
        this(PrivateKeyInfo
                .getInstance(new ASN1InputStream(keyInfo).readObject()));
    }

    /**
     * 암호화되지 않은 개인키 정보를 개인키 객체로 반환.
     * 
     * @return 개인키 정보
     */
    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    /**
     * 개인키 정보를 DER 인코딩하여 반환한다.
     * 
     * @return ASN.1 DER Encoded Private Key Info
     */
    public byte[] getEncoded() {
        // keyInfo is null for keys built from a PrivateKey that matched one of the token markers.
        if (keyInfo != null) {
            return keyInfo.getDEREncoded();
        }

        return null;
    }

    /**
     * 개인키 사이즈 반환
     * 
     * @return 개인키 사이즈
     */
    public int getKeySize() {
        return keySize;
    }

    public byte[] getRandom() {
        return random;
    }
}
