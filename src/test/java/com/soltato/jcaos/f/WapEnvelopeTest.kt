/*
 * Creates a WAP envelope for Bob's certificate and parses its bytes. It checks the version, the
 * key algorithm and the recipient key ID, and that Bob's private key recovers the content. Eve's
 * certificate and key must get NotForUserException.
 */
package com.soltato.jcaos.f

import com.soltato.jcaos.exception.NotForUserException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class WapEnvelopeTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun wapEnvelopeOpensForItsRecipientOnly() {
        val bob = rsaKeyPair()
        val bobCert = selfSigned(bob, "Bob", 4601, keyId = true)
        val eve = rsaKeyPair()
        val eveCert = selfSigned(eve, "Eve", 4602, keyId = true)
        val content = "a WAP message for Bob".toByteArray()

        val creator = WapEnvelopeCreator()
        creator.setPlainContent(content)
        val encoded = creator.createEnvelope(bobCert).data

        val envelope = WapEnvelopedData.parse(encoded)
        assertEquals(1, envelope.version)
        assertEquals("RSA", envelope.keyAlgorithm)
        // The envelope names its recipient by Bob's subject key identifier, byte for byte.
        assertArrayEquals(bobCert.subjectKeyIdentifier, envelope.recipientKeyId)
        assertArrayEquals(content, envelope.decrypt(bobCert, PKCS8PrivateKeyInfo(bob.private)))
        assertThrows(NotForUserException::class.java) {
            // The envelope is parsed again, so Eve's attempt does not follow Bob's decrypt on the
            // same object.
            WapEnvelopedData.parse(encoded).decrypt(eveCert, PKCS8PrivateKeyInfo(eve.private))
        }
    }
}
