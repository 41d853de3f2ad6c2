/*
 * Private key exposing secret value X with P, Q, G parameters.
 */
package com.soltato.jcaos.jce.key;

public interface PrivateParamsKey extends ParamsHolder, java.security.PrivateKey{
    long serialVersionUID = 7776497482533790279L;

    public java.math.BigInteger getX();
}
