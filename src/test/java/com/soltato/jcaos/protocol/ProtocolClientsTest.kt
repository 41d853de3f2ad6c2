/*
 * Runs the library's OCSP, time-stamp, LDAP, CMP and IVS clients against in-process peers that
 * each test starts, and each test stops its peer in finally. A root CA key and certificate are
 * made for each test instance and issue the responder, TSA, KM and user certificates. Four of the
 * protocols are checked for both an accepted and a refused case. The CMP test checks only the
 * contents of its answer.
 */
package com.soltato.jcaos.protocol

import com.soltato.jcaos.cmp.CMPInformation
import com.soltato.jcaos.cmp.PKIMessage
import com.soltato.jcaos.cmp.PKIMessageGenerator
import com.soltato.jcaos.cms.SignedData
import com.soltato.jcaos.exception.RevokedCertificateException
import com.soltato.jcaos.issued
import com.soltato.jcaos.ivs.IvsRequestBuilder
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.ocsp.SingleResponse
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo
import com.soltato.jcaos.rsaKeyPair
import com.soltato.jcaos.selfSigned
import com.soltato.jcaos.tsp.TimeStampReq
import com.soltato.jcaos.x509.CRLGenerator
import com.soltato.jcaos.x509.X509CRL
import com.soltato.jcaos.x509.X509CertPath
import com.soltato.jcaos.x509.X509CertVerifier
import com.soltato.jcaos.x509.X509Certificate
import java.io.IOException
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import java.util.Date
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.DERBoolean
import org.bouncycastle.asn1.DERInteger
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERObjectIdentifier
import org.bouncycastle.asn1.cmp.PKIFailureInfo
import org.bouncycastle.asn1.tsp.MessageImprint
import org.bouncycastle.asn1.tsp.TSTInfo
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.jcaos.CmpPeer
import stubs.jcaos.IvsPeer
import stubs.jcaos.LdapDirectory
import stubs.jcaos.OcspResponder
import stubs.jcaos.TimeStampResponder

