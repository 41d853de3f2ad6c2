package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.CMSSignedData;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.SignedAttributeSet;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

/**
 * A CMS (RFC 5652) or PKCS#7 (RFC 2315) SignedData, bare or wrapped in a ContentInfo, as
 * SignedDataGenerator makes it and as it is read back: its content, certificates and signers, and
 * the verification of every signer's signature against the content.<br>
 * The static flags are the library's switches that the generators read (0: the normal flow).
 */
public class SignedData {
	/**
	 * Public, mutable and shared by every instance and thread.
	 */
	public static int flowFlag = 0;
	public static int branchFlag = 0;
	public static int controlFlag = 0;

	CMSSignedData signedData;
	/**
	 * Whether the input came in a ContentInfo; getEncoded gives back the same shape.
	 */
	boolean wrapped;
	/**
	 * Used only for signer lookup; they never enter the encoding.
	 */
	ArrayList addedCerts = new ArrayList();

	public SignedData(CMSSignedData signedData) {
		this.signedData = signedData;
		this.wrapped = false;
	}

	public SignedData(ContentInfo ci) {
		if(!ci.getContentType().equals(CMSObjectIdentifiers.id_signedData))
			throw new IllegalArgumentException("The input data is not signedData.");
		this.signedData = CMSSignedData.getInstance(ci.getContent());
		this.wrapped = true;
	}

	public SignedData(byte[] encoded) throws IOException {
		DERObject obj = new ASN1InputStream(encoded).readObject();
		// Empty input reads as null and fails here too.
		if(!(obj instanceof ASN1Sequence))
			throw new IllegalArgumentException("The input data is not signedData.");
		// A ContentInfo has two elements, a bare SignedData at least four.
		if(((ASN1Sequence)obj).size() == 2) {
			ContentInfo ci = ContentInfo.getInstance(obj);
			if(!ci.getContentType().equals(CMSObjectIdentifiers.id_signedData))
				throw new IllegalArgumentException("The input data is not signedData.");
			this.signedData = CMSSignedData.getInstance(ci.getContent());
			this.wrapped = true;
		} else {
			this.signedData = CMSSignedData.getInstance(obj);
			this.wrapped = false;
		}
	}

	public static SignedData getInstance(Object obj) throws IOException {
		if(obj instanceof SignedData)
			return (SignedData)obj;
		if(obj instanceof byte[])
			return new SignedData((byte[])obj);
		if(obj instanceof ContentInfo)
			return new SignedData((ContentInfo)obj);
		if(obj instanceof CMSSignedData)
			return new SignedData((CMSSignedData)obj);
		// One object is read and encoded again. At the end of the stream the empty bytes fail the
		// sequence check.
		if(obj instanceof InputStream) {
			InputStream in = (InputStream)obj;
			DERObject read = new ASN1InputStream(in).readObject();
			return new SignedData(read == null ? new byte[0] : read.getEncoded());
		}
		throw new IllegalArgumentException("unknown object.");
	}

	public static SignedData getInstance(byte[] encoded) throws IOException {
		return new SignedData(encoded);
	}

	/**
	 * "PKCS7" when the content is other ASN.1 than an OCTET STRING, else "CMS".
	 */
	public String getType() {
		return signedData.getContentInfo() != null ? "PKCS7" : "CMS";
	}

	public int getVersion() {
		return signedData.getVersion().getValue().intValue();
	}

	public String getContentType() {
		// The CMS content info is looked at first; only without it is the PKCS#7 one used.
		if(signedData.getEncapsulatedContentInfo() != null)
			return signedData.getEncapsulatedContentInfo().getContentType().getId();
		return signedData.getContentInfo().getContentType().getId();
	}

