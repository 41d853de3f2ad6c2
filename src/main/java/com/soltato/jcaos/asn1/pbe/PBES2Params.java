/*
 * Pairs the PBES2 key derivation and encryption algorithm identifiers, built directly or from a
 * two-element sequence. They are encoded as a SEQUENCE with the key derivation function first and
 * the encryption scheme second. EncryptionSchemeChoice falls back to this class for any sequence
 * whose first element is not an OCTET STRING, so the element-count check here is where such a
 * sequence of the wrong length is rejected.
 */
package com.soltato.jcaos.asn1.pbe;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * PBES2 (PKCS#5 v2.0) 의 알고리즘 파라미터.
 * <pre>
 * 	cf. RFC 8018 A.4.
 * 	<b>PBES2-params ::= SEQUENCE &#123;</b>
 * 		<b>keyDerivationFunc AlgorithmIdentifier &#123;&#123;PBES2-KDFs&#125;&#125;</b>,
 * 		<b>encryptionScheme  AlgorithmIdentifier &#123;&#123;PBES2-Encs&#125;&#125;</b>
 * 	<b>&#125;</b>
 * </pre>
 */
public class PBES2Params extends ASN1Encodable {
    AlgorithmIdentifier keyDerivationFunc;
    AlgorithmIdentifier encryptionScheme;

    /**
     * Both identifiers are stored as given, and toASN1Object writes them in this same order.
     */
    public PBES2Params(AlgorithmIdentifier keyDerivationFunc, AlgorithmIdentifier encryptionScheme) {
        this.keyDerivationFunc = keyDerivationFunc;
        this.encryptionScheme = encryptionScheme;
    }

    public PBES2Params(ASN1Sequence seq) {
        // The order matters: element 0 is the key derivation function, whose parameters carry the
        // salt and iteration count for PBKDF2, and element 1 is the cipher with its own
        // parameters.
        if (seq.size() != 2)
            throw new IllegalArgumentException("invalid PBES2-params format.");
        keyDerivationFunc = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        encryptionScheme = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
    }

    public static PBES2Params getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static PBES2Params getInstance(Object o) {
        if (o instanceof PBES2Params)
            return (PBES2Params) o;
        if (o instanceof ASN1Sequence)
            return new PBES2Params((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public AlgorithmIdentifier getKeyDerivationFunc() {
        return keyDerivationFunc;
    }

    public AlgorithmIdentifier getEncryptionScheme() {
        return encryptionScheme;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(keyDerivationFunc);
        v.add(encryptionScheme);
        return new DERSequence(v);
    }
}
