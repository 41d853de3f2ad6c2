/*
 * Holds the four parameters of a password-based MAC: salt, one-way function, iteration count and
 * MAC algorithm, all required and kept in that fixed order. The field constructor wraps the raw
 * salt and count in DER types. The sequence constructor reads the four elements by position, and
 * encoding writes them back in the same order, so a parsed object re-encodes to the same four
 * elements.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * The CMP PBMParameter (RFC 4210, password-based MAC): salt, the one-way function (owf), the
 * iteration count and the MAC algorithm.
 */
public class PBMParameter extends ASN1Encodable {
    ASN1OctetString salt;
    AlgorithmIdentifier owf;
    DERInteger iterationCount;
    AlgorithmIdentifier mac;

    public PBMParameter(byte[] salt, AlgorithmIdentifier owf, int iterationCount, AlgorithmIdentifier mac) {
        // The salt bytes are wrapped as an OCTET STRING exactly as given.
        this.salt = new DEROctetString(salt);
        this.owf = owf;
        // The int count becomes a DER INTEGER, and getIterationCount returns that wrapper rather
        // than an int.
        this.iterationCount = new DERInteger(iterationCount);
        this.mac = mac;
    }

    /**
     * Strictly positional: elements 0 to 3 are salt, owf, count and mac; fewer than four fails at
     * getObjectAt, and extra elements are ignored.
     */
    public PBMParameter(ASN1Sequence seq) {
        salt = ASN1OctetString.getInstance(seq.getObjectAt(0));
        owf = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        iterationCount = DERInteger.getInstance(seq.getObjectAt(2));
        mac = AlgorithmIdentifier.getInstance(seq.getObjectAt(3));
    }

    /**
     * A null argument falls through to the throw, since instanceof never matches null.
     */
    public static PBMParameter getInstance(Object obj) {
        if (obj instanceof PBMParameter) {
            return (PBMParameter) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new PBMParameter((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public ASN1OctetString getSalt() {
        return salt;
    }

    public AlgorithmIdentifier getOwf() {
        return owf;
    }

    public DERInteger getIterationCount() {
        return iterationCount;
    }

    public AlgorithmIdentifier getMac() {
        return mac;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // The order must match the positional reads in the sequence constructor.
        v.add(salt);
        v.add(owf);
        v.add(iterationCount);
        v.add(mac);
        return new DERSequence(v);
    }
}
