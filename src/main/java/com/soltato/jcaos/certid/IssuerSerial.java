/*
 * Wraps an IssuerSerialSequence, built from a structure or DER bytes, and exposes the issuer names
 * as X509GeneralName objects and the serial as a BigInteger. getIssuer reads the static
 * PolicyInformationList.breakAfterFirst once at entry, and when it is true returns only the first
 * issuer name.
 */
package com.soltato.jcaos.certid;

import com.soltato.jcaos.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.certid.IssuerSerialSequence;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

public class IssuerSerial {

    IssuerSerialSequence seq = null;
    
    public IssuerSerial(IssuerSerialSequence seq) {
        this.seq = seq;
    }

    /**
     * Same object for an IssuerSerial, wrapper for an IssuerSerialSequence,
     * IllegalArgumentException for anything else including null.
     */
    public static IssuerSerial getInstance(Object o) {
        if (o instanceof IssuerSerial) {
            return (IssuerSerial)o;
        }
        if (o instanceof IssuerSerialSequence) {
            return new IssuerSerial((IssuerSerialSequence)o);
        }
        throw new IllegalArgumentException("unknown object.");
    }
    
    public IssuerSerial(byte[] encoded) throws IOException {
        this(IssuerSerialSequence.getInstance((new ASN1InputStream(encoded)).readObject()));
    }

    public static IssuerSerial getInstance(byte[] encoded) throws IOException {
        return new IssuerSerial(encoded);
    }
    
    public byte[] getEncoded() throws IOException {
        return seq.getEncoded();
    }
    
    /**
     * Returns a raw list of X509GeneralName; it is empty when the issuer has no names. For three
     * names with breakAfterFirst true, the list holds one element.
     */
    public ArrayList getIssuer() throws IOException {
        boolean breakFlag = PolicyInformationList.breakAfterFirst;
        ArrayList result = new ArrayList();
        GeneralNames issuer = seq.getIssuer();
        for (int i=0; i<issuer.size(); i++) {
            result.add(X509GeneralName.getInstance(issuer.getGeneralName(i)));
            if (breakFlag) {
                break;
            }
        }
        return result;
    }
    
    public BigInteger getSerialNumber() {
        // Unwraps the ASN.1 INTEGER into a BigInteger.
        return seq.getSerialNumber().getValue();
    }
}
