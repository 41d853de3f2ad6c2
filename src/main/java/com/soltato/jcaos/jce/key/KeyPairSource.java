package com.soltato.jcaos.jce.key;

import org.bouncycastle.jce.spec.ECParameterSpec;

/**
 * The common part of the library's EC keys: their domain parameters (BouncyCastle's ECParameterSpec).
 * getParams and getParamsSpec give the same value; getParameters is BouncyCastle's name for it.
 */
public interface KeyPairSource {
    public ECParameterSpec getParams();

    public ECParameterSpec getParamsSpec();

    public default ECParameterSpec getParameters() {
        return getParamsSpec();
    }
}
