/*
 * Collects certificate identifiers and wraps them as a PolicyInformationList. Each addCertificate
 * call hashes the certificate's encoding with SHA1. When ISSUER_FLAG was given to the constructor,
 * it also attaches the issuer name and serial number. It then appends the resulting CertIdSequence
 * to the shared entries vector. build wraps that vector in a CertIdListSequence, so it reflects
 * every certificate added before the call.
 */
package com.soltato.jcaos.certid;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.certid.CertIdListSequence;
import com.soltato.jcaos.asn1.certid.CertIdSequence;
import com.soltato.jcaos.asn1.certid.IssuerSerialSequence;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class CertIdListBuilder {

    /**
     * Bit tested against flags; when set, each added entry also carries an IssuerSerialSequence.
     */
    public final static int ISSUER_FLAG = 0x01;
    
    /**
     * Zero from the default constructor means entries hold only the certificate hash.
     */
    int flags = 0;
    /**
     * Created lazily by the first addCertificate; until then build passes null to
     * CertIdListSequence.
     */
    ASN1EncodableVector entries;

    public CertIdListBuilder() {
    }
    
    public CertIdListBuilder(int flags) {
        this.flags = flags;
    }
    
    public PolicyInformationList build() throws IOException {
        // The second CertIdListSequence component is always null here.
        return PolicyInformationList.getInstance(new CertIdListSequence(entries, null));
    }
    
    public void addCertificate(X509Certificate cert) 
        throws NoSuchAlgorithmException, NoSuchProviderException {
        // Snapshot taken at entry, so changing breakAfterFirst mid-call has no effect on this
        // call.
        boolean breakFlag = PolicyInformationList.breakAfterFirst;
        
        // Uses the provider Environment returns for SHA1; an unavailable algorithm or provider
        // surfaces as the declared exceptions.
        MessageDigest digest = MessageDigest.getInstance("SHA1", Environment.getJCEProvider("SHA1"));
        byte[] digestValue = digest.digest(cert.getEncoded());
        
        IssuerSerialSequence issuerSerial = null;
        
        if ((flags & ISSUER_FLAG) != 0) {
            // The issuer is taken from the TBS certificate and wrapped as a single GeneralName.
            GeneralName generalName = new GeneralName(cert.getCertificateStructure().getTbsCertificate().getIssuerName());
            GeneralNames issuer = new GeneralNames(generalName);
            issuerSerial = new IssuerSerialSequence(issuer, cert.getSerialNumber());
        }
        
        // issuerSerial stays null when ISSUER_FLAG is not set.
        CertIdSequence datum = new CertIdSequence(digestValue, issuerSerial);
        if (entries == null) {
            entries = new ASN1EncodableVector();
        }
        entries.add(datum);
        // Uses the value of breakAfterFirst read at entry; when it was set, the global
        // ASN1Encodable.c is flipped once per added certificate.
        if (breakFlag) {
            ASN1Encodable.c ^= true;
        }
    }

}