/** jcaos' protocol clients against their peers in stubs/server/java/stubs/jcaos, each through the library's own calls. */
class ProtocolClientsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own root key and CA
     * certificate.
     */
    private val rootKey = rsaKeyPair()
    private val root = issued(rootKey, "Root CA", 1, ca = true)

    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    @Test
    fun ocspAnswersGoodAndRevokedThroughTheVerifier() {
        val responderKey = rsaKeyPair(); val userKey = rsaKeyPair()
        val responderCert = issued(responderKey, "OCSP", 2, root, rootKey, purpose = KeyPurposeId.id_kp_OCSPSigning)
        val good = issued(userKey, "Good User", 10, root, rootKey)
        // Both user certificates share one key pair and differ in subject and serial, and only
        // serial 11 is revoked.
        val revoked = issued(userKey, "Revoked User", 11, root, rootKey)
        val responder = OcspResponder(root.encoded, responderCert.encoded, responderKey.private)
        // The revocation time is one hour (3600_000 ms) before now.
        responder.revoke(revoked.serialNumber, Date(System.currentTimeMillis() - 3600_000), 1)
        try {
            // The verifier trusts only the root and checks revocation by OCSP at the responder's
            // URL.
            val verifier = X509CertVerifier(System.getProperty("java.io.tmpdir"))
            verifier.setTrustedAnchors(arrayListOf<Any>(root))
            verifier.setCaPubs(X509CertPath(arrayListOf<Any>(root)))
            verifier.disableExplicitPolicy()
            verifier.setRevocationCheckMethod(X509CertVerifier.REVOCATION_CHECK_BY_OCSP)
            verifier.setOcspUrl(responder.url())

            verifier.verify(good)
            assertThrows(RevokedCertificateException::class.java) { verifier.verify(revoked) }
            // After the failure, the verifier holds the revoked entry as an OCSP SingleResponse
            // whose cert ID has serial 11.
            assertEquals(BigInteger.valueOf(11), (verifier.revokedEntry as SingleResponse).certID.serialNumber)
        } finally {
            responder.stop()
        }
    }

    @Test
    fun aTimeStampIsGrantedForSha256AndRefusedForMd5() {
        val tsaKey = rsaKeyPair()
        val tsaCert = issued(tsaKey, "TSA", 3, root, rootKey, purpose = KeyPurposeId.id_kp_timeStamping)
        val tsa = TimeStampResponder(tsaCert.encoded, tsaKey.private, "1.2.3.4.1")
        // Each call opens its own TSP connection and asks for a time stamp on one hash of "the
        // document", with a nonce and certReq set to true. It returns the Bouncy Castle
        // TimeStampResp. The hash OID passed must name the same algorithm as the digest.
        fun ask(hash: String, oid: String, nonce: Int): org.bouncycastle.asn1.tsp.TimeStampResp {
            val imprint = MessageImprint(AlgorithmIdentifier(DERObjectIdentifier(oid), DERNull.INSTANCE),
                MessageDigest.getInstance(hash).digest("the document".toByteArray()))
            val tsp = TSP()
            tsp.connect(URL(tsa.url()))
            tsp.setRecvTimeout(10_000)
            val response = tsp.sendAndRecv(TimeStampReq(org.bouncycastle.asn1.tsp.TimeStampReq(imprint, null, DERInteger(nonce), DERBoolean(true), null)))
            tsp.close()
            return response.toASN1Structure()
        }
        try {
            val granted = ask("SHA-256", "2.16.840.1.101.3.4.2.1", 4711)
            // Status 0 is the granted case. The token is a CMS SignedData that is verified, and
            // its content is parsed as TSTInfo.
            assertEquals(0, granted.status.status.toInt())
            val token = SignedData.getInstance(granted.timeStampToken.encoded)
            token.verify()
            assertEquals("1.2.840.113549.1.9.16.1.4", token.contentType)
            val info = TSTInfo.getInstance(ASN1InputStream(token.content).readObject())
            assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("the document".toByteArray()), info.messageImprint.hashedMessage)
            // The nonce sent in the request must come back unchanged in the TSTInfo.
            assertEquals(BigInteger.valueOf(4711), info.nonce.value)

            val refused = ask("MD5", "1.2.840.113549.2.5", 4712)
            // Status 2 is the refusal, and failInfo gives badAlg as the reason.
            assertEquals(2, refused.status.status.toInt())
            assertEquals(PKIFailureInfo.badAlg, refused.status.failInfo.intValue())
        } finally {
            tsa.stop()
        }
    }

    @Test
    fun aCrlAndACaCertificateComeFromTheDirectoryAndAMissingDnIsRefused() {
        val crlGenerator = CRLGenerator(root, rootKey.private)
        // The CRL lists serial 11, revoked an hour ago. It is valid from an hour ago until 24
        // hours ahead (86_400_000 ms).
        crlGenerator.addRevokedCertificate(BigInteger.valueOf(11), Date(System.currentTimeMillis() - 3600_000))
        crlGenerator.setThisUpdate(Date(System.currentTimeMillis() - 3600_000))
        crlGenerator.setNextUpdate(Date(System.currentTimeMillis() + 86_400_000))
        val crl = crlGenerator.generate("SHA256")
        val directory = LdapDirectory("o=Soltato,c=KR")
        // The root certificate and the CRL are published at the root's DN under the directory base
        // o=Soltato,c=KR.
        directory.publishCa("cn=Root CA,o=Soltato,c=KR", root.encoded, crl.encoded)
        try {
            val verifier = X509CertVerifier(System.getProperty("java.io.tmpdir"))
            // The URL uses the root's subject DN as the entry name. The attribute constant selects
            // whether the CRL or the CA certificate is fetched, and so which type is returned.
            val url = "ldap://127.0.0.1:${directory.port()}/${root.subjectDN.name}"
            assertArrayEquals(crl.encoded, (verifier.fetchObject(url, LDAP.ATTR_CRL) as X509CRL).encoded)
            assertArrayEquals(root.encoded, (verifier.fetchObject(url, LDAP.ATTR_CA_CERT) as X509Certificate).encoded)
            // No entry exists for this DN, so the fetch fails with IOException.
            assertThrows(IOException::class.java) {
                verifier.fetchObject("ldap://127.0.0.1:${directory.port()}/cn=Sub CA,o=Soltato,c=KR", LDAP.ATTR_CA_CERT)
            }
        } finally {
            directory.stop()
        }
    }

    @Test
    fun aCmpGeneralMessageIsAnsweredWithTheCaCertificates() {
        val kmKey = rsaKeyPair(); val userKey = rsaKeyPair()
        val kmCert = issued(kmKey, "Root CA KM", 4, root, rootKey)
        val user = issued(userKey, "Hong Gildong", 12, root, rootKey)
        // The last argument is a $-separated option string for the peer. Its key_size=2048 is the
        // value signKeyPairBits must report after process().
        val peer = CmpPeer(root.encoded, rootKey.private, kmCert.encoded, "gen_cert=sign\$alg_name=RSA\$key_size=2048\$")
        peer.enrol(user.encoded)
        try {
            val info = CMPInformation()
            info.setSignCertAndKey(user, PKCS8PrivateKeyInfo(userKey.private))
            info.setHashAlg("SHA256")
            val cmp = CMP()
            cmp.setTimeOut(10_000)
            cmp.connect("127.0.0.1", peer.port())
            // sendAndRecv returns either bytes, which are read as error text and fail the test, or
            // a PKIMessage.
            val answer = cmp.sendAndRecv(PKIMessageGenerator("genm", info).generate()).let { if (it is ByteArray) error(String(it)) else it as PKIMessage }
            cmp.close()
            // process fills info from the answer. The KM certificate and the signing key size are
            // read from info afterwards.
            answer.process(info)
            assertArrayEquals(kmCert.encoded, info.kmCert.encoded)
            assertEquals(2048, info.signKeyPairBits)
        } finally {
            peer.stop()
        }
    }

    @Test
    fun anIvsRequestIsAnsweredForTheHoldersIdentityOnly() {
        val serverKey = rsaKeyPair(); val siteKey = rsaKeyPair(); val userKey = rsaKeyPair()
        val serverCert = selfSigned(serverKey, "IVS", 5)
        val user = selfSigned(userKey, "Hong Gildong", 13)
        val peer = IvsPeer(serverCert.encoded, serverKey.private)
        // Only this identity number is registered with the peer for the user's certificate.
        peer.register(user.encoded, "8001011234567")
        val builder = IvsRequestBuilder(selfSigned(siteKey, "Site", 6))
        builder.setServerCert(serverCert)
        // Each call opens a new IVS connection and sends one identity for the user's certificate,
        // built with the server certificate set on the builder. It checks the response against the
        // builder's nonce and the server certificate, and returns the resulting code.
        fun ask(identity: String): Int {
            val client = IvsClient()
            client.setTimeout(10_000)
            client.connect("127.0.0.1", peer.port())
            val response = client.sendRequest(builder.buildEncryptedRequest(identity, user))
            client.close()
            return response.verifyResponse(builder.nonce, serverCert)
        }
        try {
            // The registered identity must give 0 and an unregistered one must give 2.
            assertEquals(0, ask("8001011234567"))
            assertEquals(2, ask("9001011234567"))
        } finally {
            peer.stop()
        }
    }
}
