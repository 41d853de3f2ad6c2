/*
 * Builds a CMC PKIData request and a PKIResponse from the library's ASN.1 classes, encodes each to
 * DER, parses the bytes back and checks each field that was put in. The request holds a
 * senderNonce control and a PKCS#10 request made with a fresh RSA key. The response holds a
 * statusInfoV2 control that points back to body part 1. The provider is installed before each
 * test.
 */
package com.soltato.jcaos.asn1.cmc

import com.soltato.jcaos.asn1.oid.CMCObjectIdentifiers
import com.soltato.jcaos.jce.provider.JCAOSProvider
import com.soltato.jcaos.pkcs.PKCS10CertRequest
import com.soltato.jcaos.pkcs.PKCS10CertRequestGenerator
import com.soltato.jcaos.x509.X500Principal
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Object
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.ASN1TaggedObject
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.DERTaggedObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class CmcTest {
    @Before
    fun installProvider() = JCAOSProvider.installProvider()

    /**
     * Adds the items to a new ASN1EncodableVector in argument order, and the SEQUENCE built from
     * the vector encodes them in that order.
     */
    private fun vectorOf(vararg items: ASN1Encodable) = ASN1EncodableVector().apply { items.forEach { add(it) } }

    @Test
    fun aPkiDataRequestAndThePkiResponseToItReadBack() {
        val requestGenerator = PKCS10CertRequestGenerator("RSA", 1024)
        requestGenerator.setSubject(X500Principal("CN=Hong Gildong,OU=cmc,O=Soltato,C=KR"))
        val pkcs10 = requestGenerator.generate().encoded
        val nonce = "nonce-0001".toByteArray()

        // PKIData: a senderNonce control (body part 2) and the PKCS#10 request as TaggedRequest tcr [0] (body part 1)
        val taggedRequest = DERTaggedObject(false, 0, DERSequence(vectorOf(BodyPartID(1), ASN1Object.fromByteArray(pkcs10))))
        val senderNonce = Attribute(2, CMCObjectIdentifiers.id_cmc_senderNonce, vectorOf(DEROctetString(nonce)))
        // The last two arguments are null, and the CMS sequence is later expected to read back
        // with size 0.
        val requestBytes = PKIData(vectorOf(senderNonce), vectorOf(taggedRequest), null, null).encoded

        // The checks start from the raw bytes, so they test the decoder and not the objects built
        // above.
        val data = PKIData.fromObject(ASN1Object.fromByteArray(requestBytes))
        val control = Attribute.getInstance(data.controlSequences.get(0))
        assertEquals(2, control.getAttrNo())
        assertEquals(CMCObjectIdentifiers.id_cmc_senderNonce, control.attrOid)
        assertArrayEquals(nonce, ASN1OctetString.getInstance(control.attrValues.get(0)).octets)
        // The TaggedRequest was built with explicit = false, so [0] replaced the SEQUENCE tag, and
        // getInstance with false reads the contents back as that SEQUENCE. Element 0 is the
        // BodyPartID and element 1 is the request.
        val request = ASN1Sequence.getInstance(data.reqSequences.get(0) as ASN1TaggedObject, false)
        assertEquals(1, BodyPartID.fromObject(request.getObjectAt(0)).value.toInt())
        // Re-encodes the request element as DER and parses it as PKCS#10. verify() must pass, so
        // the signed request came through the round trip intact.
        PKCS10CertRequest.getInstance(request.getObjectAt(1).derObject.encoded).verify()
        assertEquals(0, data.cmsSequences.size())

        // PKIResponse: body part 1 failed with badRequest
        val status = CMCStatusInfoV2(2, vectorOf(BodyPartReference(BodyPartID(1))), "subject not allowed", OtherInfo(2))
        val responseBytes = PKIResponse(vectorOf(Attribute(1, CMCObjectIdentifiers.id_cmc_statusInfoV2, vectorOf(status))), null, null).encoded

        val response = PKIResponse.getInstance(ASN1Object.fromByteArray(responseBytes))
        val statusAttribute = Attribute.getInstance(response.firstItems.get(0))
        assertEquals(CMCObjectIdentifiers.id_cmc_statusInfoV2, statusAttribute.attrOid)
        val info = CMCStatusInfoV2.fromObject(statusAttribute.attrValues.get(0))
        assertEquals(2, info.status.value.toInt())
        // BodyPartReference is read as a choice, and its value is cast to BodyPartID because that
        // is the alternative put in above.
        assertEquals(1, (BodyPartReference.fromObject(info.bodyList.get(0)).value as BodyPartID).value.toInt())
        assertEquals("subject not allowed", info.statusString.string)
        assertEquals(2, (info.otherInfo.value as org.bouncycastle.asn1.DERInteger).value.toInt())
        assertEquals(0, response.secondItems.size())

        // a PKIData (four sequences) is no PKIResponse (three)
        assertThrows(IllegalArgumentException::class.java) { PKIResponse.getInstance(ASN1Object.fromByteArray(requestBytes)) }
    }
}
