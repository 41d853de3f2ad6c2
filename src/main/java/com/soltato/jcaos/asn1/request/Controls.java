/*
 * Keeps the control entries of a certificate request in a vector and writes them out as a
 * SEQUENCE, without looking inside the entries.
 */
package com.soltato.jcaos.asn1.request;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * CRMF Controls (RFC 4211): a SEQUENCE OF AttributeTypeAndValue (regToken, oldCertID,
 * protocolEncrKey, pkiArchiveOptions …).
 */
public class Controls extends ASN1Encodable {
    ASN1EncodableVector controls;

    /**
     * Stores the caller's vector itself, so entries added to it later also appear in the encoding.
     */
    public Controls(ASN1EncodableVector controls) {
        this.controls = controls;
    }

    /**
     * Copies each element of the parsed sequence in order. An empty sequence gives an empty
     * Controls.
     */
    public Controls(ASN1Sequence seq) {
        controls = new ASN1EncodableVector();
        for (int i = 0; i < seq.size(); i++) {
            controls.add(seq.getObjectAt(i));
        }
    }

    /**
     * Only an existing Controls or an ASN1Sequence is accepted. Null or any other type throws.
     */
    public static Controls fromObject(Object obj) {
        if (obj instanceof Controls) {
            return (Controls) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new Controls((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public DERObject toASN1Object() {
        return new DERSequence(controls);
    }
}
