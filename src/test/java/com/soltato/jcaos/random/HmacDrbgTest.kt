package com.soltato.jcaos.random

import com.soltato.jcaos.crypto.digests.Sha256Digest
import org.bouncycastle.util.encoders.Hex
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * HmacDrbg is, despite its name, SP 800-90A's Hash_DRBG over SHA-256 (seedlen 440 bits, Hash_df, V and C), and
 * generateTestVector runs the CAVP procedure with prediction resistance: instantiate, then twice reseed with the
 * next entropy and additional input and generate.
 */
class HmacDrbgTest {
    private fun hex(s: String) = Hex.decode(s)

    @Test
    fun generateTestVectorGivesTheCavpHashDrbgSha256PredictionResistanceResult() {
        // NIST CAVP drbgvectors_pr_true/Hash_DRBG.rsp, [SHA-256] PersonalizationStringLen = 256,
        // AdditionalInputLen = 256, ReturnedBitsLen = 1024, COUNT = 0
        val result = ByteArray(128)
        // result is 128 bytes, the 1024 returned bits, and the last argument asks for the same
        // count. The inputs follow the .rsp order, with one AdditionalInput and EntropyInputPR
        // pair for each of the two generate calls.
        HmacDrbg().generateTestVector(result,
            hex("29e1a42709b7e84dbe50788fbad8cb609c127eec3262636a513fd9059fb8bae4"),  // EntropyInput
            hex("f3a521f28dffbd97574c405b69b636ad"),  // Nonce
            hex("c99a1147d8db401f4fcf763867296758e26404a30a4a9fa496a717f21f5d749b"),  // PersonalizationString
            hex("17254ea392aead0dc94992d867813497d3fd6dc7669667150afe6c28a2b89946"),  // AdditionalInput
            hex("d5266c01e10d72dd7e8a3bf717cccb8f643ca233314e3e74f106f46b090e5c73"),  // EntropyInputPR
            hex("157dde59ceb2c662c8665fbe623ec75873fd0c5ccce79a9f5b7098ec8ed77b67"),  // AdditionalInput
            hex("c7e5f03d26bdf9553338e64ba64ce5b5751b04f9c69992221495f2227b9799d0"),  // EntropyInputPR
            128)
        assertArrayEquals(hex("e304de9ffd885cf917ead78f05939b8cf54709fc2d0c799a98b543486337204477b1060bceae2a22" +
            "f7ff42b6cb4b4bc0610ae2b67558a7c54b65e45bb9f1a86981b74705b48cdbf7d8decf87868267bd948e9394aa4357f8dbbf306" +
            "12a0eb5b131884c220e442d36778e8d74091d8a27c070fe690469e07f3aabeef7c629bfab"), result)

        // SHA-256 gives at most 256 bits of security strength
        assertThrows(IllegalArgumentException::class.java) {
            HmacDrbg().instantiate(Sha256Digest(), 384, ByteArray(32), ByteArray(16), ByteArray(0))
        }
    }
}
