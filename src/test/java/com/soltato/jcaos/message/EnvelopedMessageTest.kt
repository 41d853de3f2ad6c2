/*
 * Builds a signed message and envelopes its encoding with SEED for one recipient. It wraps the
 * envelope in a hand-made outer SEQUENCE. EnvelopedDataWrapper must open this with the recipient's
 * key into a message that verifies, while another key pair gets NotForUserException.
 */
package com.soltato.jcaos.message

import com.soltato.jcaos.cms.EnvelopedDataGenerator
import com.soltato.jcaos.exception.NotForUserException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import com.soltato.jcaos.message.CmsContentInfo
import com.soltato.jcaos.message.EnvelopedDataWrapper
import com.soltato.jcaos.message.SignedDataBuilder
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.DERTaggedObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class EnvelopedMessageTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun aSignedMessageEnvelopedForItsRecipientIsOpenedAndVerified() {
        val sender = rsaKeyPair()
        val senderCert = selfSigned(sender, "Sender", 5501)
        val recipient = rsaKeyPair()
        val recipientCert = selfSigned(recipient, "Recipient", 5502)
        val other = rsaKeyPair()
        val otherCert = selfSigned(other, "Other", 5503)

        val builder = SignedDataBuilder()
        builder.setContentType("text")
        // The content type "text" set here is the one CmsContentInfo reports after decryption.
        val signed = builder.generateSignedData(senderCert, PKCS8PrivateKeyInfo(sender.private), "SHA256")

        val generator = EnvelopedDataGenerator("SEED")
        generator.addRecipient(recipientCert)
        // The signed message becomes the inner content under the PKCS#7 signedData content type
        // OID.
        generator.setContent(signed.encoded, "1.2.840.113549.1.7.2")
        val enveloped = generator.generate()

        // The outer SEQUENCE holds an empty OCTET STRING, a SEQUENCE with one BIT STRING, and the
        // EnvelopedData under explicit [0]. getInstance reads this layout.
        val fields = ASN1EncodableVector()
        fields.add(DEROctetString(ByteArray(0)))
        fields.add(DERSequence(DERBitString(byteArrayOf(1))))
        fields.add(DERTaggedObject(true, 0, ASN1InputStream(enveloped.encoded).readObject()))
        val message = DERSequence(fields).encoded

        // decrypt2 returns the inner signed message, which is verified before its content is read.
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
