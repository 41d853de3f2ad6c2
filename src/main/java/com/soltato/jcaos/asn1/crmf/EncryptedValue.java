/*
 * Models a CRMF EncryptedValue, either built from byte arrays and algorithm identifiers or parsed
 * from a SEQUENCE. Parsing reads the leading context-tagged optional fields by tag number until it
 * reaches the first untagged element, which is taken as encValue. toASN1Object writes the present
 * optional fields in tag order 0 to 4 under implicit tags, then encValue. A parsed value is
 * therefore re-encoded with its fields sorted by tag.
 */
package com.soltato.jcaos.asn1.crmf;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * CRMF EncryptedValue (RFC 4211): intendedAlg [0], symmAlg [1], encSymmKey [2], keyAlg [3] and
 * valueHint [4], all optional and implicitly tagged, followed by the encValue BIT STRING.
 */
public class EncryptedValue extends ASN1Encodable {
    AlgorithmIdentifier intendedAlg;
    AlgorithmIdentifier symmAlg;
    DERBitString encSymmKey;
    AlgorithmIdentifier keyAlg;
    ASN1OctetString valueHint;
    DERBitString encValue;

    /**
     * Any argument but encValue may be null and is then left out of the encoding.
     */
    public EncryptedValue(AlgorithmIdentifier intendedAlg, AlgorithmIdentifier symmAlg, byte[] encSymmKey,
                          AlgorithmIdentifier keyAlg, byte[] valueHint, byte[] encValue) {
        // encValue is the only mandatory field; all the others may be null.
        if (encValue == null) {
            throw new IllegalArgumentException("'encValue' cannot be null");
        }
        this.intendedAlg = intendedAlg;
        this.symmAlg = symmAlg;
        // encSymmKey and encValue become BIT STRINGs with no unused bits, and valueHint becomes an
        // OCTET STRING.
        this.encSymmKey = encSymmKey != null ? new DERBitString(encSymmKey) : null;
        this.keyAlg = keyAlg;
        this.valueHint = valueHint != null ? new DEROctetString(valueHint) : null;
        this.encValue = new DERBitString(encValue);
    }

    public EncryptedValue(ASN1Sequence seq) {
        int index = 0;
        // Optional fields are recognized by being tagged. Their order in the input is not checked,
        // and a repeated tag overwrites the earlier value. Example: [1] symmAlg, [2] encSymmKey,
        // then a BIT STRING leaves index at 2, which is read as encValue.
        while (seq.getObjectAt(index) instanceof ASN1TaggedObject) {
            ASN1TaggedObject tagged = (ASN1TaggedObject) seq.getObjectAt(index);
            switch (tagged.getTagNo()) {
            case 0:
                intendedAlg = AlgorithmIdentifier.getInstance(tagged, false);
                break;
            case 1:
                symmAlg = AlgorithmIdentifier.getInstance(tagged, false);
                break;
            case 2:
                encSymmKey = DERBitString.getInstance(tagged, false);
                break;
            case 3:
                keyAlg = AlgorithmIdentifier.getInstance(tagged, false);
                break;
            case 4:
                valueHint = ASN1OctetString.getInstance(tagged, false);
                break;
            default:
                // Tag numbers above 4 are rejected rather than skipped.
                throw new IllegalArgumentException("unknown tag in EncryptedValue: " + tagged.getTagNo());
            }
            index++;
        }
        encValue = DERBitString.getInstance(seq.getObjectAt(index));
    }

    public static EncryptedValue getInstance(Object obj) {
        if (obj instanceof EncryptedValue) {
            return (EncryptedValue) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new EncryptedValue((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /** The intended algorithm of the encrypted value (intendedAlg). */
    public AlgorithmIdentifier getValueAlgorithm() {
        return intendedAlg;
    }

    public AlgorithmIdentifier getSymmAlgorithm() {
        return symmAlg;
    }

    /** The encrypted symmetric key (encSymmKey). */
    public DERBitString getEncryptedKey() {
        return encSymmKey;
    }

    public AlgorithmIdentifier getKeyAlgorithm() {
        return keyAlg;
    }

    /** The value hint, which this library uses to carry the IV. */
    public ASN1OctetString getIv() {
        return valueHint;
    }

    public DERBitString getEncValue() {
        return encValue;
    }

    /**
     * Each optional field goes through addOptional, which tags it implicitly to match the parser's
     * explicit=false reads.
     */
    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        addOptional(v, 0, intendedAlg);
        addOptional(v, 1, symmAlg);
        addOptional(v, 2, encSymmKey);
        addOptional(v, 3, keyAlg);
        addOptional(v, 4, valueHint);
        v.add(encValue);
        return new DERSequence(v);
    }

    private static void addOptional(ASN1EncodableVector v, int tagNo, ASN1Encodable obj) {
        // Null means absent and adds nothing, so the tag numbers in the output may have gaps, e.g.
        // [0] followed by [3].
        if (obj != null) {
            v.add(new DERTaggedObject(false, tagNo, obj));
        }
    }
}
