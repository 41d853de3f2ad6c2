package com.soltato.jcaos.cms

import com.soltato.jcaos.cms.EnvelopedData
import com.soltato.jcaos.cms.EnvelopedDataGenerator
import com.soltato.jcaos.exception.NotForUserException
import com.soltato.jcaos.jce.provider.JCAOSProvider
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
import java.util.Date
import javax.security.auth.x500.X500Principal

class EnvelopedDataTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    private fun newKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()

    private fun selfSigned(keyPair: KeyPair, cn: String, serial: Long): X509Certificate {
        val name = X500Principal("CN=$cn,O=Soltato,C=KR")
        val generator = X509V3CertificateGenerator()
        generator.setSerialNumber(BigInteger.valueOf(serial))
        generator.setIssuerDN(name)
        generator.setSubjectDN(name)
        generator.setNotBefore(Date(System.currentTimeMillis() - 60_000))
        generator.setNotAfter(Date(System.currentTimeMillis() + 86_400_000))
        generator.setPublicKey(keyPair.public)
        generator.setSignatureAlgorithm("SHA256WithRSA")
        return X509Certificate.getInstance(generator.generate(keyPair.private).encoded)
    }

    @Test
    fun envelopedDataIsOpenedByEachRecipientAndNobodyElse() {
        val alice = newKeyPair()
        val aliceCert = selfSigned(alice, "Alice", 4401)
        val bob = newKeyPair()
        val bobCert = selfSigned(bob, "Bob", 4402)
        val eve = newKeyPair()
        val eveCert = selfSigned(eve, "Eve", 4403)
        val content = "a secret for Alice and Bob".toByteArray()

        val generator = EnvelopedDataGenerator("SEED")
        generator.addRecipient(aliceCert)
        generator.addRecipient(bobCert)
        generator.setContent(content)
        val encoded = generator.generate().encoded

        val enveloped = EnvelopedData.getInstance(encoded)
        assertEquals(2, enveloped.recipientInfos.size)
        assertEquals("SEED/CBC", enveloped.algorithmName)
        assertArrayEquals(content, enveloped.decrypt(aliceCert, PKCS8PrivateKeyInfo(alice.private)))
        assertArrayEquals(content, EnvelopedData.getInstance(encoded).decrypt(bobCert, PKCS8PrivateKeyInfo(bob.private)))
        assertThrows(NotForUserException::class.java) {
            EnvelopedData.getInstance(encoded).decrypt(eveCert, PKCS8PrivateKeyInfo(eve.private))
        }
    }
}
