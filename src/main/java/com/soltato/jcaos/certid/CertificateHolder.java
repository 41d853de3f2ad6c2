/*
 * Wraps one CertIdSequence, a certificate hash plus an optional issuer and serial, built from an
 * existing structure or from DER bytes. It exposes the hash octets and converts the issuer part to
 * IssuerSerial on request.
 */
package com.soltato.jcaos.certid;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.certid.CertIdSequence;

import java.io.IOException;

public class CertificateHolder {

    CertIdSequence structure = null;

    public CertificateHolder(CertIdSequence a) {
        structure = a;
    }
    
    /**
     * Returns the argument itself for a CertificateHolder and wraps a CertIdSequence; anything
     * else, null included, throws IllegalArgumentException.
     */
    public static CertificateHolder getInstance(Object o) {
        if (o instanceof CertificateHolder) {
            return (CertificateHolder)o;
        }
        if (o instanceof CertIdSequence) {
            return new CertificateHolder((CertIdSequence)o);
        }
        throw new IllegalArgumentException("unknown object.");
    }
    
    public CertificateHolder(byte[] encoded) throws IOException {
        // Only the first ASN.1 object in the bytes is read; trailing data is ignored.
        this(CertIdSequence.getInstance((new ASN1InputStream(encoded)).readObject()));
    }

    public static CertificateHolder getInstance(byte[] encoded) throws IOException {
        return new CertificateHolder(encoded);
    }
    
    public byte[] getEncoded() throws IOException {
        return structure.getEncoded();
    }
    
    public CertIdSequence getStructure() {
        return structure;
    }
    
    /**
     * Raw hash octets; for entries from CertIdListBuilder this is the SHA1 digest of the
     * certificate encoding.
     */
    public byte[] getKeyBytes() {
        return structure.getCertHash().getOctets();
    }
    
    /**
     * Returns null when the entry carries no issuer/serial, as with builder entries made without
     * ISSUER_FLAG.
     */
    public IssuerSerial getIssuer() {
        if (structure.getIssuerSerial() != null) {
            return IssuerSerial.getInstance(structure.getIssuerSerial());
        }
        return null;
    }

}
