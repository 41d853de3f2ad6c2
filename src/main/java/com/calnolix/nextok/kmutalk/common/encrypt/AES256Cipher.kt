package com.calnolix.nextok.kmutalk.common.encrypt

import android.util.Base64
import com.calnolix.nextok.kmutalk.common.Define
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256/CBC with the app's secret key (Define.SECRET_KEY, hashed to 32 bytes), for values kept in
 * the preferences such as the saved password. Results are Base64 text.
 */
object AES256Cipher {
    /**
     * SHA-256 always gives 32 bytes, an AES-256 key, whatever the length of SECRET_KEY.
     */
    private val key: ByteArray by lazy {
        MessageDigest.getInstance("SHA-256").digest(Define.SECRET_KEY.toByteArray(Charsets.UTF_8))
    }

    /**
     * A new Cipher for each call, because a Cipher instance carries state between calls.
     */
    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        // The IV is the key's first 16 bytes; encode and decode must agree on it, or values saved
        // earlier no longer decode.
        init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key.copyOf(16)))
    }

    @JvmStatic
    fun encode(value: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    /** The plain text, or null for an empty or undecodable value. */
    @JvmStatic
    fun decode(value: String?): String? {
        if (value.isNullOrEmpty()) return null
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            // A wrong key, bad padding or bad Base64 all end here as null instead of throwing.
            null
        }
    }
}
