package com.soltato.jcaos.asn1.pbe;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;

/**
 * 개인키 암호화 방식의 선택 (PBES1 또는 PBES2 파라미터).
 * <pre>
 * 	<b>EncryptionSchemeChoice ::= CHOICE &#123;</b>
 * 		<b>pbes1Parameters  PBEParameter</b>,    <i>-- SEQUENCE &#123; OCTET STRING, INTEGER &#125;</i>
 * 		<b>pbes2Parameters  PBES2-params</b>     <i>-- SEQUENCE &#123; AlgorithmIdentifier, AlgorithmIdentifier &#125;</i>
 * 	<b>&#125;</b>
 * </pre>
 * 두 선택지는 첫 원소의 형(OCTET STRING 또는 SEQUENCE)으로 구분됩니다.
 * @see PBES1Params
 * @see PBES2Params
 */
public class EncryptionSchemeChoice extends ASN1Encodable {
    /**
     * The constructors set exactly one of these two fields. The other stays null, and the getters
     * report which choice is held by that null.
     */
    PBES1Params pbes1Parameters;
    PBES2Params pbes2Parameters;

    public EncryptionSchemeChoice(PBES1Params pbes1Parameters) {
        this.pbes1Parameters = pbes1Parameters;
    }

    public EncryptionSchemeChoice(PBES2Params pbes2Parameters) {
        this.pbes2Parameters = pbes2Parameters;
    }

    public static EncryptionSchemeChoice getInstance(Object o) {
        if (o instanceof EncryptionSchemeChoice)
            return (EncryptionSchemeChoice) o;
        if (o instanceof PBES1Params)
            return new EncryptionSchemeChoice((PBES1Params) o);
        if (o instanceof PBES2Params)
            return new EncryptionSchemeChoice((PBES2Params) o);
        if (o instanceof ASN1Sequence) {
            ASN1Sequence seq = (ASN1Sequence) o;
            // A PBEParameter starts with its OCTET STRING salt, while PBES2-params starts with an
            // AlgorithmIdentifier SEQUENCE. An empty or other sequence goes to PBES2Params, which
            // rejects any size other than 2.
            if (seq.size() > 0 && seq.getObjectAt(0) instanceof ASN1OctetString)
                return new EncryptionSchemeChoice(PBES1Params.getInstance(seq));
            return new EncryptionSchemeChoice(PBES2Params.getInstance(seq));
        }
        throw new IllegalArgumentException("unknown object.");
    }

    /**
     * @return PBES1 parameters, or null when PBES2 is chosen
     */
    public PBES1Params getPbes1Parameters() {
        return pbes1Parameters;
    }

    /**
     * @return PBES2 parameters, or null when PBES1 is chosen
     */
    public PBES2Params getPbes2Parameters() {
        return pbes2Parameters;
    }

    public DERObject toASN1Object() {
        // A CHOICE adds no tag of its own, so the inner SEQUENCE is written bare.
        if (pbes2Parameters != null)
            return pbes2Parameters.toASN1Object();
        return pbes1Parameters.toASN1Object();
    }
}
