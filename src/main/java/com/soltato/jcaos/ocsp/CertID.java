package com.soltato.jcaos.ocsp;

import java.math.BigInteger;

/**
 * An OCSP CertID (RFC 6960): the hash algorithm, the issuer name and key hashes and the serial
 * number of the certificate asked about. Two CertIDs are equal when their encodings are.
 */
public class CertID {
    org.bouncycastle.asn1.ocsp.CertID asn1Object;

    public CertID(org.bouncycastle.asn1.ocsp.CertID asn1Object) {
        this.asn1Object = asn1Object;
    }

    public BigInteger getSerialNumber() {
        return asn1Object.getSerialNumber().getValue();
    }

    public boolean equals(Object obj) {
        // Every field is compared, so two CertIDs for the same certificate but with different hash
        // algorithms are not equal.
        return (obj instanceof CertID) && asn1Object.equals(((CertID) obj).asn1Object);
    }

    public int hashCode() {
        // This stays consistent with equals, so CertIDs work as map keys.
        return asn1Object.hashCode();
    }
}
