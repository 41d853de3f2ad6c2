/*
 * Checks the provider's HAS160 MessageDigest against fixed message and digest pairs, including the
 * empty message.
 */
package com.soltato.jcaos.crypto

import com.soltato.jcaos.jce.provider.JCAOSProvider
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class HAS160Test {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun theProvidersHas160GivesTheStandardsTestValues() {
        val vectors = mapOf(
            "" to "307964ef34151d37c8047adec7ab50f4ff89762d",
            "a" to "4872bcbc4cd0f0a9dc7c2f7045e5b43b6c830db8",
            "abc" to "975e810488cf2a3d49838478124afce4b1c78804",
            "message digest" to "2338dbc8638d31225f73086246ba529f96710bc6",
        )
        val digest = MessageDigest.getInstance("HAS160", "JCAOS")
        for ((message, expected) in vectors) {
            // Each digest is written as two lowercase hex digits per byte. The message is the
            // assertion text, so a failure names it. digest() resets the instance, so one instance
            // serves every pair.
            assertEquals(message, expected, digest.digest(message.toByteArray()).joinToString("") { "%02x".format(it) })
        }
    }
}
