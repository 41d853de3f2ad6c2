package com.soltato.jcaos.jce.key;

/**
 * Private key that exposes its value as getPrivateX and its two KeyData parts.
 */
public interface PrivateValueKey extends KeyPairSource, java.security.PrivateKey{
    /**
     *
     * @return BigInteger
     */
    public java.math.BigInteger getPrivateX();
}
