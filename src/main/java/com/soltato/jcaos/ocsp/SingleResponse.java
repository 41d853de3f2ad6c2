package com.soltato.jcaos.ocsp;

/**
 * One OCSP SingleResponse (RFC 6960): the CertID answered and its status.
 */
public class SingleResponse {
    org.bouncycastle.asn1.ocsp.SingleResponse asn1Object;

    public SingleResponse(org.bouncycastle.asn1.ocsp.SingleResponse asn1Object) {
        this.asn1Object = asn1Object;
    }

    public CertID getCertID() {
        return new CertID(asn1Object.getCertID());
    }

    public CertStatus getCertStat() {
        // The certStatus choice (good, revoked or unknown), wrapped anew on each call.
        return new CertStatus(asn1Object.getCertStatus());
    }
}
