package com.soltato.jcaos.ocsp;

/**
 * The OCSP CertStatus (RFC 6960): 0 good, 1 revoked (with its RevokedInfo), 2 unknown.
 */
public class CertStatus {
    public static final int GOOD = 0;
    public static final int REVOKED = 1;
    public static final int UNKNOWN = 2;

    org.bouncycastle.asn1.ocsp.CertStatus asn1Object;

    public CertStatus(org.bouncycastle.asn1.ocsp.CertStatus asn1Object) {
        this.asn1Object = asn1Object;
    }

    public int getStatus() {
        // The CHOICE's context tag is the status: [0] good, [1] revoked, [2] unknown, matching the
        // constants.
        return asn1Object.getTagNo();
    }

    /** The revocation details, or null when the status is not revoked. */
    public RevokedInfo getRevokedInfo() {
        if (getStatus() != REVOKED) {
            return null;
        }
        // Only the revoked alternative holds a RevokedInfo.
        return new RevokedInfo(org.bouncycastle.asn1.ocsp.RevokedInfo.getInstance(asn1Object.getStatus()));
    }
}
