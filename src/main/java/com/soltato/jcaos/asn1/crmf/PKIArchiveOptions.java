package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * CRMF PKIArchiveOptions (RFC 4211) in its encryptedPrivKey form: the EncryptedKey under an
 * explicit [0], explicit because EncryptedKey is itself a CHOICE.
 */
public class PKIArchiveOptions extends ASN1Encodable implements ASN1Choice {
    public static final int encryptedPrivKey = 0;

    EncryptedKey encryptedKey;

    public PKIArchiveOptions(EncryptedKey encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public DERObject toASN1Object() {
        // The tag is explicit so the inner tag of the chosen EncryptedKey alternative is kept.
        return new DERTaggedObject(true, encryptedPrivKey, encryptedKey);
    }
}
