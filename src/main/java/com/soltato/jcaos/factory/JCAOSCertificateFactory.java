/*
 * Certificate factory SPI for the JCAOS provider. The base class has the default behaviour: the
 * CRL methods and engineGenerateCertificates return null, and engineGenerateCertificate always
 * throws a CertificateException that names the stream's class. The X509 subclass overrides only
 * single-certificate parsing. It makes sure it has a BufferedInputStream, passes that to
 * X509CertImpl, and turns any failure into a CertificateException.
 */
package com.soltato.jcaos.factory;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.impl.X509CertImpl;

import java.io.InputStream;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collection;

public class JCAOSCertificateFactory extends java.security.cert.CertificateFactorySpi {
        public static boolean enabled;


    /**
     * Algorithm name fixed by the subclass constructor, "X.509" for X509; nothing shown here reads
     * it back.
     */
    protected String algorithm;

    public JCAOSCertificateFactory(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * @param inputStream InputStream
     * @return CRL
     * @throws CRLException
     */
    public java.security.cert.CRL engineGenerateCRL(InputStream inputStream) throws CRLException {
        return null;
    }

    /**
     * @param inputStream InputStream
     * @return Collection
     * @throws CRLException
     */
    public Collection engineGenerateCRLs(InputStream inputStream) throws CRLException {
        return null;
    }

    /**
     * @param inputStream InputStream
     * @return Certificate
     * @throws CertificateException
     */
    public Certificate engineGenerateCertificate(InputStream inputStream) throws CertificateException {
        // A null inputStream throws NullPointerException from getClass() here, not
        // CertificateException.
        throw new java.security.cert.CertificateException("Invalid input stream("+inputStream.getClass().getName()+")");
    }

    /**
     * @param inputStream InputStream
     * @return Collection
     * @throws CertificateException
     */
    public Collection engineGenerateCertificates(InputStream inputStream)  throws java.security.cert.CertificateException {
        return null;
    }

    /**
     * No-argument subclass whose constructor fixes the algorithm to "X.509" and which replaces the
     * base class's always-failing engineGenerateCertificate.
     */
    public static class X509 extends JCAOSCertificateFactory {
        public X509() {
            super("X.509");
        }

        /**
         * @param inputStream InputStream
         * @return Certificate
         * @throws java.security.cert.CertificateException
         */
        public Certificate engineGenerateCertificate(InputStream inputStream) throws java.security.cert.CertificateException {
            boolean enterprise = enabled;
            java.io.BufferedInputStream bStream = null;

            // Reuses the caller's BufferedInputStream instead of stacking a second buffer on top
            // of it; any other stream type is wrapped.
            if (inputStream instanceof java.io.BufferedInputStream)
                bStream = (java.io.BufferedInputStream)inputStream;
            else
                bStream = new java.io.BufferedInputStream(inputStream);

            if (bStream != null) {
                try {
                    return new X509CertImpl(bStream);
                }
                catch(Exception e) {
                    // Every failure, runtime exceptions included, is rethrown as
                    // CertificateException carrying only e.toString(); the original exception is
                    // not attached as the cause, so its stack trace is lost.
                    throw new java.security.cert.CertificateException(e.toString());
                }
            }
            else {
                java.security.cert.Certificate cert = super.engineGenerateCertificate(inputStream);
                if (enterprise)
                    ASN1Encodable.c = !ASN1Encodable.c;
                return cert;
            }
        }
    }
}
