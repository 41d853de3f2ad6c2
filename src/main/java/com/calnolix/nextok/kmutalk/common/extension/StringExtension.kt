package com.calnolix.nextok.kmutalk.common.extension

import java.security.MessageDigest

/**
 * MD5 digest of the string's UTF-8 bytes, as 32 lowercase hex characters.
 */
fun String.md5(): String = digestHex("MD5")

/**
 * SHA-512 digest of the string's UTF-8 bytes, as 128 lowercase hex characters.
 */
fun String.sha512(): String = digestHex("SHA-512")

/**
 * "and 0xff" turns the signed byte into 0..255, so byte -1 prints as ff, not ffffffff; %02x pads
 * 10 to 0a.
 */
private fun String.digestHex(algorithm: String): String =
    MessageDigest.getInstance(algorithm)
        .digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it.toInt() and 0xff) }

/**
 * A number made from the string's UTF-8 bytes (their sum; bytes are signed, so it may be negative),
 * the same for the same string: ProfileUtil picks a profile colour with it.
 */
fun String.makeIntValueFromBytes(): Int = toByteArray(Charsets.UTF_8).fold(0) { sum, b -> sum + b }
