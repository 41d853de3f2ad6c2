package com.soltato.jcaos.ocsp;

/**
 * One entry of an OCSP request's requestList (RFC 6960): the CertID of a certificate to check.
 */
public class Request {
    org.bouncycastle.asn1.ocsp.Request asn1Object;

    public Request(org.bouncycastle.asn1.ocsp.Request asn1Object) {
        this.asn1Object = asn1Object;
    }

    public CertID getReqCert() {
        // A new CertID wrapper on each call.
        return new CertID(asn1Object.getReqCert());
    }
}
