/*
 * Gives a key's DSA-style domain parameters P, Q and G.
 */
package com.soltato.jcaos.jce.key;

public interface ParamsHolder {
    public DsaParams getParameters();
}