	/**
	 * The signed content: the octets of an OCTET STRING content, else the DER encoding of the
	 * content. Null for a detached signature.
	 */
	public byte[] getContent() {
		if(signedData.getEncapsulatedContentInfo() != null) {
			ASN1OctetString content = signedData.getEncapsulatedContentInfo().getContent();
			return content == null ? null : content.getOctets();
		}
		DEREncodable content = signedData.getContentInfo().getContent();
		if(content == null)
			return null;
		if(content.getDERObject() instanceof ASN1OctetString)
			return ((ASN1OctetString)content.getDERObject()).getOctets();
		return content.getDERObject().getDEREncoded();
	}

	/**
	 * The signers as SignerInfo objects, in the order of the SignedData.
	 */
	public ArrayList getSignerInfos() {
		ArrayList list = new ArrayList();
		if(signedData.getSignerInfos() == null)
			return list;
		// A fresh list each call; changing it leaves the SignedData as it is.
		for(int i = 0; i < signedData.getSignerInfos().size(); i++)
			list.add(new SignerInfo(signedData.getSignerInfos().get(i)));
		return list;
	}

	/**
	 * The X.509 certificates carried in the SignedData, followed by those given to addCertificate.
	 */
	public ArrayList getCertificates() throws IOException {
		ArrayList list = new ArrayList();
		if(signedData.getCertificates() != null) {
			for(int i = 0; i < signedData.getCertificates().size(); i++) {
				// Entries with no X.509 certificate, as getCertificate gives null, are skipped.
				Certificate cert = signedData.getCertificates().get(i).getCertificate();
				if(cert != null)
					list.add(X509Certificate.getInstance(cert.getDEREncoded()));
			}
		}
		// Carried certificates come first, so they win over added ones in getSignerCert.
		list.addAll(addedCerts);
		return list;
	}

	/**
	 * Adds a certificate to look signers up in (for SignedData that does not carry its signer's
	 * certificate); the encoding is not changed.
	 */
	public void addCertificate(X509Certificate cert) {
		addedCerts.add(cert);
	}

	/**
	 * The certificate the signer identifier names, by issuer and serial number or by subject key
	 * identifier.
	 */
	public X509Certificate getSignerCert(SignerIdentifier sid) throws IOException, NotExistSignerCertException,
			NoSuchAlgorithmException {
		// The first match in that order is returned.
		ArrayList certs = getCertificates();
		for(int i = 0; i < certs.size(); i++) {
			X509Certificate cert = (X509Certificate)certs.get(i);
			Certificate c = cert.toCertificate();
			if(sid.getIdentifier() instanceof IssuerAndSerialNumber) {
				IssuerAndSerialNumber ias = (IssuerAndSerialNumber)sid.getIdentifier();
				// The issuer is matched by DER bytes, so an equal name encoded otherwise does not
				// match; serials are compared as numbers.
				if(ByteUtil.equals(ias.getIssuer().getDEREncoded(), c.getTbsCertificate().getIssuer().getDEREncoded())
						&& ias.getSerialNumber().getValue().equals(c.getTbsCertificate().getSerialNumber().getValue()))
					return cert;
			} else {
				// Otherwise the identifier is a subject key identifier.
				byte[] keyId = ASN1OctetString.getInstance(sid.getIdentifier()).getOctets();
				byte[] skid = cert.getSubjectKeyIdentifier();
				// Without the extension the key identifier is the SHA-1 of the subjectPublicKey
				// bits, as RFC 5280 describes.
				if(skid == null)
					skid = MessageDigest.getInstance("SHA1").digest(
							c.getTbsCertificate().getSubjectPublicKeyInfo().getSubjectPublicKey().getBytes());
				if(ByteUtil.equals(keyId, skid))
					return cert;
			}
		}
		throw new NotExistSignerCertException("There is no certificate of the signer.");
	}

	/**
	 * Verifies every signer against the content carried in the SignedData.
	 */
	public void verify() throws IOException, ParsingException, NoSuchAlgorithmException, NoSuchProviderException,
			InvalidKeyException, InvalidKeySpecException, SignatureException, NotExistSignerCertException, VerifyException {
		byte[] content = getContent();
		// A detached signature has no content here; call verify(byte[]) with it.
		if(content == null)
			throw new ParsingException("The signedData does not have a content.");
		verify(content);
	}

