/*
 * Checks that RsaKeyPairGenerator makes RSA CRT key pairs whose parts agree with each other, and
 * that those keys sign and verify through the JCAOS provider. The provider is installed before
 * each test, so the by-name lookups of "JCAOS" in KeyFactory and Signature can find it. For each
 * size, the test generates a pair, checks its arithmetic, and then runs a JCA sign-and-verify
 * round trip.
 */
package com.soltato.jcaos.random

import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.random.RsaKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec

class RsaKeyPairGeneratorTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    private fun generate(strength: Int): Pair<RSAKeyParameters, RSAPrivateCrtKeyParameters> {
        val generator = RsaKeyPairGenerator()
        // The arguments are public exponent 65537, the requested modulus size in bits, and a prime
        // certainty of 80.
        generator.init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), strength, 80))
        val pair = generator.generateKeyPair()
        return Pair(pair.public as RSAKeyParameters, pair.private as RSAPrivateCrtKeyParameters)
    }

    @Test
    fun keyPairsAreConsistentAndSignThroughTheProvider() {
        // The odd size 1025 exercises an uneven split of bits between the two primes.
        for (strength in listOf(1024, 1025)) {
            val (pub, priv) = generate(strength)
            val one = BigInteger.ONE
            val p = priv.p
            val q = priv.q

            assertEquals(strength, pub.modulus.bitLength())
            assertEquals(pub.modulus, priv.modulus)
            assertEquals(pub.modulus, p.multiply(q))
            // p takes the larger half: 1024 gives 512 and 512 bits, and 1025 gives (1025+1)/2 =
            // 513 bits for p and 512 for q.
            assertEquals((strength + 1) / 2, p.bitLength())
            assertEquals(strength - (strength + 1) / 2, q.bitLength())
            assertTrue(p > q && p.isProbablePrime(80) && q.isProbablePrime(80))
            // d must invert e modulo (p−1)(q−1) itself, not merely modulo a divisor of it.
            assertEquals(one, pub.exponent.multiply(priv.exponent).mod(p.subtract(one).multiply(q.subtract(one))))
            assertEquals(priv.exponent.mod(p.subtract(one)), priv.dp)
            assertEquals(priv.exponent.mod(q.subtract(one)), priv.dq)
            // qInv must be q's inverse modulo p, as CRT recombination needs.
            assertEquals(one, q.multiply(priv.qInv).mod(p))

            // the pair signs and verifies as JCA keys through the JCAOS provider
            val keys = KeyFactory.getInstance("RSA", "JCAOS")
            val privateKey = keys.generatePrivate(RSAPrivateCrtKeySpec(priv.modulus, priv.publicExponent,
                priv.exponent, p, q, priv.dp, priv.dq, priv.qInv))
            val publicKey = keys.generatePublic(RSAPublicKeySpec(pub.modulus, pub.exponent))
            val data = "RSA key pair of $strength bits".toByteArray()
            val signature = Signature.getInstance("SHA256withRSA", "JCAOS").run {
                initSign(privateKey); update(data); sign()
            }
            assertTrue(Signature.getInstance("SHA256withRSA", "JCAOS").run {
                initVerify(publicKey); update(data); verify(signature)
            })
            // Flipping the low bit of one middle byte must make the same data fail to verify.
            signature[signature.size / 2] = (signature[signature.size / 2].toInt() xor 1).toByte()
            assertFalse(Signature.getInstance("SHA256withRSA", "JCAOS").run {
                initVerify(publicKey); update(data); verify(signature)
            })
        }
    }
}
