package com.soltato.jcaos.ocsp;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ocsp.ResponderID;
import org.bouncycastle.asn1.ocsp.ResponseData;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;

/**
 * The OCSP BasicOCSPResponse (RFC 6960): the signed ResponseData (responder id, nonce, single
 * responses), the signature and the certificates that help to check it.
 */
public class BasicOCSPResponse {
    org.bouncycastle.asn1.ocsp.BasicOCSPResponse asn1Object;

    public BasicOCSPResponse(org.bouncycastle.asn1.ocsp.BasicOCSPResponse asn1Object) {
        this.asn1Object = asn1Object;
    }

    /** The certificates carried with the response (empty when there are none). */
    public ArrayList getCerts() throws IOException {
        ArrayList list = new ArrayList();
        ASN1Sequence certs = asn1Object.getCerts();
        if (certs != null) {
            for (int i = 0; i < certs.size(); i++) {
                // Each certificate is re-encoded in DER before it is parsed.
                list.add(X509Certificate.getInstance(certs.getObjectAt(i).getDERObject().getDEREncoded()));
            }
        }
        return list;
    }

    /** The responder's key hash when the responder is named byKey, else null. */
    public byte[] getResponderKeyId() {
        return asn1Object.getTbsResponseData().getResponderID().getKeyHash();
    }

    /** The responder's name when the responder is named byName, else null. */
    public X500Principal getResponderName() throws IOException {
        ResponderID id = asn1Object.getTbsResponseData().getResponderID();
        // A responder named byKey has no name, so null is returned.
        if (id.getName() == null) {
            return null;
        }
        return new X500Principal(id.getName().getDEREncoded());
    }

    /** The nonce extension's value, or null. */
    public byte[] getNonce() {
        return OCSPRequest.nonceOf(asn1Object.getTbsResponseData().getResponseExtensions());
    }

    /** The SingleResponse entries, in response order. */
    public ArrayList getResponses() {
        ArrayList list = new ArrayList();
        // responses is mandatory in ResponseData, so it is not null-checked.
        ASN1Sequence responses = asn1Object.getTbsResponseData().getResponses();
        for (int i = 0; i < responses.size(); i++) {
            list.add(new SingleResponse(org.bouncycastle.asn1.ocsp.SingleResponse.getInstance(responses.getObjectAt(i))));
        }
        return list;
    }

    /**
     * Checks the signature over the DER ResponseData with the given key.
     */
    boolean verify(PublicKey key) throws GeneralSecurityException {
        // The algorithm name comes from the response's own signature AlgorithmIdentifier, and
        // Environment picks the provider for that name.
        String alg = AlgorithmIdentifier.getInstance(asn1Object.getSignatureAlgorithm().getDERObject()).getString();
        Signature sig = Signature.getInstance(alg, Environment.getJCEProvider(alg));
        sig.initVerify(key);
        ResponseData data = asn1Object.getTbsResponseData();
        // The signed bytes are the DER encoding of tbsResponseData; a non-DER re-encoding would
        // not verify.
        sig.update(data.getDEREncoded());
        return sig.verify(asn1Object.getSignature().getBytes());
    }
}
