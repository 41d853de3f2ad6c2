package com.soltato.jcaos.jce.key;

/**
 * Gives access to two KeyData parts of a key, in a fixed first/second order.
 */
public interface KeyPairSource {
    public com.soltato.jcaos.crypto.keys.KeyData getFirstKey();

    public com.soltato.jcaos.crypto.keys.KeyData getSecondKey();
}
