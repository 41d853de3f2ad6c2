package com.soltato.jcaos.pkcs;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 패스워드 기반 암호화(PKCS#5)의 키와 초기화 벡터를 만든다.
 * <ul>
 * <li>V1.5 (PBES1): PBKDF1, DK = Hash^c(P || S). DES 는 DK 의 앞 8바이트가 키, 다음 8바이트가 IV 이고,
 * DK 가 키와 IV 를 다 담지 못하는 16바이트 블록 암호(SEED, ARIA)는 DK 의 앞 16바이트가 키,
 * SHA1(DK 의 나머지 4바이트)의 앞 16바이트가 IV 이다.</li>
 * <li>V2.0 (PBES2): PBKDF2 (PRF 는 MAC 알고리즘, 기본 HmacSHA1) 로 키를 만들고, IV 는 블록 크기의 난수이다.</li>
 * </ul>
 */
public class PBEKeyGenerator {

    Key key; //대칭키
    IvParameterSpec paramSpec; //초기화 벡터

    /**
     * 키와 초기화 벡터를 만든다.
     *
     * @param version "V1.5" 또는 "V2.0"
     * @param password 패스워드
     * @param salt 솔트값
     * @param iterationCount 반복횟수
     * @param cipherName 대칭키 알고리즘 (예: SEED/CBC, DESede/CBC, ARIA/CBC)
     * @param keySize 키 길이(bit), 0 이면 알고리즘 기본값
     * @param macAlgorithm V1.5 는 해시 알고리즘(SHA1, MD5), V2.0 은 PRF(HmacSHA1, HmacSHA256 …)
     */
    public void init(String version, byte[] password, byte[] salt, int iterationCount,
            String cipherName, int keySize, String macAlgorithm)
            throws NoSuchAlgorithmException, InvalidKeyException {

        int slash = cipherName.indexOf('/');
        // Only the name before '/' is used: "SEED/CBC" gives "SEED" for the key and block sizes.
        String algorithm = slash < 0 ? cipherName : cipherName.substring(0, slash);

        // keySize is in bits: 128 gives 16 bytes.
        int keyLength = keySize > 0 ? keySize / 8 : defaultKeyLength(algorithm);
        int blockSize = blockSize(algorithm);

        if (version.equals("V1.5")) {
            MessageDigest md = MessageDigest.getInstance(macAlgorithm);
            md.update(password);
            md.update(salt);
            byte[] dk = md.digest();
            // An iterationCount of c gives c hashes in all; 0 or 1 gives one.
            for (int i = 1; i < iterationCount; i++)
                dk = md.digest(dk);

            byte[] k = new byte[keyLength];
            byte[] iv = new byte[blockSize];
            // SHA1 (20 bytes) with DES: 8 + 8 fits, so the key is dk[0..7] and the IV is
            // dk[8..15]. MD5 (16 bytes) with DES fits exactly.
            if (keyLength + blockSize <= dk.length) {
                System.arraycopy(dk, 0, k, 0, keyLength);
                System.arraycopy(dk, keyLength, iv, 0, blockSize);
            } else {
                // SHA1 with SEED: 16 + 16 exceeds 20, so the key is dk[0..15] and the IV is the
                // first 16 bytes of SHA1(dk[16..19]).
                System.arraycopy(dk, 0, k, 0, keyLength);
                byte[] rest = new byte[dk.length - keyLength];
                System.arraycopy(dk, keyLength, rest, 0, rest.length);
                // SHA1 gives 20 bytes, enough for either block size used here (8 or 16).
                byte[] div = MessageDigest.getInstance("SHA1").digest(rest);
                System.arraycopy(div, 0, iv, 0, blockSize);
            }
            key = new SecretKeySpec(k, algorithm);
            paramSpec = new IvParameterSpec(iv);
        } else {
            key = new SecretKeySpec(pbkdf2(macAlgorithm, password, salt, iterationCount, keyLength), algorithm);

            // The random IV cannot be derived again from the password, so it has to travel with
            // the ciphertext; getParameterSpec returns it.
            byte[] iv = new byte[blockSize];
            new SecureRandom().nextBytes(iv);
            paramSpec = new IvParameterSpec(iv);
        }
    }

    /**
     * PBKDF2 (RFC 8018 5.2)
     */
    static byte[] pbkdf2(String prf, byte[] password, byte[] salt, int iterationCount, int dkLen)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(prf);
        // The password is the HMAC key; SecretKeySpec rejects an empty one with
        // IllegalArgumentException.
        mac.init(new SecretKeySpec(password, prf));
        int hLen = mac.getMacLength();
        // Rounded up: dkLen 24 with HmacSHA1 (20 bytes) gives 2 blocks, 40 bytes, cut to 24 at the
        // end.
        int blocks = (dkLen + hLen - 1) / hLen;
        byte[] dk = new byte[blocks * hLen];

        for (int i = 1; i <= blocks; i++) {
            mac.update(salt);
            // Block index INT(i), 4 bytes big-endian.
            mac.update(new byte[] { (byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i });
            // doFinal resets the MAC, so each block and each iteration starts fresh under the
            // password key.
            byte[] u = mac.doFinal();
            byte[] t = u.clone();
            for (int j = 1; j < iterationCount; j++) {
                u = mac.doFinal(u);
                for (int x = 0; x < t.length; x++)
                    t[x] ^= u[x];
            }
            System.arraycopy(t, 0, dk, (i - 1) * hLen, hLen);
        }

        byte[] out = new byte[dkLen];
        System.arraycopy(dk, 0, out, 0, dkLen);
        return out;
    }

    static int defaultKeyLength(String algorithm) {
        if (algorithm.equalsIgnoreCase("DES"))
            return 8;
        if (algorithm.equalsIgnoreCase("DESede") || algorithm.equalsIgnoreCase("3DES"))
            return 24;
        // For example SEED, ARIA or AES at 128 bits.
        return 16;
    }

    static int blockSize(String algorithm) {
        if (algorithm.equalsIgnoreCase("DES") || algorithm.equalsIgnoreCase("DESede")
                || algorithm.equalsIgnoreCase("3DES") || algorithm.equalsIgnoreCase("RC2"))
            return 8;
        return 16;
    }

    /**
     * @return 대칭키
     */
    public Key getKey() {
        return key;
    }

    /**
     * @return 초기화 벡터 (IvParameterSpec)
     */
    public AlgorithmParameterSpec getParameterSpec() {
        return paramSpec;
    }
}
