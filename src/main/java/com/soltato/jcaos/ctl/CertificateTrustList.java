/*
 * Parses a certificate trust list from its DER SEQUENCE by position, telling optional fields apart
 * by the ASN.1 type at the current index, which advances only when a field is consumed. Only
 * version, subjectUsage, the two update times, subjectAlgorithm and trustedSubjects are kept.
 * checkValidityAt compares a date with the update times, and isTrust hashes a certificate with the
 * subjectAlgorithm and looks for that hash among the trusted subjects.
 */
package com.soltato.jcaos.ctl;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.Time;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;

/**
 * A certificate trust list (the Microsoft CTL, content type 1.3.6.1.4.1.311.10.1, carried in a
 * SignedData): version (default v1 = 0), subjectUsage, the optional listIdentifier and
 * sequenceNumber, thisUpdate, the optional nextUpdate, the subjectAlgorithm and the
 * trustedSubjects, each identified by the subjectAlgorithm hash of its certificate.
 */
public class CertificateTrustList {
    int version;
    String[] subjectUsage;
    Date thisUpdate;
    Date nextUpdate;
    AlgorithmIdentifier subjectAlgorithm;
    ASN1Sequence trustedSubjects;

    public CertificateTrustList(ASN1Sequence seq) {
        int index = 0;
        // When version is absent the field keeps its int default 0, which is v1.
        if (seq.getObjectAt(index) instanceof DERInteger) {
            version = DERInteger.getInstance(seq.getObjectAt(index++)).getValue().intValue();
        }
        ASN1Sequence usage = ASN1Sequence.getInstance(seq.getObjectAt(index++));
        subjectUsage = new String[usage.size()];
        for (int i = 0; i < usage.size(); i++) {
            subjectUsage[i] = DERObjectIdentifier.getInstance(usage.getObjectAt(i)).getId();
        }
        // listIdentifier and sequenceNumber
        if (seq.getObjectAt(index) instanceof ASN1OctetString) {
            // listIdentifier is skipped, not stored.
            index++;
        }
        // version has already been consumed, so an INTEGER here can only be sequenceNumber; it is
        // skipped too.
        if (seq.getObjectAt(index) instanceof DERInteger) {
            index++;
        }
        thisUpdate = Time.getInstance(seq.getObjectAt(index++)).getDate();
        // subjectAlgorithm is a SEQUENCE, so anything else at this index is read as the nextUpdate
        // Time.
        if (!(seq.getObjectAt(index) instanceof ASN1Sequence)) {
            nextUpdate = Time.getInstance(seq.getObjectAt(index++)).getDate();
        }
        subjectAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(index++));
        // trustedSubjects is optional; the end of the sequence or a tagged object (the extensions)
        // leaves it null, and isTrust then answers false.
        if (index < seq.size() && !(seq.getObjectAt(index) instanceof ASN1TaggedObject)) {
            trustedSubjects = ASN1Sequence.getInstance(seq.getObjectAt(index));
        }
    }

    /**
     * Reads the DER content of the CTL's SignedData.
     */
    public static CertificateTrustList getInstance(byte[] encoded) throws IOException {
        return new CertificateTrustList(ASN1Sequence.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    public int getVersion() {
        return version;
    }

    /** The usage OIDs, dotted. */
    public String[] getSubjectUsage() {
        return subjectUsage;
    }

    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        checkValidityAt(new Date());
    }

    /**
     * Throws when the date is before thisUpdate or after nextUpdate (when present).
     */
    public void checkValidityAt(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        // before and after are strict, so a date equal to thisUpdate or nextUpdate passes.
        if (date.before(thisUpdate)) {
            throw new CertificateNotYetValidException("The CTL is not valid until " + thisUpdate);
        }
        if (nextUpdate != null && date.after(nextUpdate)) {
            throw new CertificateExpiredException("The CTL expired on " + nextUpdate);
        }
    }

    /**
     * True when the subjectAlgorithm hash of the certificate is one of the trusted subject
     * identifiers.
     */
    public boolean isTrust(X509Certificate cert) throws NoSuchAlgorithmException, NoSuchProviderException {
        if (trustedSubjects == null) {
            return false;
        }
        String alg = subjectAlgorithm.getString();
        // The whole encoded certificate is hashed, with the provider Environment gives for the
        // algorithm name.
        byte[] hash = MessageDigest.getInstance(alg, Environment.getJCEProvider(alg)).digest(cert.getEncoded());
        for (int i = 0; i < trustedSubjects.size(); i++) {
            // Only the first element of each trusted subject, its identifier OCTET STRING, is
            // compared; any attributes after it are ignored, and the first match ends the search.
            DEREncodable subject = ASN1Sequence.getInstance(trustedSubjects.getObjectAt(i)).getObjectAt(0);
            if (ByteUtil.equals(hash, ASN1OctetString.getInstance(subject).getOctets())) {
                return true;
            }
        }
        return false;
    }
}
