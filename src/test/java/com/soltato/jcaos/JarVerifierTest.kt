/*
 * Builds a one-entry jar, signs it with the JDK's JarSigner under a fresh DSA key and a
 * self-signed certificate, and expects JarVerifier to accept the result. Two copies of the signed
 * jar, one with the signed entry's bytes replaced and one with an extra entry appended, must each
 * make verifyJar throw SecurityException.
 */
package com.soltato.jcaos

import java.io.File
import java.security.KeyPairGenerator
import java.security.cert.CertificateFactory
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import jdk.security.jarsigner.JarSigner
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class JarVerifierTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aSignedJarVerifiesAndOneWithAChangedEntryIsRefused() {
        val plain = folder.newFile("plain.jar")
        JarOutputStream(plain.outputStream()).use { out ->
            out.putNextEntry(JarEntry("com/example/App.class"))
            out.write("the signed bytes".toByteArray())
            out.closeEntry()
        }

        // JarVerifier reads a .DSA signature block: the JDK's jar signer with a DSA key
        val keyPair = KeyPairGenerator.getInstance("DSA", "SUN").apply { initialize(2048) }.generateKeyPair()
        // The certificate from selfSigned is parsed again by the platform X.509 factory, and the
        // path built from it holds just that one certificate.
        val cert = CertificateFactory.getInstance("X.509")
            .generateCertificate(selfSigned(keyPair, "Jar Signer", 2001, "SHA256WithDSA").encoded.inputStream())
        val certPath = CertificateFactory.getInstance("X.509").generateCertPath(listOf(cert))
        val signed = folder.newFile("signed.jar")
        // JarSigner reads the plain jar's entries and writes the signed jar, adding the manifest
        // and signature files under META-INF.
        ZipFile(plain).use { zip -> signed.outputStream().use { JarSigner.Builder(keyPair.private, certPath).build().sign(zip, it) } }

        assertTrue(JarVerifier(signed.toURI().toURL()).verifyJar())

        /** A copy of the signed jar whose [entries] (name to text) replace those it has, or come after them. */
        fun signedCopy(name: String, entries: Map<String, String>) = folder.newFile(name).also { copy ->
            ZipFile(signed).use { zip ->
                ZipOutputStream(copy.outputStream()).use { out ->
                    fun put(entryName: String, bytes: ByteArray) { out.putNextEntry(ZipEntry(entryName)); out.write(bytes); out.closeEntry() }
                    // Every entry, the signature files included, is copied in its original order;
                    // a name found in the map gets the map's text instead, so the stored digests
                    // still describe the old bytes.
                    for (entry in zip.entries()) put(entry.name, entries[entry.name]?.toByteArray() ?: zip.getInputStream(entry).readBytes())
                    // Names that the signed jar lacks are appended after all copied entries.
                    for ((entryName, text) in entries) if (zip.getEntry(entryName) == null) put(entryName, text.toByteArray())
                }
            }
        }
        val changed = signedCopy("changed.jar", mapOf("com/example/App.class" to "other bytes"))
        assertThrows(SecurityException::class.java) { JarVerifier(changed.toURI().toURL()).verifyJar() }

        // an entry added after signing has no signer
        val added = signedCopy("added.jar", mapOf("com/example/Added.class" to "unsigned bytes"))
        assertThrows(SecurityException::class.java) { JarVerifier(added.toURI().toURL()).verifyJar() }
    }
}
