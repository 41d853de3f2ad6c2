/*
 * Holds a CRMF signature proof of possession: an optional signed input, the signature algorithm
 * and the signature bits. Parsing checks whether the first element is tagged to decide whether
 * poposkInput is present. toASN1Object writes poposkInput under an implicit [0] only when it is
 * not null, followed by the algorithm and the BIT STRING. ProofOfPossession reaches this type
 * through its [1] arm, using the tagged getInstance.
 */
package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * CRMF POPOSigningKey (RFC 4211): the optional poposkInput under an implicit [0], the signature
 * algorithm and the signature BIT STRING.
 */
public class POPOSigningKey extends ASN1Encodable {
    PopoSigningKeyInput poposkInput;
    AlgorithmIdentifier algorithmIdentifier;
    DERBitString signature;

    /**
     * poposkInput may be null (the signature then covers the certificate template).
     */
    public POPOSigningKey(PopoSigningKeyInput poposkInput, AlgorithmIdentifier algorithmIdentifier, byte[] signature) {
        this.poposkInput = poposkInput;
        this.algorithmIdentifier = algorithmIdentifier;
        // The raw signature bytes become a BIT STRING with no unused bits.
        this.signature = new DERBitString(signature);
    }

    public POPOSigningKey(ASN1Sequence seq) {
        int index = 0;
        // A tagged first element can only be poposkInput. It is decoded implicitly, so the [0] tag
        // takes the place of the SEQUENCE tag. With it present, the algorithm is at index 1 and
        // the signature at index 2; without it, they are at 0 and 1.
        if (seq.getObjectAt(0) instanceof ASN1TaggedObject) {
            poposkInput = PopoSigningKeyInput.getInstance(ASN1Sequence.getInstance((ASN1TaggedObject) seq.getObjectAt(0), false));
            index++;
        }
        algorithmIdentifier = AlgorithmIdentifier.getInstance(seq.getObjectAt(index++));
        signature = DERBitString.getInstance(seq.getObjectAt(index));
    }

    public static POPOSigningKey getInstance(ASN1TaggedObject tagged, boolean explicit) {
        // explicit is passed straight to ASN1Sequence.getInstance. ProofOfPossession passes false
        // because its [1] tag replaces the SEQUENCE tag.
        return getInstance(ASN1Sequence.getInstance(tagged, explicit));
    }

    public static POPOSigningKey getInstance(Object obj) {
        if (obj instanceof POPOSigningKey) {
            return (POPOSigningKey) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new POPOSigningKey((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public PopoSigningKeyInput getPoposkInput() {
        return poposkInput;
    }

    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return algorithmIdentifier;
    }

    public DERBitString getSignature() {
        return signature;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // The implicit [0] matches the parser's ASN1Sequence.getInstance(..., false) read.
        if (poposkInput != null) {
            v.add(new DERTaggedObject(false, 0, poposkInput));
        }
        v.add(algorithmIdentifier);
        v.add(signature);
        return new DERSequence(v);
    }
}
