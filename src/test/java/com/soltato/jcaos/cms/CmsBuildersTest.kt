/*
 * Round-trips two CMS builders through their DER encodings with the JCAOS provider installed.
 * EncryptedDataGenerator is tried with a password-derived SEED key and a fixed IV, and with a key
 * it draws itself, checking content type, algorithm name, re-encoding and decryption.
 * SignedAndEnvelopedDataGenerator envelops for one recipient and signs with another party's key;
 * the recipient part is reopened as EnvelopedData, and the encrypted signature is decrypted with
 * the recovered content key and verified. Both generators must throw UseOrderException when
 * generate comes before their required inputs.
 */
package com.soltato.jcaos.cms

import com.soltato.jcaos.asn1.cms.EnvelopedDataBody
import com.soltato.jcaos.exception.UseOrderException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class CmsBuildersTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    /** A SEED key drawn from a password, as a caller of EncryptedDataGenerator.setSecretKey makes one. */
    private fun passwordKey(password: String) = SecretKeySpec(
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), "salt1234".toByteArray(), 1000, 128)).encoded, "SEED")

    @Test
    fun passwordEncryptedDataOpensWithTheSamePassword() {
        val content = "kept under a password".toByteArray()
        val generator = EncryptedDataGenerator()
        // The IV is the 16 bytes 0 through 15, one SEED block, as CBC mode needs.
        generator.setSecretKey(passwordKey("pass01"), IvParameterSpec(ByteArray(16) { it.toByte() }))
        generator.setContent(content)
        val encoded = generator.generate().encoded

        val encrypted = EncryptedData.getInstance(encoded)
        assertEquals("1.2.840.113549.1.7.1", encrypted.contentType)
        assertEquals("SEED/CBC", encrypted.contentEncryptionAlgorithm)
        // Encoding the parsed object again must give back the generator's exact bytes.
        assertArrayEquals(encoded, encrypted.encoded)
        // The key is derived again here; PBKDF2 with the same password, salt and iteration count
        // gives the same 128-bit key, so decryption succeeds.
        assertArrayEquals(content, encrypted.decrypt(passwordKey("pass01")))
        // A generator with no content set refuses to generate.
        assertThrows(UseOrderException::class.java) { EncryptedDataGenerator().generate() }

        // a generator that draws its own key encrypts each content under a new IV
        val drawn = EncryptedDataGenerator().apply { setContent(content) }
        val first = drawn.generate().encoded
        val second = drawn.generate().encoded
        assertFalse(first.contentEquals(second))
        // drawn.key is read after both generate calls and opens both outputs, so the key stayed
        // the same and the two encodings differ in something else.
        assertArrayEquals(content, EncryptedData.getInstance(first).decrypt(drawn.key))
        assertArrayEquals(content, EncryptedData.getInstance(second).decrypt(drawn.key))
    }

    @Test
    fun signedAndEnvelopedDataOpensForTheRecipientAndItsSignatureVerifies() {
        val alice = rsaKeyPair()
        val aliceCert = selfSigned(alice, "Alice", 4501)
        val bob = rsaKeyPair()
        val bobCert = selfSigned(bob, "Bob", 4502)
        val content = "signed by Alice, for Bob".toByteArray()

        val generator = SignedAndEnvelopedDataGenerator()
        // The same generator is used again after this refusal, so a failed call leaves it usable
        // once a recipient and content are added.
        assertThrows(UseOrderException::class.java) { generator.generate(aliceCert, PKCS8PrivateKeyInfo(alice.private), "SHA256") }
        generator.addRecipient(bobCert)
        generator.setContent(content)
        val encoded = generator.generate(aliceCert, PKCS8PrivateKeyInfo(alice.private), "SHA256").encoded

        val structure = SignedAndEnvelopedData.getInstance(encoded).toASN1Object()
        assertEquals(1, structure.recipientInfos.size())
        assertEquals("SEED/CBC", structure.encryptedContentInfo.contentEncryptionAlgorithm.string)
        // the recipient part reads as enveloped data, which Bob opens with his key
        val opened = EnvelopedData(EnvelopedDataBody(0, structure.recipientInfos, structure.encryptedContentInfo))
        assertArrayEquals(content, opened.decrypt(bobCert, PKCS8PrivateKeyInfo(bob.private)))

        // the signer's signature lies encrypted under the same content key and IV
        val signerInfo = structure.signerInfos.get(0)
        assertEquals("SHA256", signerInfo.digestAlgorithm.string)
        val cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", "JCAOS")
        // The content key and IV are read from opened only after its decrypt call above.
        cipher.init(Cipher.DECRYPT_MODE, opened.key, opened.parameter)
        val signature = cipher.doFinal(signerInfo.signature.octets)
        // The verifier is picked by the algorithm name stored in the signer info and checks the
        // unencrypted content against Alice's certificate key.
        assertTrue(Signature.getInstance(signerInfo.signatureAlgorithm.string, "JCAOS").run {
            initVerify(aliceCert.publicKey); update(content); verify(signature)
        })
    }
}
