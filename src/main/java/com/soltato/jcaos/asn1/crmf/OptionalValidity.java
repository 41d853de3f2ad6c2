/*
 * Holds the optional notBefore and notAfter times of a CRMF validity request, parsed from or
 * written to a SEQUENCE of zero, one or two explicitly tagged Time values. An empty sequence
 * leaves both times null. With both times null, toASN1Object writes an empty SEQUENCE.
 */
package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.Time;

/**
 * CRMF OptionalValidity (RFC 4211): notBefore [0] and notAfter [1], both optional; Time is a
 * CHOICE, so both tags are explicit.
 */
public class OptionalValidity extends ASN1Encodable {
    Time notBefore;
    Time notAfter;

    /**
     * Either time may be null and is then left out.
     */
    public OptionalValidity(Time notBefore, Time notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    public OptionalValidity(ASN1Sequence seq) {
        // Tag 0 sets notBefore and any other tag sets notAfter. Explicit decoding is needed
        // because Time is a CHOICE between UTCTime and GeneralizedTime, whose own tag must stay
        // visible.
        for (int i = 0; i < seq.size(); i++) {
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
            if (tagged.getTagNo() == 0) {
                notBefore = Time.getInstance(tagged, true);
            } else {
                notAfter = Time.getInstance(tagged, true);
            }
        }
    }

    public static OptionalValidity getInstance(ASN1TaggedObject tagged, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(tagged, explicit));
    }

    public static OptionalValidity getInstance(Object obj) {
        if (obj instanceof OptionalValidity) {
            return (OptionalValidity) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new OptionalValidity((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * Explicit tags here mirror the parser's Time.getInstance(tagged, true), so written values
     * parse back into the same fields.
     */
    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        if (notBefore != null) {
            v.add(new DERTaggedObject(true, 0, notBefore));
        }
        if (notAfter != null) {
            v.add(new DERTaggedObject(true, 1, notAfter));
        }
        return new DERSequence(v);
    }
}
