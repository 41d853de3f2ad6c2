package com.soltato.jcaos.ocsp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;

import java.io.IOException;
import java.util.ArrayList;

/**
 * An OCSP request (RFC 6960): the TBSRequest with its requestList and nonce extension, and the
 * optional signature. Made by OCSPRequestGenerator.
 */
public class OCSPRequest {
    org.bouncycastle.asn1.ocsp.OCSPRequest asn1Object;

    public OCSPRequest(org.bouncycastle.asn1.ocsp.OCSPRequest asn1Object) {
        this.asn1Object = asn1Object;
    }

    public byte[] getEncoded() {
        return asn1Object.getDEREncoded();
    }

    /** The nonce extension's value, or null when the request has none. */
    public byte[] getNonce() {
        return nonceOf(asn1Object.getTbsRequest().getRequestExtensions());
    }

    /** The Request entries, in request order. */
    public ArrayList getRequestList() {
        ArrayList list = new ArrayList();
        // requestList is mandatory in TBSRequest, so it is not null-checked.
        ASN1Sequence requests = asn1Object.getTbsRequest().getRequestList();
        for (int i = 0; i < requests.size(); i++) {
            list.add(new Request(org.bouncycastle.asn1.ocsp.Request.getInstance(requests.getObjectAt(i))));
        }
        return list;
    }

    /**
     * The nonce of a request or response extension list. The extension value is an OCTET STRING
     * holding the nonce; a value that is not one is taken as the nonce itself.
     */
    static byte[] nonceOf(X509Extensions extensions) {
        if (extensions == null) {
            return null;
        }
        X509Extension nonce = extensions.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        if (nonce == null) {
            return null;
        }
        // getValue is the extnValue OCTET STRING, and its octets are the encoded nonce.
        byte[] value = nonce.getValue().getOctets();
        try {
            // Only the first DER object is read, so bytes after an inner OCTET STRING are ignored.
            DERObject inner = new ASN1InputStream(value).readObject();
            // A value that parses as another type, such as an INTEGER, falls through to the raw
            // bytes.
            if (inner instanceof ASN1OctetString) {
                return ((ASN1OctetString) inner).getOctets();
            }
        } catch (IOException e) {
            // not DER: the raw value is the nonce
        } catch (RuntimeException e) {
            // not DER: the raw value is the nonce
        }
        // The raw extension value is returned whenever no inner OCTET STRING was found.
        return value;
    }
}
