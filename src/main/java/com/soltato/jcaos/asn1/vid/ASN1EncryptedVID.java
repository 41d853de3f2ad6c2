/*
 * Pairs the key-encryption algorithm with the encrypted VidInfo bytes and converts the pair to and
 * from a two-element DER SEQUENCE. The class neither encrypts nor decrypts; callers supply and
 * read the ciphertext. Parsing and encoding keep the same element order, with the algorithm first.
 */
package com.soltato.jcaos.asn1.vid;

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
 * 암호화된 VID (속성/제어 type id-EncryptedVID 의 값). CA 의 암호화용 인증서 공개키로 암호화한
 * {@link VidInfo} 를 담습니다.
 * <pre>
 * 	<b>EncryptedVID ::= SEQUENCE &#123;</b>
 * 		<b>keyEncryptionAlgorithm  AlgorithmIdentifier</b>,   <i>-- rsaEncryption</i>
 * 		<b>encryptedVidInfo        OCTET STRING</b>            <i>-- E(DER(VidInfo))</i>
 * 	<b>&#125;</b>
 * </pre>
 * @see VidInfo
 */
public class ASN1EncryptedVID extends ASN1Encodable {
    AlgorithmIdentifier keyEncryptionAlgorithm;
    ASN1OctetString encryptedVidInfo;

    /**
     * The ciphertext is wrapped as an OCTET STRING, and the algorithm is stored as given.
     */
    public ASN1EncryptedVID(AlgorithmIdentifier keyEncryptionAlgorithm, byte[] encryptedVidInfo) {
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedVidInfo = new DEROctetString(encryptedVidInfo);
    }

    public ASN1EncryptedVID(ASN1Sequence seq) {
        // Accepts exactly two elements, the algorithm and then the octet string. Any other count
        // throws, and a wrong element type fails inside the getInstance calls.
        if (seq.size() != 2)
            throw new IllegalArgumentException("invalid EncryptedVID format.");
        keyEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        encryptedVidInfo = ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    /**
     * Unwraps the SEQUENCE under the tag, explicitly or implicitly as told, and then parses it
     * like an untagged one.
     */
    public static ASN1EncryptedVID getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Returns an existing instance as is. Null and any other type throw.
     */
    public static ASN1EncryptedVID getInstance(Object o) {
        if (o instanceof ASN1EncryptedVID)
            return (ASN1EncryptedVID) o;
        if (o instanceof ASN1Sequence)
            return new ASN1EncryptedVID((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(keyEncryptionAlgorithm);
        v.add(encryptedVidInfo);
        return new DERSequence(v);
    }
}
