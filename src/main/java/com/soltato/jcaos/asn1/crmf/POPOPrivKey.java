package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * CRMF POPOPrivKey (RFC 4211), a CHOICE: thisMessage [0] BIT STRING, subsequentMessage [1]
 * INTEGER (0 encrCert, 1 challengeResp), dhMAC [2], agreeMAC [3] or encryptedKey [4], implicitly
 * tagged.
 */
public class POPOPrivKey extends ASN1Encodable implements ASN1Choice {
    public static final int thisMessage = 0;
    public static final int subsequentMessage = 1;

    int tagNo;
    DEREncodable obj;

    /**
     * The subsequentMessage form: the certificate or a challenge comes in a later message.
     */
    public POPOPrivKey(DERInteger subsequentMessage) {
        // The value is stored untagged and gets the implicit [1] on output.
        this.tagNo = POPOPrivKey.subsequentMessage;
        this.obj = subsequentMessage;
    }

    /**
     * The value stays as read; implicitly tagged contents are decoded by the getters.
     */
    public POPOPrivKey(ASN1TaggedObject tagged) {
        // Any tag number is accepted. The tagged object itself is kept, so it can be written back
        // as read.
        this.tagNo = tagged.getTagNo();
        this.obj = tagged;
    }

    public static POPOPrivKey getInstance(ASN1TaggedObject tagged, boolean explicit) {
        // The explicit flag is not consulted. The outer tag is always stripped, and its content
        // must itself be tagged, as the chosen POPOPrivKey alternative. For example,
        // keyEncipherment [2] wraps [1] INTEGER.
        return new POPOPrivKey(ASN1TaggedObject.getInstance(tagged.getObject()));
    }

    public static POPOPrivKey getInstance(Object obj) {
        if (obj instanceof POPOPrivKey) {
            return (POPOPrivKey) obj;
        }
        if (obj instanceof ASN1TaggedObject) {
            return new POPOPrivKey((ASN1TaggedObject) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public int getType() {
        return tagNo;
    }

    /** The subsequentMessage value (0 encrCert, 1 challengeResp), or null for the other forms. */
    public DERInteger getSubsequentMessage() {
        if (tagNo != subsequentMessage) {
            return null;
        }
        // A parsed value is still implicitly tagged and is decoded here. A built value is already
        // a DERInteger.
        return obj instanceof ASN1TaggedObject ? DERInteger.getInstance((ASN1TaggedObject) obj, false) : (DERInteger) obj;
    }

    public DERObject toASN1Object() {
        // A parsed value is re-emitted as read, with its tag.
        if (obj instanceof ASN1TaggedObject) {
            return ((ASN1TaggedObject) obj).getDERObject();
        }
        // Built values are implicitly tagged with tagNo.
        return new DERTaggedObject(false, tagNo, obj);
    }
}
