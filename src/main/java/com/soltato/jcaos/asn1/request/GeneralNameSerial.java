/*
 * Pairs a GeneralName with a serial number as a two-element DER sequence. The BigInteger
 * constructor wraps the serial in a DERInteger, and the sequence constructor reads the name and
 * then the serial by position. toASN1Object writes them back in that same order.
 */
package com.soltato.jcaos.asn1.request;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.GeneralName;

import java.math.BigInteger;

public class GeneralNameSerial extends ASN1Encodable {
    GeneralName name;
    DERInteger serial;

    public GeneralNameSerial(ASN1Sequence aSN1Sequence) {
        // Any count other than two is rejected before either element is parsed. Element 0 must be
        // readable as a GeneralName and element 1 as an INTEGER.
        if (aSN1Sequence.size() != 2) {
            throw new IllegalArgumentException("sequence size is not 2.");
        }
        this.name = GeneralName.getInstance(aSN1Sequence.getObjectAt(0));
        this.serial = DERInteger.getInstance(aSN1Sequence.getObjectAt(1));
    }

    public static GeneralNameSerial fromTagged(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        // z tells ASN1Sequence.getInstance whether the tag is explicit, and the result then goes
        // through fromObject.
        return fromObject(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public GeneralNameSerial(GeneralName generalName, BigInteger bigInteger) {
        this.name = generalName;
        this.serial = new DERInteger(bigInteger);
    }

    public static GeneralNameSerial fromObject(Object obj) {
        // An existing instance is returned as is, and only ASN1Sequence input is parsed.
        if (obj instanceof GeneralNameSerial) {
            return (GeneralNameSerial) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new GeneralNameSerial((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public GeneralName getName() {
        return this.name;
    }

    public DERInteger getSerial() {
        return this.serial;
    }

    @Override // com.soltato.jcaos.asn1.ASN1Encodable
    public DERObject toASN1Object() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(this.name);
        aSN1EncodableVector.add(this.serial);
        return new DERSequence(aSN1EncodableVector);
    }
}
