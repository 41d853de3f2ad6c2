/*
 * Lets a key's algorithm name be set after it is built.
 */
package com.soltato.jcaos.jce.key;

public interface Named {
    public void setAlgorithm(String algoName);
}
