package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERObject;

/**
 * CRMF EncryptedKey (RFC 4211): the CHOICE of an EncryptedValue (untagged) or an EnvelopedData
 * under [0]; this library builds the EncryptedValue form.
 */
public class EncryptedKey extends ASN1Encodable implements ASN1Choice {
    EncryptedValue encryptedValue;

    public EncryptedKey(EncryptedValue encryptedValue) {
        this.encryptedValue = encryptedValue;
    }

    public DERObject toASN1Object() {
        // The EncryptedValue alternative is untagged in the CHOICE, so its own encoding is
        // returned.
        return encryptedValue.toASN1Object();
    }
}
