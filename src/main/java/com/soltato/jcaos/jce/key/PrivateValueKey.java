package com.soltato.jcaos.jce.key;

/**
 * EC private key: its value as getPrivateX and (from KeyPairSource) its domain parameters.
 */
public interface PrivateValueKey extends KeyPairSource, java.security.PrivateKey{
    /**
     *
     * @return BigInteger
     */
    public java.math.BigInteger getPrivateX();
}
