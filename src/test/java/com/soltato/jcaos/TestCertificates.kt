package com.soltato.jcaos

import com.soltato.jcaos.x509.X509Certificate
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.asn1.x509.X509Extensions
import org.bouncycastle.x509.X509V3CertificateGenerator
import org.bouncycastle.x509.extension.AuthorityKeyIdentifierStructure
import org.bouncycastle.x509.extension.SubjectKeyIdentifierStructure
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Date
import javax.security.auth.x500.X500Principal

/** A 1024-bit RSA key pair for the tests' signers and recipients. */
fun rsaKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()

/**
 * A self-signed certificate of "CN=[cn],O=Soltato,C=KR" for [keyPair], made by BouncyCastle and read by jcaos; with
 * [keyId] it carries a subject key identifier.
 */
fun selfSigned(keyPair: KeyPair, cn: String, serial: Long, signatureAlgorithm: String = "SHA256WithRSA", keyId: Boolean = false): X509Certificate {
    val name = X500Principal("CN=$cn,O=Soltato,C=KR")
    val generator = X509V3CertificateGenerator()
    generator.setSerialNumber(BigInteger.valueOf(serial))
    generator.setIssuerDN(name)
    generator.setSubjectDN(name)
    // notBefore lies one minute back so a certificate used at once is already valid; notAfter lies
    // 86,400,000 ms (24 hours) ahead.
    generator.setNotBefore(Date(System.currentTimeMillis() - 60_000))
    generator.setNotAfter(Date(System.currentTimeMillis() + 86_400_000))
    generator.setPublicKey(keyPair.public)
    generator.setSignatureAlgorithm(signatureAlgorithm)
    // The subject key identifier is added only on request; the WAP envelope test names its
    // recipient by it.
    if (keyId) generator.addExtension(X509Extensions.SubjectKeyIdentifier, false, SubjectKeyIdentifierStructure(keyPair.public))
    // The certificate is encoded and parsed again, so tests work with jcaos's X509Certificate
    // rather than BouncyCastle's.
    return X509Certificate.getInstance(generator.generate(keyPair.private).encoded)
}

/**
 * A certificate of "CN=[cn],O=Soltato,C=KR" for [keyPair] issued by [issuer] with [issuerKey] (self-signed without an
 * issuer), made by BouncyCastle with key identifiers, a CA's basic constraints and key usage when [ca], and [purpose]
 * as its one extended key usage (critical) when given.
 */
fun issued(
    keyPair: KeyPair, cn: String, serial: Long, issuer: X509Certificate? = null, issuerKey: KeyPair = keyPair,
    ca: Boolean = false, purpose: KeyPurposeId? = null,
): X509Certificate {
    val generator = X509V3CertificateGenerator()
    generator.setSerialNumber(BigInteger.valueOf(serial))
    // The issuer name is taken from the issuer's encoded subject, so the two names match byte for
    // byte; without an issuer the subject's own name makes the certificate self-signed.
    generator.setIssuerDN(issuer?.let { X500Principal(it.subjectDN.encoded) } ?: X500Principal("CN=$cn,O=Soltato,C=KR"))
    generator.setSubjectDN(X500Principal("CN=$cn,O=Soltato,C=KR"))
    generator.setNotBefore(Date(System.currentTimeMillis() - 60_000))
    generator.setNotAfter(Date(System.currentTimeMillis() + 86_400_000))
    generator.setPublicKey(keyPair.public)
    generator.setSignatureAlgorithm("SHA256WithRSA")
    generator.addExtension(X509Extensions.SubjectKeyIdentifier, false, SubjectKeyIdentifierStructure(keyPair.public))
    // The authority key identifier comes from issuerKey, so a self-signed certificate carries the
    // same key in both identifiers.
    generator.addExtension(X509Extensions.AuthorityKeyIdentifier, false, AuthorityKeyIdentifierStructure(issuerKey.public))
    if (ca) {
        // Basic constraints and key usage are marked critical.
        generator.addExtension(X509Extensions.BasicConstraints, true, BasicConstraints(true))
        generator.addExtension(X509Extensions.KeyUsage, true, KeyUsage(KeyUsage.keyCertSign or KeyUsage.cRLSign))
    }
    if (purpose != null) generator.addExtension(X509Extensions.ExtendedKeyUsage, true, ExtendedKeyUsage(purpose))
    // The certificate is signed with issuerKey's private half, so it verifies under the issuer's
    // public key.
    return X509Certificate.getInstance(generator.generate(issuerKey.private).encoded)
}
