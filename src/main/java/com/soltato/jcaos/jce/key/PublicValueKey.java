package com.soltato.jcaos.jce.key;

/**
 * EC public key: its point Q and (from KeyPairSource) its domain parameters.
 */
public interface PublicValueKey extends KeyPairSource, java.security.PublicKey {
    public org.bouncycastle.math.ec.ECPoint getQ();
}
