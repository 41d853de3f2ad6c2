package com.soltato.jcaos.ocsp;

import java.text.ParseException;
import java.util.Date;

/**
 * The OCSP RevokedInfo (RFC 6960): when the certificate was revoked, and optionally why.
 */
public class RevokedInfo {
    org.bouncycastle.asn1.ocsp.RevokedInfo asn1Object;

    public RevokedInfo(org.bouncycastle.asn1.ocsp.RevokedInfo asn1Object) {
        this.asn1Object = asn1Object;
    }

    public Date getRevocationTime() throws ParseException {
        // Throws ParseException when the GeneralizedTime text cannot be read as a date.
        return asn1Object.getRevocationTime().getDate();
    }
}
