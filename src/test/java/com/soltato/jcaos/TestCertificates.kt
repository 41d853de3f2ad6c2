package com.soltato.jcaos

import com.soltato.jcaos.x509.X509Certificate
import org.bouncycastle.asn1.x509.X509Extensions
import org.bouncycastle.x509.extension.SubjectKeyIdentifierStructure
import org.bouncycastle.x509.X509V3CertificateGenerator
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
    generator.setNotBefore(Date(System.currentTimeMillis() - 60_000))
    generator.setNotAfter(Date(System.currentTimeMillis() + 86_400_000))
    generator.setPublicKey(keyPair.public)
    generator.setSignatureAlgorithm(signatureAlgorithm)
    if (keyId) generator.addExtension(X509Extensions.SubjectKeyIdentifier, false, SubjectKeyIdentifierStructure(keyPair.public))
    return X509Certificate.getInstance(generator.generate(keyPair.private).encoded)
}
