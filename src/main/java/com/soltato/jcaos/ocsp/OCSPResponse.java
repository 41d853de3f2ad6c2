/*
 * Wraps a parsed OCSP response and exposes its status, its DER encoding, the decoded basic
 * response and a signature check. getResponse unpacks the responseBytes octets into a
 * BasicOCSPResponse, but only when the type is id-pkix-ocsp-basic. verify builds on getResponse:
 * it picks the responder certificate from those carried inside the basic response and checks the
 * signature with that certificate's public key.
 */
package com.soltato.jcaos.ocsp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.ResponseBytes;
import com.soltato.jcaos.exception.OCSPException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

/**
 * An OCSP response (RFC 6960): the responseStatus (0 successful, 1 malformedRequest,
 * 2 internalError, 3 tryLater, 5 sigRequired, 6 unauthorized) and, when successful, the
 * BasicOCSPResponse.
 */
public class OCSPResponse {
    org.bouncycastle.asn1.ocsp.OCSPResponse asn1Object;

    public OCSPResponse(org.bouncycastle.asn1.ocsp.OCSPResponse asn1Object) {
        this.asn1Object = asn1Object;
    }

    public static OCSPResponse parse(byte[] encoded) throws IOException {
        // Only the first ASN.1 object in the bytes is read.
        return new OCSPResponse(org.bouncycastle.asn1.ocsp.OCSPResponse.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    public byte[] getDerEncoded() {
        return asn1Object.getDEREncoded();
    }

    public int getResponseStatus() {
        // The raw responseStatus enumeration value; responses whose status is not successful
        // normally carry no response bytes, and getResponse then returns null.
        return asn1Object.getResponseStatus().getValue().intValue();
    }

    /**
     * The BasicOCSPResponse, or null when the response carries no response bytes.
     */
    public Object getResponse() throws IOException {
        ResponseBytes bytes = asn1Object.getResponseBytes();
        if (bytes == null) {
            return null;
        }
        // Any response type other than the basic one is refused with IOException instead of being
        // returned undecoded.
        if (!bytes.getResponseType().equals(OCSPObjectIdentifiers.id_pkix_ocsp_basic)) {
            throw new IOException("Unsupported OCSP response type: " + bytes.getResponseType().getId());
        }
        // The response field is an OCTET STRING whose contents are themselves the DER encoding of
        // the BasicOCSPResponse, hence the second parse.
        return new BasicOCSPResponse(org.bouncycastle.asn1.ocsp.BasicOCSPResponse.getInstance(
                new ASN1InputStream(bytes.getResponse().getOctets()).readObject()));
    }

    /**
     * Checks the signature of the basic response with the responder certificate it carries (found
     * by responder key hash or name). A response without response bytes has nothing to check.
     */
    public void verify() throws OCSPException, IOException, GeneralSecurityException {
        // getResponse either returns null, returns a BasicOCSPResponse or throws, so this cast
        // cannot fail.
        BasicOCSPResponse basic = (BasicOCSPResponse) getResponse();
        if (basic == null) {
            return;
        }
        ArrayList certs = basic.getCerts();
        X509Certificate signer = null;
        // Stops at the first match. When the responder is identified by key hash, only subject key
        // identifiers are compared and names are ignored; otherwise only subject names are
        // compared.
        for (int i = 0; i < certs.size() && signer == null; i++) {
            X509Certificate cert = (X509Certificate) certs.get(i);
            if (basic.getResponderKeyId() != null) {
                if (ByteUtil.equals(basic.getResponderKeyId(), cert.getSubjectKeyIdentifier())) {
                    signer = cert;
                }
            } else if (cert.getSubjectDN().equals(basic.getResponderName())) {
                signer = cert;
            }
        }
        // An empty certs list, or one with no matching certificate, ends here even if the
        // signature itself would check out.
        if (signer == null) {
            throw new OCSPException("The OCSP signer certificate is not in the response.");
        }
        // A false result from the check becomes an OCSPException, so a normal return from verify
        // means the signature matched the found certificate's key.
        if (!basic.verify(signer.getPublicKey())) {
            throw new OCSPException("The signature of the OCSP response is not valid.");
        }
    }
}
