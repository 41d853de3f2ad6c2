package com.soltato.jcaos.tsp;

/**
 * A time-stamp request (RFC 3161 TimeStampReq: version, messageImprint, reqPolicy, nonce,
 * certReq, extensions), as sent by protocol.TSP.
 */
public class TimeStampReq {
    org.bouncycastle.asn1.tsp.TimeStampReq asn1Object;

    public TimeStampReq(org.bouncycastle.asn1.tsp.TimeStampReq asn1Object) {
        this.asn1Object = asn1Object;
    }

    public byte[] getEncoded() {
        // A fresh DER encoding on each call; these are the bytes sent.
        return asn1Object.getDEREncoded();
    }
}
