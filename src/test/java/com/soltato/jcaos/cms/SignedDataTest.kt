package com.soltato.jcaos.cms

import com.soltato.jcaos.cms.SignedData
import com.soltato.jcaos.cms.SignedDataGenerator
import com.soltato.jcaos.exception.VerifyException
import com.soltato.jcaos.jce.provider.JCAOSProvider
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

class SignedDataTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    private fun selfSigned(keyPair: KeyPair): ByteArray {
        val name = X500Principal("CN=Signer,O=Soltato,C=KR")
        val generator = X509V3CertificateGenerator()
        generator.setSerialNumber(BigInteger.valueOf(3301))
        generator.setIssuerDN(name)
        generator.setSubjectDN(name)
        generator.setNotBefore(Date(System.currentTimeMillis() - 60_000))
        generator.setNotAfter(Date(System.currentTimeMillis() + 86_400_000))
        generator.setPublicKey(keyPair.public)
        generator.setSignatureAlgorithm("SHA256WithRSA")
        return generator.generate(keyPair.private).encoded
    }

    private fun indexOf(data: ByteArray, part: ByteArray): Int =
        (0..data.size - part.size).first { i -> part.indices.all { data[i + it] == part[it] } }

    @Test
    fun signedDataVerifiesAndFailsAfterAByteChanges() {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val cert = X509Certificate.getInstance(selfSigned(keyPair))
        val content = "the content to sign".toByteArray()

        val generator = SignedDataGenerator()
        generator.setContent(content)
        val encoded = generator.generate(cert, keyPair.private, "SHA256").encoded

        val signedData = SignedData.getInstance(encoded)
        signedData.verify()
        assertArrayEquals(content, signedData.content)
        assertEquals("1.2.840.113549.1.7.1", signedData.contentType)

        val changedContent = encoded.clone()
        changedContent[indexOf(encoded, content)] = 'T'.code.toByte()
        assertThrows(VerifyException::class.java) { SignedData.getInstance(changedContent).verify() }

        val changedSignature = encoded.clone()
        changedSignature[encoded.size - 1] = (encoded[encoded.size - 1].toInt() xor 1).toByte()
        assertThrows(VerifyException::class.java) { SignedData.getInstance(changedSignature).verify() }
    }
}
