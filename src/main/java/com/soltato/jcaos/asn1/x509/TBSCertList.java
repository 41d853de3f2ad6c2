package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.Time;

import java.util.ArrayList;

/**
 * TBSCertList (RFC 5280 5.1): the signed part of a CRL. CRLGenerator fills it through its setters
 * and addCRLEntry, or starts from a parsed one to add entries to an existing CRL.
 *
 * <pre>
 * TBSCertList ::= SEQUENCE {
 *      version                 Version OPTIONAL, -- if present, MUST be v2
 *      signature               AlgorithmIdentifier,
 *      issuer                  Name,
 *      thisUpdate              Time,
 *      nextUpdate              Time OPTIONAL,
 *      revokedCertificates     SEQUENCE OF SEQUENCE {
 *           userCertificate         CertificateSerialNumber,
 *           revocationDate          Time,
 *           crlEntryExtensions      Extensions OPTIONAL } OPTIONAL,
 *      crlExtensions           [0] EXPLICIT Extensions OPTIONAL }
 * </pre>
 */
public class TBSCertList extends ASN1Encodable
{
	/**
	 * One revoked certificate: its serial number, the revocation time and the entry extensions
	 * (the reason code).
	 */
	public static class CRLEntry extends ASN1Encodable
	{
		DERInteger userCertificate;
		Time revocationDate;
		Extensions crlEntryExtensions;

		public CRLEntry(DERInteger userCertificate, Time revocationDate, Extensions crlEntryExtensions)
		{
			this.userCertificate = userCertificate;
			this.revocationDate = revocationDate;
			this.crlEntryExtensions = crlEntryExtensions;
		}

		public CRLEntry(ASN1Sequence seq)
		{
			// The serial number and revocation date are required, and the entry extensions are
			// optional. Any other count is rejected.
			if (seq.size() < 2 || seq.size() > 3)
				throw new IllegalArgumentException("Bad sequence size: " + seq.size());
			userCertificate = DERInteger.getInstance(seq.getObjectAt(0));
			revocationDate = Time.getInstance(seq.getObjectAt(1));
			if (seq.size() == 3)
				crlEntryExtensions = Extensions.getInstance(seq.getObjectAt(2));
		}

		public static CRLEntry getInstance(Object obj)
		{
			if (obj == null || obj instanceof CRLEntry)
				return (CRLEntry)obj;
			// Any input other than null or a CRLEntry goes to ASN1Sequence.getInstance, which must
			// yield a SEQUENCE.
			return new CRLEntry(ASN1Sequence.getInstance(obj));
		}

		public DERInteger getUserCertificate()
		{
			return userCertificate;
		}

		public Time getRevocationDate()
		{
			return revocationDate;
		}

		/**
		 * 확장영역 (없으면 null)
		 */
		public Extensions getExtensions()
		{
			return crlEntryExtensions;
		}

		@Override
		public DERObject toASN1Object()
		{
			ASN1EncodableVector v = new ASN1EncodableVector();
			v.add(userCertificate);
			v.add(revocationDate);
			// crlEntryExtensions is OPTIONAL, so null is written as nothing.
			if (crlEntryExtensions != null)
				v.add(crlEntryExtensions);
			return new DERSequence(v);
		}
	}

	DERInteger version;
	AlgorithmIdentifier signature;
	Name issuer;
	Time thisUpdate;
	Time nextUpdate;
	/**
	 * Holds only CRLEntry objects, in the order added or parsed.
	 */
	ArrayList revokedCertificates = new ArrayList();
	Extensions crlExtensions;

	/**
	 * 생성자: 빈 구조 (setter로 채운다)
	 */
	public TBSCertList()
	{
	}

	/**
	 * 생성자
	 * @param seq 데이타
	 */
	public TBSCertList(ASN1Sequence seq)
	{
		// Fields are read by position. An optional field counts as present only when the next
		// element has the expected type. version appears only if the first element is an INTEGER.
		int i = 0;
		if (seq.getObjectAt(i) instanceof DERInteger)
			version = DERInteger.getInstance(seq.getObjectAt(i++));
		signature = AlgorithmIdentifier.getInstance(seq.getObjectAt(i++));
		issuer = Name.getInstance(seq.getObjectAt(i++));
		thisUpdate = Time.getInstance(seq.getObjectAt(i++));
		// Any element here that is neither the revoked SEQUENCE nor a tagged object is read as
		// nextUpdate. For example, [alg, issuer, time, SEQUENCE] has no nextUpdate, and its last
		// element becomes the revoked list.
		if (i < seq.size() && !(seq.getObjectAt(i) instanceof ASN1Sequence)
				&& !(seq.getObjectAt(i) instanceof ASN1TaggedObject))
			nextUpdate = Time.getInstance(seq.getObjectAt(i++));
		// An absent list and an empty SEQUENCE both leave revokedCertificates empty.
		if (i < seq.size() && seq.getObjectAt(i) instanceof ASN1Sequence)
		{
			ASN1Sequence revoked = (ASN1Sequence)seq.getObjectAt(i++);
			for (int j = 0; j < revoked.size(); j++)
				revokedCertificates.add(CRLEntry.getInstance(revoked.getObjectAt(j)));
		}
		// The [0] tag is EXPLICIT, so the Extensions are the object inside it. Elements after this
		// one are not read.
		if (i < seq.size() && seq.getObjectAt(i) instanceof ASN1TaggedObject)
			crlExtensions = Extensions.getInstance(((ASN1TaggedObject)seq.getObjectAt(i++)).getObject());
	}

