/*
 * An INTEGER limited to 0 or 1. The value is checked after super stores it, and anything else
 * throws.
 */
package com.soltato.jcaos.asn1.request;

import org.bouncycastle.asn1.DERInteger;

public class ZeroOneInteger extends DERInteger {
    public ZeroOneInteger(int i) {
        super(i);
        if (i < 0 || i > 1) {
            throw new IllegalArgumentException("The value is invalid");
        }
    }
}
