package com.soltato.jcaos.message

import com.soltato.jcaos.cms.EnvelopedDataGenerator
import com.soltato.jcaos.exception.NotForUserException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.message.CmsContentInfo
import com.soltato.jcaos.message.EnvelopedDataWrapper
import com.soltato.jcaos.message.SignedDataBuilder
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import com.soltato.jcaos.x509.X509Certificate
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.DERTaggedObject
import org.bouncycastle.x509.X509V3CertificateGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Date
import javax.security.auth.x500.X500Principal

class EnvelopedMessageTest {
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
    fun aSignedMessageEnvelopedForItsRecipientIsOpenedAndVerified() {
        val sender = newKeyPair()
        val senderCert = selfSigned(sender, "Sender", 5501)
        val recipient = newKeyPair()
        val recipientCert = selfSigned(recipient, "Recipient", 5502)
        val other = newKeyPair()
        val otherCert = selfSigned(other, "Other", 5503)

        val builder = SignedDataBuilder()
        builder.setContentType("text")
        val signed = builder.generateSignedData(senderCert, PKCS8PrivateKeyInfo(sender.private), "SHA256")

        val generator = EnvelopedDataGenerator("SEED")
        generator.addRecipient(recipientCert)
        generator.setContent(signed.encoded, "1.2.840.113549.1.7.2")
        val enveloped = generator.generate()

        val fields = ASN1EncodableVector()
        fields.add(DEROctetString(ByteArray(0)))
        fields.add(DERSequence(DERBitString(byteArrayOf(1))))
        fields.add(DERTaggedObject(true, 0, ASN1InputStream(enveloped.encoded).readObject()))
        val message = DERSequence(fields).encoded

        val opened = EnvelopedDataWrapper.getInstance(message).decrypt2(recipientCert, PKCS8PrivateKeyInfo(recipient.private))
        opened.verify()
        val info = CmsContentInfo.getInstance(opened)
        assertEquals("text", info.contentType)
        assertEquals(20, info.content.size)

        assertThrows(NotForUserException::class.java) {
            EnvelopedDataWrapper.getInstance(message).decrypt2(otherCert, PKCS8PrivateKeyInfo(other.private))
        }
    }
}
