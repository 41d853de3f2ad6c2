/*
 * Exercises KCDSA through the JCA. All key pairs share one set of generated domain parameters. A
 * SHA256withKCDSA signature must verify only with its own key and message. A PKCS#10 request
 * signed with a KCDSA key must verify, carry the public key and let its private key round-trip
 * through password-encrypted PKCS#8.
 */
package com.soltato.jcaos.jce

import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.pkcs.PKCS10CertRequest
import com.soltato.jcaos.pkcs.PKCS10CertRequestGenerator
import com.soltato.jcaos.pkcs.PKCS8
import com.soltato.jcaos.x509.X500Principal
import java.security.AlgorithmParameterGenerator
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.DSAPrivateKey
import java.security.interfaces.DSAPublicKey
import java.security.spec.DSAParameterSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class KCDSATest {
    companion object {
        /** KCDSA domain parameters from the provider's parameter generator, made once for the tests. */
        private val params: DSAParameterSpec by lazy {
            // The provider is installed here as well, so the parameters can be made whenever the
            // value is first read.
            JCAOSProvider.installProvider()
            // The generator is asked for 1024-bit parameters. The spec comes back as a
            // DSAParameterSpec, which is the form that initialize takes below.
            AlgorithmParameterGenerator.getInstance("KCDSA", "JCAOS").apply { init(1024) }
                .generateParameters().getParameterSpec(DSAParameterSpec::class.java)
        }
    }

    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    /**
     * Each call makes a new key pair on the shared parameters. The signing test uses one such pair
     * to show that a different key rejects the signature.
     */
    private fun keyPair(): KeyPair =
        KeyPairGenerator.getInstance("KCDSA", "JCAOS").apply { initialize(params) }.generateKeyPair()

    private fun verifies(key: KeyPair, message: String, signature: ByteArray): Boolean =
        Signature.getInstance("SHA256withKCDSA", "JCAOS").run {
            initVerify(key.public)
            update(message.toByteArray())
            // Returns a Boolean rather than throwing on a mismatch, which the assertFalse checks
            // rely on.
            verify(signature)
        }

    @Test
    fun aSignatureVerifiesWithItsKeyAndMessageOnly() {
        val keyPair = keyPair()
        val signature = Signature.getInstance("SHA256withKCDSA", "JCAOS").run {
            initSign(keyPair.private)
            update("pay 100 won".toByteArray())
            sign()
        }

        assertTrue(verifies(keyPair, "pay 100 won", signature))
        assertFalse(verifies(keyPair, "pay 900 won", signature))
        assertFalse(verifies(keyPair(), "pay 100 won", signature))
    }

    @Test
    fun aKcdsaCertificationRequestVerifiesAndCarriesItsKey() {
        val keyPair = keyPair()
        val generator = PKCS10CertRequestGenerator("KCDSA", 1024)
        generator.setKeyPair(keyPair)
        generator.setSubject(X500Principal("CN=Hong Gildong,OU=kcdsa,O=Soltato,C=KR"))

        val request = PKCS10CertRequest.getInstance(generator.generate().encoded)
        request.verify()
        // The request reports SHA1withKCDSA, even though the test's own signature used SHA-256.
        assertEquals("SHA1withKCDSA", request.signatureAlgorithm)
        assertEquals((keyPair.public as DSAPublicKey).y, (request.publicKey as DSAPublicKey).y)

        // the request's private key read back from its encrypted PKCS#8 form
        val decrypted = PKCS8("key password").run { decrypt(encrypt(generator.priKey)) }
        // The private value x must match after the key is encrypted and then decrypted.
        assertEquals((keyPair.private as DSAPrivateKey).x, (decrypted.privateKey as DSAPrivateKey).x)
        assertEquals(1024, decrypted.keySize)
    }
}
