/*
 * Issues certificate chains and a CRL with the library's generators and checks them with its
 * validators and path builder. The issue helper drives X509CertificateGenerator through serial,
 * validity, names, key, identifiers, key usage, basic constraints and policy, then parses the DER
 * encoding back; validate trusts the chain's first certificate and runs the path validator for
 * signing use. The tests cover the fields of a three-level chain, path building and its encoding,
 * refusal of a forged or expired link, and a CRL that lists one of two certificates.
 */
package com.soltato.jcaos.x509

import com.soltato.jcaos.exception.ValidateCertPathException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.selfSigned
import com.soltato.jcaos.x509.CRLGenerator
import com.soltato.jcaos.x509.CRLValidator
import com.soltato.jcaos.x509.X500Principal
import com.soltato.jcaos.x509.X509CRL
import com.soltato.jcaos.x509.X509CertPath
import com.soltato.jcaos.x509.X509CertPathBuilder
import com.soltato.jcaos.x509.X509CertPathValidator
import com.soltato.jcaos.x509.X509Certificate
import com.soltato.jcaos.x509.X509CertificateGenerator
import com.soltato.jcaos.x509.X509ValidatorParameters
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.cert.CertificateExpiredException
import java.util.Date
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class X509Test {
    /**
     * Milliseconds in one day, used to place validity periods and CRL times relative to now.
     */
    private val day = 24L * 3600 * 1000
    private val policy = "1.2.410.200004.5.1.1.5"

    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    /**
     * Each call draws a fresh 1024-bit RSA pair from the JCAOS provider.
     */
    private fun keyPair(): KeyPair = KeyPairGenerator.getInstance("RSA", "JCAOS").apply { initialize(1024) }.generateKeyPair()

    /** A certificate issued by issuer/issuerKey (null issuer: self-signed root) through X509CertificateGenerator. */
    private fun issue(
        issuer: X509Certificate?, issuerKey: KeyPair, subject: String, subjectKey: KeyPair, serial: Int,
        ca: Boolean, from: Date = Date(System.currentTimeMillis() - day), to: Date = Date(System.currentTimeMillis() + 365 * day),
        aki: Int = if (issuer == null) X509CertificateGenerator.AKI_KEY_ID
            else X509CertificateGenerator.AKI_KEY_ID or X509CertificateGenerator.AKI_AUTH_CERT_ISSUER_AND_SERIAL_NUM,
    ): X509Certificate {
        // For a root the caller passes a null issuer and the subject's own key pair as issuer key;
        // genRootCert is called before any field is set.
        val gen = X509CertificateGenerator.getInstance(issuer, issuerKey.private)
        if (issuer == null) gen.genRootCert()
        gen.setSerialNumber(BigInteger.valueOf(serial.toLong()).toByteArray())
        gen.setValidity(from, to)
        gen.setSubjectDN(X500Principal(subject))
        gen.setSubjectPublicKey(subjectKey.public)
        gen.setSubjectKeyIdentifier(false)
        // aki is a bit set: roots default to the key id alone, while issued certificates also
        // carry the issuer name and serial.
        gen.setAuthorityKeyIdentifier(aki, false)
        if (ca) {
            gen.setKeyUsage(X509CertificateGenerator.KEY_USAGE_KEY_CERT_SIGN or X509CertificateGenerator.KEY_USAGE_CRL_SIGN, true)
            // CA certificates allow certificate and CRL signing with a path length of 2, which the
            // test reads back as basicConstraints 2; end-entity certificates get digital signature
            // and non-repudiation and no basic constraints, so basicConstraints reads -1.
            gen.setBasicConstraints(true, 2, true)
        } else {
            gen.setKeyUsage(X509CertificateGenerator.KEY_USAGE_DIGITAL_SIGNATURE or X509CertificateGenerator.KEY_USAGE_NONT_REPUDIATION, true)
        }
        gen.setCertPolicy(policy, "http://ca.example.kr/cps.html", "test policy", false)
        // every certificate goes through its DER encoding, as one read from a file would
        return X509Certificate.getInstance(gen.generate("SHA256").encoded)
    }

    private fun validate(vararg chain: X509Certificate) {
        val params = X509ValidatorParameters()
        // Only the chain's first certificate is a trust anchor, so callers pass the root first.
        params.setTrustAnchors(arrayListOf<Any>(chain[0]))
        val validator = X509CertPathValidator(params, X509CertPath(arrayListOf<Any>(*chain)))
        assertTrue(validator.trustRoot())
        // The result of validate is not checked, so a failure must surface as an exception, which
        // the tests below expect.
        validator.validate("sign")
    }

    @Test
    fun issuedCertificatesCarryTheirFieldsAndTheirChainValidates() {
        val rootKey = keyPair(); val caKey = keyPair(); val userKey = keyPair()
        val root = issue(null, rootKey, "CN=Root CA,O=Soltato,C=KR", rootKey, 1, ca = true)
        val ca = issue(root, rootKey, "CN=Sub CA,O=Soltato,C=KR", caKey, 2, ca = true)
        val user = issue(ca, caKey, "CN=Hong Gildong,OU=users,O=Soltato,C=KR", userKey, 1000, ca = false)

        assertEquals("CN=Hong Gildong,OU=users,O=Soltato,C=KR", user.subjectDN.name)
        assertEquals(ca.subjectDN, user.issuerDN)
        assertEquals(BigInteger.valueOf(1000), user.serialNumber)
        assertEquals("SHA256withRSA", user.sigAlgName)
        assertArrayEquals(userKey.public.encoded, user.publicKey.encoded)
        assertEquals(-1, user.basicConstraints)
        assertEquals(2, ca.basicConstraints)
        // Index 5 is keyCertSign and index 0 is digitalSignature, in the bit order of the X.509
        // KeyUsage extension.
        assertTrue(ca.keyUsage[5] && !user.keyUsage[5] && user.keyUsage[0])
        assertArrayEquals(ca.subjectKeyIdentifier, user.authorityKeyIdentifier.keyIdentifier)
        assertEquals(policy, user.certificatePolicies.getPolicyIdentifier(0))
        assertTrue(root.verify(rootKey.public) && user.verify(caKey.public))

        validate(root, ca, user)
        // the builder finds the same path from the user certificate and the CA certificates
        val built = X509CertPathBuilder(arrayListOf<Any>(ca, root), user).build()
        // The built path runs root first and user last, though the candidates were given CA first.
        assertEquals(listOf(root, ca, user), built.certificates)
        // and the path survives its encoding
        assertEquals(listOf(root, ca, user), X509CertPath(built.encoded).certificates)
        // a key id alone in the authority key identifier doesn't make a certificate without one its issuer
        val keyIdOnly = issue(ca, caKey, "CN=Kim Cheolsu,OU=users,O=Soltato,C=KR", userKey, 1003, ca = false, aki = X509CertificateGenerator.AKI_KEY_ID)
        val unrelated = selfSigned(keyPair(), "Other CA", 4800)
        // The unrelated self-signed certificate is offered first, yet the builder must pass over
        // it and still reach the root through the CA.
        assertEquals(listOf(root, ca, keyIdOnly), X509CertPathBuilder(arrayListOf<Any>(unrelated, ca, root), keyIdOnly).build().certificates)
    }

    @Test
    fun aChainWithAWronglySignedOrAnExpiredLinkDoesNotValidate() {
        val rootKey = keyPair(); val caKey = keyPair(); val userKey = keyPair(); val otherKey = keyPair()
        val root = issue(null, rootKey, "CN=Root CA,O=Soltato,C=KR", rootKey, 1, ca = true)
        val ca = issue(root, rootKey, "CN=Sub CA,O=Soltato,C=KR", caKey, 2, ca = true)

        // names the CA as issuer, but signed with another key
        val forged = issue(ca, otherKey, "CN=Mallory,O=Soltato,C=KR", userKey, 1001, ca = false)
        assertThrows(ValidateCertPathException::class.java) { validate(root, ca, forged) }

        // properly signed, but its validity ended yesterday
        val expired = issue(ca, caKey, "CN=Old User,O=Soltato,C=KR", userKey, 1002, ca = false,
            from = Date(System.currentTimeMillis() - 30 * day), to = Date(System.currentTimeMillis() - day))
        // Expiry surfaces as the standard CertificateExpiredException rather than
        // ValidateCertPathException, so a forged and an expired link raise different exception
        // types.
        assertThrows(CertificateExpiredException::class.java) { validate(root, ca, expired) }
    }

    @Test
    fun aCrlNamesTheRevokedSerialOnly() {
        val caKey = keyPair(); val userKey = keyPair()
        val ca = issue(null, caKey, "CN=Root CA,O=Soltato,C=KR", caKey, 1, ca = true)
        // Both users share one key pair and differ in serial, 4097 against 4098.
        val revoked = issue(ca, caKey, "CN=Revoked User,O=Soltato,C=KR", userKey, 4097, ca = false)
        val good = issue(ca, caKey, "CN=Good User,O=Soltato,C=KR", userKey, 4098, ca = false)

        val gen = CRLGenerator(ca, caKey.private)
        gen.setAuthorityKeyIdentifier(1, false)
        gen.setCrlNumber(BigInteger.valueOf(7), false)
        // The revocation time and thisUpdate lie an hour in the past and nextUpdate a day ahead,
        // so the CRL is current while the test runs.
        gen.addRevokedCertificate(revoked.serialNumber, Date(System.currentTimeMillis() - 3600_000), CRLGenerator.reasonKeyCompromise)
        gen.setThisUpdate(Date(System.currentTimeMillis() - 3600_000))
        gen.setNextUpdate(Date(System.currentTimeMillis() + day))
        val crl = X509CRL.getInstance(gen.generate("SHA256").encoded)

        assertTrue(crl.verify(ca.publicKey))
        assertEquals(ca.subjectDN, crl.issuerX500Principal)
        assertEquals(BigInteger.valueOf(7), crl.crlNumber)
        // Its result is unused, so this passes as long as validate does not throw for this CRL, CA
        // and revoked certificate.
        CRLValidator().validate(crl, ca, revoked)

        val entry = crl.getRevokedCertificate(revoked)
        assertNotNull(entry)
        assertEquals(BigInteger.valueOf(4097), entry.serialNumber)
        assertEquals(CRLGenerator.reasonKeyCompromise, entry.reasonCode)
        // The good certificate has the same issuer and key as the revoked one, so null here shows
        // the lookup tells them apart by serial.
        assertNull(crl.getRevokedCertificate(good))
    }
}