	/**
	 * Verifies every signer against the given content (for a detached signature). With signed
	 * attributes the messageDigest attribute must equal the digest of the content and the
	 * signature covers the attributes; without them the signature covers the content itself.
	 */
	public void verify(byte[] content) throws IOException, ParsingException, NoSuchAlgorithmException,
			NoSuchProviderException, InvalidKeyException, InvalidKeySpecException, SignatureException,
			NotExistSignerCertException, VerifyException {
		// PKCS#7 signs only the contents octets of non-data content (see SignedDataGenerator).
		if(getType().equals("PKCS7") && !getContentType().equals(CMSObjectIdentifiers.id_data.getId())) {
			// Skip the tag and length: short form is two octets; long form 0x8n adds n. E.g. 30 82
			// 01 F4 gives index 4, 30 45 gives 2.
			int index = 2;
			if((content[1] & 0x80) != 0)
				index += content[1] & 0x7F;
			content = ByteUtil.subBytes(content, index);
		}
		// Without this check a SignedData with no signers would pass, since the loop would not
		// run.
		if(signedData.getSignerInfos() == null || signedData.getSignerInfos().size() == 0)
			throw new VerifyException("The signedData has no signer.");
		for(int i = 0; i < signedData.getSignerInfos().size(); i++) {
			com.soltato.jcaos.asn1.cms.SignerInfo si = signedData.getSignerInfos().get(i);
			X509Certificate cert = getSignerCert(si.getSid());
			String hashAlg = si.getDigestAlgorithm().getString();
			byte[] tbs = content;
			SignedAttributeSet attrs = si.getSignedAttributes();
			if(attrs != null) {
				Attribute md = attrs.getAttribute(CMSObjectIdentifiers.id_messageDigest);
				Attribute ct = attrs.getAttribute(CMSObjectIdentifiers.id_contentType);
				// Both attributes are required whenever signed attributes are present.
				if(md == null || ct == null)
					throw new VerifyException("The signed attributes lack the content type or message digest.");
				// Only the first value of the content type attribute is compared.
				if(!DERObjectIdentifier.getInstance(ct.getAttrValues().get(0)).getId().equals(getContentType()))
					throw new VerifyException("The content type attribute does not match the content.");
				// The digest is over the content itself, after any header strip above, not over
				// the attributes.
				byte[] digest = MessageDigest.getInstance(hashAlg, Environment.getJCEProvider(hashAlg)).digest(content);
				if(!ByteUtil.equals(digest, ASN1OctetString.getInstance(md.getAttrValues().get(0)).getOctets()))
					throw new VerifyException("The message digest does not match the content.");
				// From here the signature covers the attributes; the content is bound only through
				// messageDigest.
				tbs = attrs.getDEREncoded();
			}
			// A JCA name, e.g. "SHA256" + "with" + "RSA" is "SHA256withRSA", and PSS adds
			// "andMGF1".
			String sigAlg = hashAlg + "with" + cert.getPublicKey().getAlgorithm();
			if(si.getSignatureAlgorithm().getAlgorithm().equals(AlgorithmObjectIdentifiers.id_RSASSA_PSS))
				sigAlg += "andMGF1";
			Signature sig = Signature.getInstance(sigAlg, Environment.getJCEProvider(sigAlg));
			sig.initVerify(cert.getPublicKey());
			sig.update(tbs);
			// Every signer must verify; the first failure throws and the later ones are not
			// checked.
			if(!sig.verify(si.getSignature().getOctets()))
				throw new VerifyException("The signature of the signedData is not valid.");
		}
	}

	public CMSSignedData toASN1Object() {
		return signedData;
	}

	public byte[] getEncoded() throws IOException {
		if(wrapped)
			return new ContentInfo(CMSObjectIdentifiers.id_signedData, signedData).getDEREncoded();
		return signedData.getDEREncoded();
	}
}
