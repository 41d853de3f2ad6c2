/*
 * Envelopes one content with SEED for two recipient certificates. It checks that each recipient's
 * private key recovers the content and that a third key pair's holder gets NotForUserException.
 */
package com.soltato.jcaos.cms

import com.soltato.jcaos.cms.EnvelopedData
import com.soltato.jcaos.cms.EnvelopedDataGenerator
import com.soltato.jcaos.exception.NotForUserException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class EnvelopedDataTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun envelopedDataIsOpenedByEachRecipientAndNobodyElse() {
        val alice = rsaKeyPair()
        val aliceCert = selfSigned(alice, "Alice", 4401)
        val bob = rsaKeyPair()
        val bobCert = selfSigned(bob, "Bob", 4402)
        val eve = rsaKeyPair()
        val eveCert = selfSigned(eve, "Eve", 4403)
        val content = "a secret for Alice and Bob".toByteArray()

        // The cipher is given only as SEED, and the parsed envelope reports it as SEED/CBC.
        val generator = EnvelopedDataGenerator("SEED")
        generator.addRecipient(aliceCert)
        generator.addRecipient(bobCert)
        generator.setContent(content)
        val encoded = generator.generate().encoded

        val enveloped = EnvelopedData.getInstance(encoded)
        // One recipient info is expected for each addRecipient call.
        assertEquals(2, enveloped.recipientInfos.size)
        assertEquals("SEED/CBC", enveloped.algorithmName)
        assertArrayEquals(content, enveloped.decrypt(aliceCert, PKCS8PrivateKeyInfo(alice.private)))
        // Bob and Eve each open a freshly parsed copy, so their results do not depend on Alice's
        // decrypt of the same object.
        assertArrayEquals(content, EnvelopedData.getInstance(encoded).decrypt(bobCert, PKCS8PrivateKeyInfo(bob.private)))
        assertThrows(NotForUserException::class.java) {
            EnvelopedData.getInstance(encoded).decrypt(eveCert, PKCS8PrivateKeyInfo(eve.private))
        }
    }
}
