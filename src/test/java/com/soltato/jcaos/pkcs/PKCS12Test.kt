/*
 * Exports one certificate and its RSA private key, under a friendly name, into a
 * password-protected PFX. It imports the PFX with the same password and checks the certificate
 * bytes, the private exponent and the name. Importing with another password must throw
 * VerifyException.
 */
package com.soltato.jcaos.pkcs

import com.soltato.jcaos.exception.VerifyException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import com.soltato.jcaos.pkcs.PKCS12
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import com.soltato.jcaos.x509.X509Certificate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import java.security.interfaces.RSAPrivateCrtKey

class PKCS12Test {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun aKeyAndItsCertificateSurviveExportAndImport() {
        val keyPair = rsaKeyPair()
        val cert = selfSigned(keyPair, "Hong Gildong", 1201, "SHA1WithRSA")

        val export = PKCS12("p12 password")
        export.add(cert, PKCS8PrivateKeyInfo(keyPair.private), "my key")
        val pfx = export.exportPFX()

        val imported = PKCS12("p12 password")
        imported.importPFX(pfx)
        assertEquals(1, imported.certs.size)
        // The certificate list is typed loosely, so its entry is cast before its encoding is
        // compared.
        assertArrayEquals(cert.encoded, (imported.certs[0] as X509Certificate).encoded)
        assertEquals(1, imported.priKeys.size)
        val key = (imported.priKeys[0] as PKCS8PrivateKeyInfo).privateKey as RSAPrivateCrtKey
        // The private exponent alone is compared to identify the key.
        assertEquals((keyPair.private as RSAPrivateCrtKey).privateExponent, key.privateExponent)
        assertEquals("my key", imported.friendlyNames[0])

        assertThrows(VerifyException::class.java) { PKCS12("another password").importPFX(pfx) }
    }
}
