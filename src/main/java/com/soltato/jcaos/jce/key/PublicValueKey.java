package com.soltato.jcaos.jce.key;

/**
 * Public key that exposes its domain parameters and its two KeyData parts.
 */
public interface PublicValueKey extends KeyPairSource, java.security.PublicKey {
    public com.soltato.jcaos.crypto.spec.params.DomainParameters getParams();
}
