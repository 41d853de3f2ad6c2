/*
 * Carries the authInfo and the public key of a CRMF signing-key input. authInfo is kept in one of
 * two fields: sender when it arrives as an explicit [0] GeneralName, otherwise publicKeyMAC, which
 * holds the untagged element as read. toASN1Object picks the form by testing sender for null, so
 * parsed input of either form is re-encoded in the same form.
 */
package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

/**
 * CRMF POPOSigningKeyInput (RFC 4211): authInfo, either the sender GeneralName under an explicit
 * [0] or a PKMACValue, then the SubjectPublicKeyInfo being certified.
 */
public class PopoSigningKeyInput extends ASN1Encodable {
    GeneralName sender;
    /**
     * Set only by parsing; the building constructor leaves it null and fills sender instead.
     */
    DEREncodable publicKeyMAC;
    SubjectPublicKeyInfo publicKey;

    public PopoSigningKeyInput(GeneralName sender, SubjectPublicKeyInfo publicKey) {
        this.sender = sender;
        this.publicKey = publicKey;
    }

    /**
     * A PKMACValue authInfo is kept as it was read.
     */
    public PopoSigningKeyInput(ASN1Sequence seq) {
        DEREncodable authInfo = seq.getObjectAt(0);
        if (authInfo instanceof ASN1TaggedObject) {
            // Explicit because GeneralName is a CHOICE whose own tag must be kept inside the [0].
            sender = GeneralName.getInstance((ASN1TaggedObject) authInfo, true);
        } else {
            publicKeyMAC = authInfo;
        }
        publicKey = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(1));
    }

    public static PopoSigningKeyInput getInstance(Object obj) {
        if (obj instanceof PopoSigningKeyInput) {
            return (PopoSigningKeyInput) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new PopoSigningKeyInput((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /** The sender, or null when authInfo is a PKMACValue. */
    public GeneralName getSender() {
        return sender;
    }

    public SubjectPublicKeyInfo getPublicKey() {
        return publicKey;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // sender is used whenever it is set; otherwise the stored PKMACValue element is written
        // untagged.
        if (sender != null) {
            v.add(new DERTaggedObject(true, 0, sender));
        } else {
            v.add(publicKeyMAC);
        }
        v.add(publicKey);
        return new DERSequence(v);
    }
}
