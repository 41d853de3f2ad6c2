/*
 * Encrypts an RSA private key with a password under two schemes. It decrypts with the same
 * password and compares the modulus and private exponent. It expects ConfirmPasswordException for
 * a different password.
 */
package com.soltato.jcaos.pkcs

import com.soltato.jcaos.exception.ConfirmPasswordException
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.pkcs.PKCS8
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import java.security.interfaces.RSAPrivateCrtKey

class PKCS8Test {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun anEncryptedKeyDecryptsWithItsPasswordAndFailsWithAnother() {
        val keyPair = rsaKeyPair()
        val original = keyPair.private as RSAPrivateCrtKey

        // PBES2 (PBKDF2 + SEED/CBC, the default) and PBES1 (seedCBCWithSHA1)
        val schemes = listOf<(PKCS8) -> Unit>({ }, { it.setPBES1Algorithm("SEED/CBC") })
        for (scheme in schemes) {
            val encrypted = PKCS8("correct horse").also(scheme).encrypt(PKCS8PrivateKeyInfo(keyPair.private))

            // A new PKCS8, given only the password, decrypts both forms, so the scheme is taken
            // from the encrypted data and not from the object that encrypted it.
            val decrypted = PKCS8("correct horse").decrypt(encrypted)
            val key = decrypted.privateKey as RSAPrivateCrtKey
            assertEquals(original.modulus, key.modulus)
            assertEquals(original.privateExponent, key.privateExponent)
            assertEquals(1024, decrypted.keySize)

            assertThrows(ConfirmPasswordException::class.java) { PKCS8("battery staple").decrypt(encrypted) }
        }
    }
}
