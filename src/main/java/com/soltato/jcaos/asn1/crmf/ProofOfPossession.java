/*
 * Represents the CRMF proof-of-possession CHOICE as a tag number plus the object for that arm. The
 * public constructors build the signature and private-key arms. Parsing goes through fromTagged,
 * fromObject or getInstance, which all end in the private constructor that decodes the arm named
 * by the tag. toASN1Object rebuilds the tag around the stored object: implicit for raVerified and
 * signature, explicit for the private-key arms, the same tagging per arm that parsing uses.
 */
package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * CRMF ProofOfPossession (RFC 4211), a CHOICE: raVerified [0] NULL, signature [1] POPOSigningKey,
 * keyEncipherment [2] or keyAgreement [3] POPOPrivKey. The POPOPrivKey forms are tagged
 * explicitly, since POPOPrivKey is itself a CHOICE.
 */
public class ProofOfPossession extends ASN1Encodable implements ASN1Choice {
    public static final int TYPE_RA_VERIFIED = 0;
    public static final int TYPE_SIGNING_KEY = 1;
    public static final int TYPE_KEY_ENCIPHERMENT = 2;
    public static final int TYPE_KEY_AGREEMENT = 3;

    /**
     * Holds the arm's tag number, 0 to 3, which also serves as the type that the getters test.
     */
    int tagNo;
    DEREncodable obj;

    public ProofOfPossession(POPOSigningKey poposk) {
        this.tagNo = TYPE_SIGNING_KEY;
        this.obj = poposk;
    }

    /**
     * type is TYPE_KEY_ENCIPHERMENT or TYPE_KEY_AGREEMENT.
     */
    public ProofOfPossession(int type, POPOPrivKey privKey) {
        // type is stored unchecked as the tag number; toASN1Object uses an explicit tag only for 2
        // and 3.
        this.tagNo = type;
        this.obj = privKey;
    }

    private ProofOfPossession(ASN1TaggedObject tagged) {
        tagNo = tagged.getTagNo();
        switch (tagNo) {
        case TYPE_RA_VERIFIED:
            // raVerified carries only NULL, so the shared instance is stored instead of decoding
            // the content.
            obj = DERNull.INSTANCE;
            break;
        case TYPE_SIGNING_KEY:
            // Implicit: the [1] tag stands in place of the POPOSigningKey SEQUENCE tag.
            obj = POPOSigningKey.getInstance(tagged, false);
            break;
        case TYPE_KEY_ENCIPHERMENT:
        case TYPE_KEY_AGREEMENT:
            // Explicit: the content under [2] or [3] is the inner tagged POPOPrivKey, which
            // POPOPrivKey.getInstance unwraps.
            obj = POPOPrivKey.getInstance(tagged, true);
            break;
        default:
            throw new IllegalArgumentException("unknown tag: " + tagNo);
        }
    }

    public static ProofOfPossession fromTagged(ASN1TaggedObject tagged) {
        return new ProofOfPossession(tagged);
    }

    public static ProofOfPossession fromObject(Object obj) {
        if (obj instanceof ProofOfPossession) {
            return (ProofOfPossession) obj;
        }
        if (obj instanceof ASN1TaggedObject) {
            return new ProofOfPossession((ASN1TaggedObject) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public static ProofOfPossession getInstance(Object obj) {
        // Same as fromObject; null matches neither test and raises IllegalArgumentException.
        return fromObject(obj);
    }

    /** The POPOSigningKey, or null when this is not the signature form. */
    public POPOSigningKey getSigningKey() {
        return tagNo == TYPE_SIGNING_KEY ? (POPOSigningKey) obj : null;
    }

    /** The POPOPrivKey of the keyEncipherment or keyAgreement form, else null. */
    public POPOPrivKey getPrivKey() {
        // Decided by the stored object's class rather than by tagNo. For raVerified and signature
        // the object is not a POPOPrivKey, so the result is null.
        return obj instanceof POPOPrivKey ? (POPOPrivKey) obj : null;
    }

    public DERObject toASN1Object() {
        // Example: keyEncipherment, tag 2, gives an explicit [2] around the POPOPrivKey's own
        // implicit tag, while raVerified gives an implicit [0] over NULL.
        return new DERTaggedObject(tagNo == TYPE_KEY_ENCIPHERMENT || tagNo == TYPE_KEY_AGREEMENT, tagNo, obj);
    }
}
