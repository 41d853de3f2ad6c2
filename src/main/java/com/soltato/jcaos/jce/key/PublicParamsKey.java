/*
 * Public key exposing value Y together with P, Q, G parameters.
 */
package com.soltato.jcaos.jce.key;

public interface PublicParamsKey extends ParamsHolder, java.security.PublicKey{
    long serialVersionUID = 1234526332779022332L;

    public java.math.BigInteger getY();
}
