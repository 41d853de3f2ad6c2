/*
 * Holds a PKCS#8 encrypted private key as the encryption algorithm identifier and the ciphertext,
 * encoded as a two-element sequence in that order. Instances come from raw values or from
 * getInstance on a parsed sequence. EncryptedPrivateKeyInfoList rebuilds each of its entries
 * through that same getInstance.
 */
package com.soltato.jcaos.asn1.pkcs8;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * PKCS#8 암호화된 개인키 정보.
 * <pre>
 * 	cf. RFC 5208.
 * 	<b>EncryptedPrivateKeyInfo ::= SEQUENCE &#123;</b>
 * 		<b>encryptionAlgorithm  EncryptionAlgorithmIdentifier</b>,
 * 		<b>encryptedData        EncryptedData</b>
 * 	<b>&#125;</b>
 * 	<b>EncryptedData ::= OCTET STRING</b>
 * </pre>
 */
public class EncryptedPrivateKeyInfo extends ASN1Encodable {
    AlgorithmIdentifier encryptionAlgorithm;
    ASN1OctetString encryptedData;

    /**
     * No encryption happens here, so encryptedData must already be the ciphertext produced under
     * encryptionAlgorithm; it is wrapped in an OCTET STRING as given.
     */
    public EncryptedPrivateKeyInfo(AlgorithmIdentifier encryptionAlgorithm, byte[] encryptedData) {
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.encryptedData = new DEROctetString(encryptedData);
    }

    public EncryptedPrivateKeyInfo(ASN1Sequence seq) {
        // Any element count other than two is rejected before decoding, so trailing elements are
        // never silently dropped.
        if (seq.size() != 2)
            throw new IllegalArgumentException("invalid EncryptedPrivateKeyInfo format.");

        encryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        encryptedData = ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    public static EncryptedPrivateKeyInfo getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static EncryptedPrivateKeyInfo getInstance(Object o) {
        if (o instanceof EncryptedPrivateKeyInfo)
            return (EncryptedPrivateKeyInfo) o;
        if (o instanceof ASN1Sequence)
            return new EncryptedPrivateKeyInfo((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public AlgorithmIdentifier getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public ASN1OctetString getEncryptedData() {
        // Returns the stored OCTET STRING, whose octets are the ciphertext bytes.
        return encryptedData;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(encryptionAlgorithm);
        v.add(encryptedData);
        return new DERSequence(v);
    }
}
