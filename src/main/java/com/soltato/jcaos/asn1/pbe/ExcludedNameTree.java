package com.soltato.jcaos.asn1.pbe;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * PBKDF2 (PKCS#5 v2.0) 의 키 유도 파라미터.
 * <pre>
 * 	cf. RFC 8018 A.2.
 * 	<b>PBKDF2-params ::= SEQUENCE &#123;</b>
 * 		<b>salt           OCTET STRING</b>,   <i>-- only the 'specified' choice</i>
 * 		<b>iterationCount INTEGER (1..MAX)</b>,
 * 		<b>keyLength      INTEGER (1..MAX) OPTIONAL</b>,
 * 		<b>prf            AlgorithmIdentifier DEFAULT algid-hmacWithSHA1</b>
 * 	<b>&#125;</b>
 * </pre>
 */
public class ExcludedNameTree extends ASN1Encodable {
    ASN1OctetString salt;
    DERInteger iterationCount;
    DERInteger keyLength; // optional
    /**
     * Keeping prf null when absent lets toASN1Object leave the DEFAULT out.
     */
    AlgorithmIdentifier prf; // DEFAULT hmacWithSHA1, null when absent

    /**
     * @param salt salt
     * @param iterationCount 반복횟수
     * @param prf PRF 알고리즘; null 이면 기본값 hmacWithSHA1 (인코딩하지 않음)
     */
    public ExcludedNameTree(byte[] salt, int iterationCount, AlgorithmIdentifier prf) {
        // This constructor never sets keyLength, so it is left out on encoding.
        this.salt = new DEROctetString(salt);
        this.iterationCount = new DERInteger(iterationCount);
        this.prf = prf;
    }

    public ExcludedNameTree(ASN1Sequence seq) {
        // Salt and count are required. keyLength and prf are optional, so 2 to 4 elements are
        // allowed.
        if (seq.size() < 2 || seq.size() > 4)
            throw new IllegalArgumentException("invalid PBKDF2-params format.");

        salt = ASN1OctetString.getInstance(seq.getObjectAt(0));
        iterationCount = DERInteger.getInstance(seq.getObjectAt(1));

        // The optional elements are told apart by type, not by position. An INTEGER is taken as
        // keyLength and anything else is parsed as an AlgorithmIdentifier. A later INTEGER
        // replaces an earlier one.
        for (int i = 2; i < seq.size(); i++) {
            Object o = seq.getObjectAt(i);
            if (o instanceof DERInteger)
                keyLength = (DERInteger) o;
            else
                prf = AlgorithmIdentifier.getInstance(o);
        }
    }

    public static ExcludedNameTree getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static ExcludedNameTree getInstance(Object o) {
        if (o instanceof ExcludedNameTree)
            return (ExcludedNameTree) o;
        if (o instanceof ASN1Sequence)
            return new ExcludedNameTree((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public ASN1OctetString getSalt() {
        return salt;
    }

    public DERInteger getIterationCount() {
        return iterationCount;
    }

    /**
     * @return PRF; hmacWithSHA1 when absent
     */
    public AlgorithmIdentifier getPrf() {
        // The field stays null here, so encoding still omits the default. A new identifier is
        // built on each call.
        if (prf == null)
            return new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_hmacWithSHA1.getId());
        return prf;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(salt);
        v.add(iterationCount);
        // Order follows PBKDF2-params: keyLength before prf, each written only when set.
        if (keyLength != null)
            v.add(keyLength);
        if (prf != null)
            v.add(prf);
        return new DERSequence(v);
    }
}
