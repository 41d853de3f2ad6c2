/*
 * Generates CMP messages with PKIMessageGenerator from a CMPInformation, parses each encoding back
 * with PKIMessage.getInstance, and checks both its protection and its body, with the JCAOS
 * provider installed before each test. Protection is either a signature tied to the user's
 * certificate and key or a MAC from a reference number and authorization code, and verify must
 * accept the matching information and refuse a mismatched one. The bodies checked are a
 * certificate request's new key, proof signature and encrypted VID, and a revocation's serial and
 * reason.
 */
package com.soltato.jcaos.cmp

import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey

class CmpTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    private val user = rsaKeyPair()
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own key pair
     * and certificate.
     */
    private val userCert = selfSigned(user, "Hong Gildong", 4701)

    /** The settings of a user who holds userCert; its hash algorithm follows the certificate's (SHA256). */
    private fun userInfo() = CMPInformation().apply { setSignCertAndKey(userCert, PKCS8PrivateKeyInfo(user.private)) }

    /** Protection checked with another certificate of the same name fails. */
    private fun assertProtectionIsTheUsers(message: PKIMessage) {
        assertTrue(message.verify(userInfo()))
        val other = rsaKeyPair()
        // This certificate differs from userCert only in its key pair, so a false result shows
        // verify checks the key and not the name alone.
        assertFalse(message.verify(CMPInformation().apply {
            setSignCertAndKey(selfSigned(other, "Hong Gildong", 4701), PKCS8PrivateKeyInfo(other.private))
        }))
    }

    @Test
    fun aCertificateRequestCarriesTheNewKeyWithItsProofAndTheVid() {
        val caCert = selfSigned(rsaKeyPair(), "CA", 4700)
        val info = userInfo()
        info.setVIDInfo("8001011234567", caCert)
        // The escaped dollar signs keep Kotlin from reading $alg_name and $key_size as string
        // templates; each option ends with a literal dollar.
        info.parseOptions("gen_cert=sign\$alg_name=RSA\$key_size=1024\$")

        val message = PKIMessage.getInstance(PKIMessageGenerator("ir", info).generate().encoded)
        assertEquals("SHA256withRSA", message.protectionAlg)
        // The transaction ID is expected to equal the signing certificate's serial number as
        // BigInteger.toByteArray encodes it.
        assertArrayEquals(userCert.serialNumber.toByteArray(), message.transactionID)
        assertProtectionIsTheUsers(message)

        val request = (message.body as PkiStatusContent).getInfo(0)
        assertTrue(request.verifyPopoSignature())
        // the requested public key is the new key pair's, whose private half the information now holds
        val newKey = info.newSignPriKey.privateKey as RSAPrivateKey
        assertEquals(newKey.modulus, (request.certRequest.publicKey as RSAPublicKey).modulus)
        assertNotNull(request.encryptedVid)
    }

    @Test
    fun aFirstRequestIsProtectedByAMacFromItsAuthorizationCode() {
        val caCert = selfSigned(rsaKeyPair(), "CA", 4700)
        // This information sets no signing certificate, and two instances differ only in the
        // authorization code, so the verify results below rest on that code.
        fun info(authCode: String) = CMPInformation().apply {
            setRefNumandAuthCode("10293847", authCode)
            setVIDInfo("8001011234567", caCert)
            parseOptions("gen_cert=sign\$alg_name=RSA\$key_size=1024\$")
        }
        val message = PKIMessage.getInstance(PKIMessageGenerator("ir", info("AB12-CD34")).generate().encoded)
        assertTrue(message.verify(info("AB12-CD34")))
        assertFalse(message.verify(info("XY98-ZW76")))
    }

    @Test
    fun aRevocationRequestNamesTheCertificateAndItsReason() {
        val info = userInfo()
        info.setRevocationReason(CMPInformation.ReasonFlags_keyCompromise)

        val message = PKIMessage.getInstance(PKIMessageGenerator("rr", info).generate().encoded)
        assertEquals(128, message.senderNonce.size)
        assertProtectionIsTheUsers(message)

        val body = message.body as RevReqBody
        assertEquals(1, body.count)
        assertEquals(userCert.serialNumber, body.getDetails(0).certTemplateHolder.serialNumber)
        assertEquals(CMPInformation.ReasonFlags_keyCompromise, body.getDetails(0).reasonFlags)
    }
}
