/*
 * Wraps a CertIdListSequence, a list of certificate identifiers with an optional
 * certificate-policies component, parsed from DER bytes or taken as a structure. getPolicies turns
 * each identifier into a CertificateHolder, and getCertificatePolicies wraps the policies
 * component. The static breakAfterFirst switch is shared with IssuerSerial and CertIdListBuilder.
 */
package com.soltato.jcaos.certid;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.certid.CertIdListSequence;
import com.soltato.jcaos.asn1.x509.CertificatePolicies;
import com.soltato.jcaos.x509.X509CertificatePolicies;

import java.io.IOException;
import java.util.ArrayList;

public class PolicyInformationList {

    CertIdListSequence seq = null;
    
    public PolicyInformationList(CertIdListSequence seq) {
        this.seq = seq;
    }

    /**
     * Same object for a PolicyInformationList, wrapper for a CertIdListSequence,
     * IllegalArgumentException for anything else including null.
     */
    public static PolicyInformationList getInstance(Object o) {
        if (o instanceof PolicyInformationList) {
            return (PolicyInformationList)o;
        }
        if (o instanceof CertIdListSequence) {
            return new PolicyInformationList((CertIdListSequence)o);
        }
        throw new IllegalArgumentException("unknown object.");
    }
    
    public PolicyInformationList(byte[] encoded) throws IOException {
        this(CertIdListSequence.getInstance((new ASN1InputStream(encoded)).readObject()));
    }

    public static PolicyInformationList getInstance(byte[] encoded) throws IOException {
        return new PolicyInformationList(encoded);
    }
    
    public byte[] getEncoded() throws IOException {
        return seq.getEncoded();
    }
    
    /**
     * Returns CertificateHolder objects, one per certificate identifier, not policy objects; with
     * breakAfterFirst true the list has at most one element.
     */
    public ArrayList getPolicies() {
        boolean breakFlag = breakAfterFirst;
        ArrayList result = new ArrayList();
        ASN1EncodableVector h = seq.getCertIds();
        for (int i=0; i<h.size(); i++) {
            result.add(CertificateHolder.getInstance(h.get(i)));
            if (breakFlag) {
                break;
            }
        }
        return result;
    }
    
    public X509CertificatePolicies getCertificatePolicies() throws IOException {
        // Returns null when the sequence has no policies component.
        if (seq.getPolicies() == null) {
            return null;
        }
        return X509CertificatePolicies.getInstance(new CertificatePolicies(seq.getPolicies()));
    }
    
    /**
     * Process-wide switch read at entry by getPolicies, IssuerSerial.getIssuer and
     * CertIdListBuilder.addCertificate. When true, both lists stop after their first element, and
     * each addCertificate flips ASN1Encodable.c.
     */
    public static boolean breakAfterFirst = false;
	
}
