/*
 * Holds an unencrypted PKCS#8 private key: the version, the algorithm identifier, the key octets
 * and optional attributes. It is built from values or parsed from a sequence of three or four
 * elements. Attributes travel under an IMPLICIT [0] tag, so parsing strips the tag to read a SET,
 * and encoding puts the same tag back so a parsed key re-encodes with the same structure.
 * PrivateKeyAttributes holds the attributes on both paths.
 */
package com.soltato.jcaos.asn1.pkcs8;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * PKCS#8 개인키 정보 (암호화되지 않은 개인키).
 * <pre>
 * 	cf. RFC 5208.
 * 	<b>PrivateKeyInfo ::= SEQUENCE &#123;</b>
 * 		<b>version                   INTEGER &#123;v1(0)&#125;</b>,
 * 		<b>privateKeyAlgorithm       AlgorithmIdentifier</b>,
 * 		<b>privateKey                OCTET STRING</b>,
 * 		<b>attributes           [0]  IMPLICIT Attributes OPTIONAL</b>
 * 	<b>&#125;</b>
 * </pre>
 */
public class PrivateKeyInfo extends ASN1Encodable {
    DERInteger version;
    AlgorithmIdentifier algorithmId;
    ASN1OctetString privateKeyData;
    PrivateKeyAttributes attributes; // optional

    public PrivateKeyInfo(AlgorithmIdentifier algorithmId, byte[] privateKey) {
        this(algorithmId, privateKey, null);
    }

    public PrivateKeyInfo(AlgorithmIdentifier algorithmId, byte[] privateKey, PrivateKeyAttributes attributes) {
        // Built instances always carry version 0 (v1), while parsed ones keep whatever version was
        // read.
        this.version = new DERInteger(0);
        this.algorithmId = algorithmId;
        this.privateKeyData = new DEROctetString(privateKey);
        this.attributes = attributes;
    }

    /**
     * Three elements means there are no attributes; a fourth element must be the [0] tag, and any
     * other tag number is rejected.
     */
    public PrivateKeyInfo(ASN1Sequence seq) {
        if (seq.size() < 3 || seq.size() > 4)
            throw new IllegalArgumentException("invalid PrivateKeyInfo format.");

        version = DERInteger.getInstance(seq.getObjectAt(0));
        algorithmId = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        privateKeyData = ASN1OctetString.getInstance(seq.getObjectAt(2));

        if (seq.size() == 4) {
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(3));
            if (tagged.getTagNo() != 0)
                throw new IllegalArgumentException("invalid PrivateKeyInfo format.");
            // With implicit tagging the tag replaces the SET header, so the false flag tells
            // ASN1Set.getInstance to read the tagged content as the set itself.
            attributes = new PrivateKeyAttributes(ASN1Set.getInstance(tagged, false));
        }
    }

    public static PrivateKeyInfo getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static PrivateKeyInfo getInstance(Object o) {
        if (o instanceof PrivateKeyInfo)
            return (PrivateKeyInfo) o;
        if (o instanceof ASN1Sequence)
            return new PrivateKeyInfo((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public AlgorithmIdentifier getAlgorithmId() {
        return algorithmId;
    }

    public ASN1OctetString getPrivateKeyData() {
        return privateKeyData;
    }

    /**
     * @return the attributes, or null when absent
     */
    public PrivateKeyAttributes getAttributes() {
        return attributes;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(version);
        v.add(algorithmId);
        v.add(privateKeyData);

        // The false flag writes an IMPLICIT [0] tag, the form the parsing constructor expects;
        // null attributes leave a three-element sequence.
        if (attributes != null)
            v.add(new DERTaggedObject(false, 0, attributes));

        return new DERSequence(v);
    }
}
