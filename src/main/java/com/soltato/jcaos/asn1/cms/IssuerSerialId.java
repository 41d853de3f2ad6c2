package com.soltato.jcaos.asn1.cms;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * A key transport recipient of CMS EnvelopedData (RFC 5652 section 6.2.1): the recipient's
 * certificate, named by issuer and serial number or by subject key identifier, and the content
 * key encrypted with its public key. The rid CHOICE has the same form as a SignerIdentifier.
 * <pre>
 * KeyTransRecipientInfo ::= SEQUENCE {
 *     version CMSVersion,  -- always set to 0 or 2
 *     rid RecipientIdentifier,
 *     keyEncryptionAlgorithm KeyEncryptionAlgorithmIdentifier,
 *     encryptedKey EncryptedKey }
 * </pre>
 */
public class IssuerSerialId extends ASN1Encodable {
	DERInteger version;
	SignerIdentifier rid;
	AlgorithmIdentifier keyEncryptionAlgorithm;
	ASN1OctetString encryptedKey;

	/**
	 * The version is written as given. RFC 5652 uses 0 when rid is an issuer and serial number and
	 * 2 when it is a subject key identifier.
	 */
	public IssuerSerialId(int version, SignerIdentifier rid, AlgorithmIdentifier keyEncryptionAlgorithm,
			byte[] encryptedKey) {
		this.version = new DERInteger(version);
		this.rid = rid;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = new DEROctetString(encryptedKey);
	}

	/**
	 * Exactly four elements; this structure has no optional fields.
	 */
	public IssuerSerialId(ASN1Sequence seq) {
		if(seq.size() != 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("KeyTransRecipientInfo"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		// The rid is parsed as a SignerIdentifier because both CHOICEs have the same form.
		rid = SignerIdentifier.getInstance(seq.getObjectAt(1));
		keyEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(2));
		// The encrypted key is an untagged OCTET STRING in the last position.
		encryptedKey = ASN1OctetString.getInstance(seq.getObjectAt(3));
	}

	static public IssuerSerialId getInstance(Object obj) {
		if(obj == null || obj instanceof IssuerSerialId)
			return (IssuerSerialId)obj;
		if(obj instanceof ASN1Sequence)
			return new IssuerSerialId((ASN1Sequence)obj);
		// Also accepts any encodable whose DER form is a sequence.
		if(obj instanceof DEREncodable && ((DEREncodable)obj).getDERObject() instanceof ASN1Sequence)
			return new IssuerSerialId((ASN1Sequence)((DEREncodable)obj).getDERObject());
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public SignerIdentifier getRid() {
		return rid;
	}

	public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
		return keyEncryptionAlgorithm;
	}

	public ASN1OctetString getEncryptedKey() {
		return encryptedKey;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(rid);
		v.add(keyEncryptionAlgorithm);
		v.add(encryptedKey);
		return new DERSequence(v);
	}
}
