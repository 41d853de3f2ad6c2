/*
 * Collects one OCSP request entry per certificate passed to addRequestCert in a shared list. Each
 * generate call wraps every entry collected so far in a TBSRequest, together with a freshly drawn
 * 16-byte nonce extension. The unsigned form leaves the requestor name and signature empty. The
 * signed form names the signer's subject as requestor, signs the DER encoding of that same
 * TBSRequest and attaches the signer certificate. Certificates must be added before generating,
 * and the list is never cleared.
 */
package com.soltato.jcaos.ocsp;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.TBSRequest;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509AuthorityKeyIdentifier;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Vector;

/**
 * Builds an OCSP request (RFC 6960) for the added certificates, with a fresh 16-byte nonce, either
 * unsigned or signed by a requestor certificate and key.
 */
public class OCSPRequestGenerator {
    /**
     * Grows with each addRequestCert call and is read but not cleared by buildTbs, so every
     * request generated from this instance includes all certificates added to it so far.
     */
    ASN1EncodableVector requests = new ASN1EncodableVector();

    /**
     * Adds a request for the certificate. Its CertID uses SHA-1: the hash of the issuer name and,
     * as the issuer key hash, the certificate's authority key identifier.
     */
    public void addRequestCert(X509Certificate cert) throws IOException, GeneralSecurityException {
        // The issuer key hash is taken from the certificate's authority key identifier instead of
        // being hashed from an issuer public key. A certificate without that extension, or one
        // whose extension lacks the keyIdentifier field, is rejected before anything is added.
        X509AuthorityKeyIdentifier aki = cert.getAuthorityKeyIdentifier();
        if (aki == null || aki.getKeyIdentifier() == null) {
            throw new IOException("The certificate has no authority key identifier.");
        }
        // The issuer name hash is SHA-1 over the DER-encoded issuer name, matching the id_SHA1
        // hashAlgorithm declared in the CertID; the key identifier bytes are placed as they are,
        // not hashed again.
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        org.bouncycastle.asn1.x509.AlgorithmIdentifier hashAlg =
                new org.bouncycastle.asn1.x509.AlgorithmIdentifier(X509ObjectIdentifiers.id_SHA1, DERNull.INSTANCE);
        org.bouncycastle.asn1.ocsp.CertID certID = new org.bouncycastle.asn1.ocsp.CertID(hashAlg,
                new DEROctetString(sha1.digest(cert.getIssuerDN().getEncoded())),
                new DEROctetString(aki.getKeyIdentifier()),
                new DERInteger(cert.getSerialNumber()));
        // No per-entry extensions are attached, hence the null.
        requests.add(new org.bouncycastle.asn1.ocsp.Request(certID, null));
    }

    /** An unsigned request. */
    public OCSPRequest generate() throws IOException {
        // With a null requestor and no optionalSignature, the request carries only the requestList
        // and the nonce extension.
        return new OCSPRequest(new org.bouncycastle.asn1.ocsp.OCSPRequest(buildTbs(null), null));
    }

    /**
     * A request signed with hashAlg + "with" + the key's algorithm (e.g. SHA256withRSA), naming the
     * signer as requestor and carrying its certificate.
     */
    public OCSPRequest generate(X509Certificate signer, PKCS8PrivateKeyInfo key, String hashAlg)
            throws IOException, GeneralSecurityException {
        // The requestor is a directoryName built by re-parsing the DER encoding of the signer's
        // subject as an X500Name.
        GeneralName requestor = new GeneralName(GeneralName.directoryName,
                X500Name.getInstance(new ASN1InputStream(signer.getSubjectDN().getEncoded()).readObject()));
        // Built once and reused, because the signed bytes must be exactly the encoding placed into
        // the request; calling buildTbs again would draw a different nonce and the signature would
        // no longer match.
        TBSRequest tbs = buildTbs(requestor);

        PrivateKey privateKey = key.getPrivateKey();
        // For example, hashAlg "SHA256" with an RSA key gives "SHA256withRSA"; the same string
        // selects the JCE provider and is mapped to the signatureAlgorithm identifier.
        String alg = hashAlg + "with" + privateKey.getAlgorithm();
        Signature sig = Signature.getInstance(alg, Environment.getJCEProvider(alg));
        sig.initSign(privateKey);
        sig.update(tbs.getDEREncoded());
        byte[] signature = sig.sign();

        // The library's own AlgorithmIdentifier is converted to the Bouncy Castle type by passing
        // it through its DER object.
        org.bouncycastle.asn1.x509.AlgorithmIdentifier sigAlg =
                org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(AlgorithmIdentifier.getInstance(alg).getDERObject());
        ASN1EncodableVector certs = new ASN1EncodableVector();
        certs.add(signer.getCertificateStructure());
        // The raw signature is wrapped as a BIT STRING, and the certs sequence holds only the
        // signer certificate.
        org.bouncycastle.asn1.ocsp.Signature optionalSignature = new org.bouncycastle.asn1.ocsp.Signature(
                sigAlg, new DERBitString(signature), new DERSequence(certs));
        return new OCSPRequest(new org.bouncycastle.asn1.ocsp.OCSPRequest(tbs, optionalSignature));
    }

    private TBSRequest buildTbs(GeneralName requestor) throws IOException {
        // A new random nonce is drawn on every call, so two requests from one generator differ
        // even for the same certificates.
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        Vector oids = new Vector();
        Vector values = new Vector();
        oids.addElement(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        // The nonce is wrapped twice: the extension's OCTET STRING holds the DER encoding of an
        // inner OCTET STRING containing the 16 bytes. The extension is marked non-critical.
        values.addElement(new X509Extension(false, new DEROctetString(new DEROctetString(nonce).getEncoded())));
        return new TBSRequest(requestor, new DERSequence(requests), new X509Extensions(oids, values));
    }
}
