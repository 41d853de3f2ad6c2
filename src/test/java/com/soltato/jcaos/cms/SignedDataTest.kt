/*
 * Signs content into CMS SignedData, parses it back and verifies it. After one byte in the content
 * or the final byte is changed, verify() must throw VerifyException. A second test gives both the
 * content and the encoding as streams split in two, to check that reading goes past the first
 * partial read.
 */
package com.soltato.jcaos.cms

import com.soltato.jcaos.cms.SignedData
import com.soltato.jcaos.cms.SignedDataGenerator
import com.soltato.jcaos.exception.VerifyException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.SequenceInputStream

class SignedDataTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    /**
     * Returns the first offset where part occurs in data. If part never occurs, or is longer than
     * data, nothing matches and first() throws NoSuchElementException.
     */
    private fun indexOf(data: ByteArray, part: ByteArray): Int =
        (0..data.size - part.size).first { i -> part.indices.all { data[i + it] == part[it] } }

    @Test
    fun signedDataVerifiesAndFailsAfterAByteChanges() {
        val keyPair = rsaKeyPair()
        val cert = selfSigned(keyPair, "Signer", 3301)
        val content = "the content to sign".toByteArray()

        val generator = SignedDataGenerator()
        generator.setContent(content)
        val encoded = generator.generate(cert, keyPair.private, "SHA256").encoded

        val signedData = SignedData.getInstance(encoded)
        signedData.verify()
        assertArrayEquals(content, signedData.content)
        assertEquals("1.2.840.113549.1.7.1", signedData.contentType)

        val changedContent = encoded.clone()
        // The content begins with 't', so writing 'T' there changes one signed byte while the
        // encoding keeps its length and structure.
        changedContent[indexOf(encoded, content)] = 'T'.code.toByte()
        assertThrows(VerifyException::class.java) { SignedData.getInstance(changedContent).verify() }

        val changedSignature = encoded.clone()
        // Flips the lowest bit of the last byte of the encoding.
        changedSignature[encoded.size - 1] = (encoded[encoded.size - 1].toInt() xor 1).toByte()
        assertThrows(VerifyException::class.java) { SignedData.getInstance(changedSignature).verify() }
    }

    @Test
    fun contentAndEncodingReadFromStreamsThatArriveInPiecesAreWhole() {
        val keyPair = rsaKeyPair()
        val cert = selfSigned(keyPair, "Signer", 3302)
        val content = "first piece, second piece".toByteArray()
        // Splits data into two streams: the first data.size / 2 bytes, then the rest. For the
        // 25-byte content that is 12 bytes, then 13. A SequenceInputStream read returns bytes from
        // one part at a time, so a reader that treats one read as the whole stream gets only the
        // first part.
        fun inPieces(data: ByteArray) = SequenceInputStream(
            ByteArrayInputStream(data, 0, data.size / 2), ByteArrayInputStream(data, data.size / 2, data.size - data.size / 2))

        val generator = SignedDataGenerator()
        generator.setContent(inPieces(content))
        val encoded = generator.generate(cert, keyPair.private, "SHA256").encoded

        val signedData = SignedData.getInstance(inPieces(encoded))
        signedData.verify()
        assertArrayEquals(content, signedData.content)
    }
}
