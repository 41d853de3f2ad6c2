/*
 * Holds one of a certificate or an encrypted certificate, chosen by the tag number of the tagged
 * object it is built from, and re-wraps that choice in the same explicit tag when encoded. As a
 * CHOICE it has no sequence of its own; the tag alone says which branch is present.
 * CertifiedKeyPair reads its first element through getInstance.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.crmf.EncryptedValue;
import com.soltato.jcaos.asn1.x509.Certificate;

/**
 * The CMP CertOrEncCert (RFC 4210), a CHOICE: certificate [0] or encryptedCert [1] EncryptedValue,
 * explicitly tagged.
 */
public class CertOrEncCert extends ASN1Encodable implements ASN1Choice {
    Certificate certificate;
    EncryptedValue encryptedCert;

    /**
     * Tag 0 fills certificate and tag 1 fills encryptedCert, leaving the other field null; the
     * getters and toASN1Object rely on that to tell the cases apart.
     */
    public CertOrEncCert(ASN1TaggedObject tagged) {
        if (tagged.getTagNo() == 0) {
            // getObject returns the content inside the explicit tag, so the certificate parser
            // sees the bare structure.
            certificate = Certificate.getInstance(tagged.getObject());
        } else if (tagged.getTagNo() == 1) {
            encryptedCert = EncryptedValue.getInstance(tagged.getObject());
        } else {
            // Other tags are rejected, so a constructed instance has one of the two fields set.
            throw new IllegalArgumentException("unknown tag: " + tagged.getTagNo());
        }
    }

    public static CertOrEncCert getInstance(Object obj) {
        if (obj instanceof CertOrEncCert) {
            return (CertOrEncCert) obj;
        }
        if (obj instanceof ASN1TaggedObject) {
            return new CertOrEncCert((ASN1TaggedObject) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /** The certificate, or null when it came encrypted. */
    public Certificate getCertificate() {
        return certificate;
    }

    /** The encrypted certificate, or null when it came in the clear. */
    public EncryptedValue getEncryptedCert() {
        return encryptedCert;
    }

    public DERObject toASN1Object() {
        // A set certificate takes precedence; otherwise encryptedCert is written under tag 1.
        if (certificate != null) {
            return new DERTaggedObject(true, 0, certificate);
        }
        return new DERTaggedObject(true, 1, encryptedCert);
    }
}
