/*
 * Holds a virtual ID value together with the hash algorithm that produced it, and converts them to
 * and from a two-element DER SEQUENCE. The hash itself is not computed here; the caller passes in
 * the finished digest bytes. VidInfo nests this type as its first element.
 */
package com.soltato.jcaos.asn1.vid;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * 가상 식별번호 (VID). 인증서의 subjectAltName 에 IdentifyData 의 userInfo (type id-VID) 로 들어갑니다.
 * <pre>
 * 	<b>VID ::= SEQUENCE &#123;</b>
 * 		<b>hashAlg    AlgorithmIdentifier</b>,
 * 		<b>virtualID  OCTET STRING</b>   <i>-- h(h(DER(HashContent)))</i>
 * 	<b>&#125;</b>
 * </pre>
 * @see HashContent
 * @see IdentifyData
 */
public class VirtualId extends ASN1Encodable {
    AlgorithmIdentifier hashAlg;
    ASN1OctetString virtualID;

    /**
     * The digest bytes are wrapped as an OCTET STRING, and the algorithm is kept as given.
     */
    public VirtualId(AlgorithmIdentifier hashAlg, byte[] virtualID) {
        this.hashAlg = hashAlg;
        this.virtualID = new DEROctetString(virtualID);
    }

    public VirtualId(ASN1Sequence seq) {
        // Requires exactly two elements, hashAlg and then virtualID. Any other count throws.
        if (seq.size() != 2)
            throw new IllegalArgumentException("invalid VID format.");
        hashAlg = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        virtualID = ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    /**
     * Returns an existing instance itself. Null and any non-sequence throw.
     */
    public static VirtualId getInstance(Object o) {
        if (o instanceof VirtualId)
            return (VirtualId) o;
        if (o instanceof ASN1Sequence)
            return new VirtualId((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(hashAlg);
        v.add(virtualID);
        return new DERSequence(v);
    }
}
