package com.soltato.jcaos.jce.key;

/**
 * DSA-style domain parameters: modulus P, subgroup order Q and generator G.
 */
public interface DsaParams {
    /**
     *
     * @return P
     */
    public java.math.BigInteger getP();

    /**
     *
     * @return Q
     */
    public java.math.BigInteger getQ();


    /**
     *
     * @return G
     */
    public java.math.BigInteger getG();
}
