package com.soltato.jcaos.pkcs

import com.soltato.jcaos.exception.VerifyException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.pkcs.PKCS12
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import com.soltato.jcaos.x509.X509Certificate
import org.bouncycastle.x509.X509V3CertificateGenerator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateCrtKey
import java.util.Date
import javax.security.auth.x500.X500Principal

class PKCS12Test {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    private fun selfSigned(keyPair: KeyPair): ByteArray {
        val name = X500Principal("CN=Hong Gildong,O=Soltato,C=KR")
        val generator = X509V3CertificateGenerator()
        generator.setSerialNumber(BigInteger.valueOf(1201))
        generator.setIssuerDN(name)
        generator.setSubjectDN(name)
        generator.setNotBefore(Date(System.currentTimeMillis() - 60_000))
        generator.setNotAfter(Date(System.currentTimeMillis() + 86_400_000))
        generator.setPublicKey(keyPair.public)
        generator.setSignatureAlgorithm("SHA1WithRSA")
        return generator.generate(keyPair.private).encoded
    }

    @Test
    fun aKeyAndItsCertificateSurviveExportAndImport() {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val cert = X509Certificate.getInstance(selfSigned(keyPair))

        val export = PKCS12("p12 password")
        export.add(cert, PKCS8PrivateKeyInfo(keyPair.private), "my key")
        val pfx = export.exportPFX()

        val imported = PKCS12("p12 password")
        imported.importPFX(pfx)
        assertEquals(1, imported.certs.size)
        assertArrayEquals(cert.encoded, (imported.certs[0] as X509Certificate).encoded)
        assertEquals(1, imported.priKeys.size)
        val key = (imported.priKeys[0] as PKCS8PrivateKeyInfo).privateKey as RSAPrivateCrtKey
        assertEquals((keyPair.private as RSAPrivateCrtKey).privateExponent, key.privateExponent)
        assertEquals("my key", imported.friendlyNames[0])

        assertThrows(VerifyException::class.java) { PKCS12("another password").importPFX(pfx) }
    }
}