	public static TBSCertList getInstance(Object obj)
	{
		if (obj == null || obj instanceof TBSCertList)
			return (TBSCertList)obj;
		if (obj instanceof ASN1Sequence)
			return new TBSCertList((ASN1Sequence)obj);
		if (obj instanceof ASN1Encodable)
			return new TBSCertList(ASN1Sequence.getInstance(((ASN1Encodable)obj).getDERObject()));
		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public static TBSCertList getInstance(ASN1TaggedObject obj, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * 버전 (1: v2, 0: 버전 필드 없음)
	 */
	public void setVersion(int version)
	{
		// 1 writes INTEGER 1, which marks v2. 0 removes the field, so the CRL encodes as v1.
		this.version = (version == 0) ? null : new DERInteger(version);
	}

	public void setSignature(AlgorithmIdentifier signature)
	{
		this.signature = signature;
	}

	public void setIssuer(Name issuer)
	{
		this.issuer = issuer;
	}

	public void setThisUpdate(Time thisUpdate)
	{
		this.thisUpdate = thisUpdate;
	}

	public void setNextUpdate(Time nextUpdate)
	{
		this.nextUpdate = nextUpdate;
	}

	public void setExtensions(Extensions crlExtensions)
	{
		this.crlExtensions = crlExtensions;
	}

	/**
	 * 폐지된 인증서 추가
	 * @param serialNumber 일련번호
	 * @param revocationDate 폐지 시각
	 */
	public void addCRLEntry(DERInteger serialNumber, Time revocationDate)
	{
		// Entries are appended at the end, and a repeated serial number becomes a separate entry.
		revokedCertificates.add(new CRLEntry(serialNumber, revocationDate, null));
	}

	/**
	 * 폐지된 인증서 추가
	 * @param serialNumber 일련번호
	 * @param revocationDate 폐지 시각
	 * @param extensions 항목 확장영역 (폐지 사유 등)
	 */
	public void addCRLEntry(DERInteger serialNumber, Time revocationDate, Extensions extensions)
	{
		revokedCertificates.add(new CRLEntry(serialNumber, revocationDate, extensions));
	}

	/**
	 * 버전 (없으면 null: v1)
	 */
	public DERInteger getVersion()
	{
		return version;
	}

	public AlgorithmIdentifier getSignature()
	{
		return signature;
	}

	public Name getIssuer()
	{
		return issuer;
	}

	public Time getThisUpdate()
	{
		return thisUpdate;
	}

	public Time getNextUpdate()
	{
		return nextUpdate;
	}

	/**
	 * 폐지 목록 수
	 */
	public int getRevokedCount()
	{
		return revokedCertificates.size();
	}

	/**
	 * 폐지 목록 조회
	 * @param index 순서
	 */
	public CRLEntry getRevokedCertificate(int index)
	{
		return (CRLEntry)revokedCertificates.get(index);
	}

	/**
	 * 확장영역 (없으면 null)
	 */
	public Extensions getExtensions()
	{
		return crlExtensions;
	}

	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		if (version != null)
			v.add(version);
		// signature, issuer and thisUpdate are written unconditionally, so they must be set before
		// encoding.
		v.add(signature);
		v.add(issuer);
		v.add(thisUpdate);
		if (nextUpdate != null)
			v.add(nextUpdate);
		// An empty list leaves the field out instead of writing an empty SEQUENCE. A parsed empty
		// list therefore disappears on re-encoding.
		if (revokedCertificates.size() > 0)
		{
			ASN1EncodableVector r = new ASN1EncodableVector();
			for (int i = 0; i < revokedCertificates.size(); i++)
				r.add((CRLEntry)revokedCertificates.get(i));
			v.add(new DERSequence(r));
		}
		// Written as EXPLICIT [0], which the parsing constructor unwraps.
		if (crlExtensions != null)
			v.add(new DERTaggedObject(true, 0, crlExtensions));
		return new DERSequence(v);
	}
}
