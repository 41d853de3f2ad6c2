/*
 * Wraps a PKCS#10 request as the signed info, the signature algorithm and the signature bits,
 * parsed from or encoded to a three-element sequence in that order. The info part is decoded by
 * CertificationRequestInfo, which keeps the received sequence and returns it unchanged from its
 * toASN1Object. Re-encoding a parsed request therefore reproduces the bytes the signature was made
 * over.
 */
package com.soltato.jcaos.asn1.pkcs10;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * PKCS#10 인증요청.
 * <pre>
 * 	cf. RFC 2986.
 * 	<b>CertificationRequest ::= SEQUENCE &#123;</b>
 * 		<b>certificationRequestInfo CertificationRequestInfo</b>,
 * 		<b>signatureAlgorithm       AlgorithmIdentifier&#123;&#123; SignatureAlgorithms &#125;&#125;</b>,
 * 		<b>signature                BIT STRING</b>
 * 	<b>&#125;</b>
 * </pre>
 * @see CertificationRequestInfo
 */
public class CertificationRequest extends ASN1Encodable {
    CertificationRequestInfo certificationRequestInfo;
    AlgorithmIdentifier signatureAlgorithm;
    DERBitString signature;

    /**
     * The signature bytes become a BIT STRING with zero padding bits, so a 256-byte signature
     * encodes as 257 content bytes, the first being the pad count 0.
     */
    public CertificationRequest(CertificationRequestInfo certificationRequestInfo,
            AlgorithmIdentifier signatureAlgorithm, byte[] signature) {
        this.certificationRequestInfo = certificationRequestInfo;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = new DERBitString(signature);
    }

    public CertificationRequest(ASN1Sequence seq) {
        // Exactly three elements are accepted; CertificationRequestInfo.getInstance then rejects a
        // first element that is not a sequence of three or four elements.
        if (seq.size() != 3)
            throw new IllegalArgumentException("invalid CertificationRequest format.");

        certificationRequestInfo = CertificationRequestInfo.getInstance(seq.getObjectAt(0));
        signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        signature = DERBitString.getInstance(seq.getObjectAt(2));
    }

    public static CertificationRequest getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Accepts an instance or a sequence; a tagged object must go through the two-argument
     * overload, which unwraps the tag first.
     */
    public static CertificationRequest getInstance(Object o) {
        if (o instanceof CertificationRequest)
            return (CertificationRequest) o;
        if (o instanceof ASN1Sequence)
            return new CertificationRequest((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public CertificationRequestInfo getCertificationRequestInfo() {
        return certificationRequestInfo;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public DERBitString getSignature() {
        return signature;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(certificationRequestInfo);
        v.add(signatureAlgorithm);
        v.add(signature);
        return new DERSequence(v);
    }
}
