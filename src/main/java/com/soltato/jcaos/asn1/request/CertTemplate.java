/*
 * Holds the optional fields of a certificate request template and converts them to and from a DER
 * SEQUENCE of context-tagged elements. An object comes either from the field constructor, which
 * wraps the integers, or from a parsed sequence through fromObject/getInstance. toASN1Object
 * writes back only the fields that are set. Absent fields stay null, and the getters hand those
 * nulls on to the caller.
 */
package com.soltato.jcaos.asn1.request;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.crmf.OptionalValidity;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;

import java.math.BigInteger;

/**
 * CRMF CertTemplate (RFC 4211): every field optional, each under its own context tag: version [0],
 * serialNumber [1], signingAlg [2], issuer [3], validity [4], subject [5], publicKey [6], issuerUID
 * [7], subjectUID [8], extensions [9]. The Name fields are CHOICEs and tagged explicitly, the
 * rest implicitly.
 */
public class CertTemplate extends ASN1Encodable {
    DERInteger version;
    DERInteger serialNumber;
    AlgorithmIdentifier signingAlg;
    Name issuer;
    OptionalValidity validity;
    Name subject;
    SubjectPublicKeyInfo publicKey;
    DERBitString issuerUID;
    DERBitString subjectUID;
    Extensions extensions;

    /**
     * A negative version and null arguments are left out of the encoding.
     */
    public CertTemplate(int version, BigInteger serialNumber, AlgorithmIdentifier signingAlg, Name issuer,
                        OptionalValidity validity, Name subject, SubjectPublicKeyInfo publicKey, Extensions extensions) {
        // issuerUID and subjectUID have no parameter here, so a template built this way never
        // encodes tags 7 or 8. For example, version 2 becomes INTEGER 2 under [0], while -1 leaves
        // [0] out entirely.
        this.version = version >= 0 ? new DERInteger(version) : null;
        this.serialNumber = serialNumber != null ? new DERInteger(serialNumber) : null;
        this.signingAlg = signingAlg;
        this.issuer = issuer;
        this.validity = validity;
        this.subject = subject;
        this.publicKey = publicKey;
        this.extensions = extensions;
    }

    /**
     * Reads the elements in any order and keys each one by its tag number alone, so a tag that
     * appears twice keeps the later value. Every element must be a tagged object, and a tag above
     * 9 throws IllegalArgumentException. An empty sequence gives a template with every field null.
     */
    public CertTemplate(ASN1Sequence seq) {
        for (int i = 0; i < seq.size(); i++) {
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
            switch (tagged.getTagNo()) {
            case 0:
                version = DERInteger.getInstance(tagged, false);
                break;
            case 1:
                serialNumber = DERInteger.getInstance(tagged, false);
                break;
            case 2:
                signingAlg = AlgorithmIdentifier.getInstance(tagged, false);
                break;
            case 3:
                // The explicit flag used for each tag here must match the one toASN1Object uses
                // for the same tag. Changing only one side breaks round trips, because an explicit
                // tag wraps the whole Name while an implicit one replaces its outer tag.
                issuer = Name.getInstance(tagged, true);
                break;
            case 4:
                validity = OptionalValidity.getInstance(tagged, false);
                break;
            case 5:
                subject = Name.getInstance(tagged, true);
                break;
            case 6:
                publicKey = SubjectPublicKeyInfo.getInstance(tagged, false);
                break;
            case 7:
                issuerUID = DERBitString.getInstance(tagged, false);
                break;
            case 8:
                subjectUID = DERBitString.getInstance(tagged, false);
                break;
            case 9:
                extensions = Extensions.getInstance(tagged, false);
                break;
            default:
                throw new IllegalArgumentException("unknown tag: " + tagged.getTagNo());
            }
        }
    }

    /**
     * Returns the given instance itself rather than a copy, and parses a sequence. Null or any
     * other type throws IllegalArgumentException.
     */
    public static CertTemplate fromObject(Object obj) {
        if (obj instanceof CertTemplate) {
            return (CertTemplate) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertTemplate((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public static CertTemplate getInstance(Object obj) {
        return fromObject(obj);
    }

    public DERInteger getVersion() {
        return version;
    }

    public DERInteger getSerialNumber() {
        return serialNumber;
    }

    public SubjectPublicKeyInfo getPublicKeyInfo() {
        return publicKey;
    }

    public DERObject toASN1Object() {
        // Appends the fields in ascending tag order, matching the order of the schema. A template
        // with no fields set encodes as an empty SEQUENCE.
        ASN1EncodableVector v = new ASN1EncodableVector();
        add(v, false, 0, version);
        add(v, false, 1, serialNumber);
        add(v, false, 2, signingAlg);
        add(v, true, 3, issuer);
        add(v, false, 4, validity);
        add(v, true, 5, subject);
        add(v, false, 6, publicKey);
        add(v, false, 7, issuerUID);
        add(v, false, 8, subjectUID);
        add(v, false, 9, extensions);
        return new DERSequence(v);
    }

    /**
     * Null fields are skipped, which is how the optional ones drop out. An explicit tag wraps obj
     * whole, while an implicit tag replaces obj's own tag with tagNo.
     */
    private static void add(ASN1EncodableVector v, boolean explicit, int tagNo, ASN1Encodable obj) {
        if (obj != null) {
            v.add(new DERTaggedObject(explicit, tagNo, obj));
        }
    }
}
