package com.soltato.jcaos.tsp;

import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * A time-stamp response (RFC 3161 TimeStampResp: the PKIStatusInfo and, when granted, the
 * time-stamp token), as received by protocol.TSP.
 */
public class TimeStampResp {
    org.bouncycastle.asn1.tsp.TimeStampResp asn1Object;

    public TimeStampResp(org.bouncycastle.asn1.tsp.TimeStampResp asn1Object) {
        this.asn1Object = asn1Object;
    }

    /** Reads a DER-encoded response. */
    public static TimeStampResp getInstance(byte[] encoded) throws IOException {
        // Only the first DER object in encoded is read.
        return new TimeStampResp(org.bouncycastle.asn1.tsp.TimeStampResp.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    public org.bouncycastle.asn1.tsp.TimeStampResp toASN1Structure() {
        // The wrapped object itself, not a copy.
        return asn1Object;
    }
}
