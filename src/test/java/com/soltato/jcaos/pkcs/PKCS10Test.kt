/*
 * Generates an RSA PKCS#10 request with a subject and a challenge password, then parses it. It
 * checks that the request verifies and reports SHA1withRSA and the password. It then flips one bit
 * of the final byte and expects VerifyException.
 */
package com.soltato.jcaos.pkcs

import com.soltato.jcaos.exception.VerifyException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.pkcs.PKCS10CertRequest
import com.soltato.jcaos.pkcs.PKCS10CertRequestGenerator
import com.soltato.jcaos.x509.X500Principal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class PKCS10Test {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun aGeneratedRequestVerifiesAndOneWithAnAlteredSignatureDoesNot() {
        val generator = PKCS10CertRequestGenerator("RSA", 1024)
        generator.setSubject(X500Principal("CN=Hong Gildong,OU=pkcs,O=Soltato,C=KR"))
        generator.setChallengePassword("secret123")
        val encoded = generator.generate().encoded

        val request = PKCS10CertRequest.getInstance(encoded)
        request.verify()
        assertEquals("SHA1withRSA", request.signatureAlgorithm)
        // The challenge password set on the generator comes back from the parsed request as a
        // plain string.
        assertEquals("secret123", request.challengePassword)

        // the signature BIT STRING ends the DER encoding: change its last byte
        val altered = encoded.clone()
        altered[altered.size - 1] = (altered[altered.size - 1].toInt() xor 0x01).toByte()
        assertThrows(VerifyException::class.java) { PKCS10CertRequest.getInstance(altered).verify() }
    }
}
