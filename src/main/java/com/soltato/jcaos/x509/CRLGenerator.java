/*
 * Builds and signs an X.509 certificate revocation list. A generator starts from an empty
 * TBSCertList or from the to-be-signed part of an existing CRL. The setters and
 * addRevokedCertificate fill in update times, revoked entries, and the authority key identifier,
 * CRL number and issuing distribution point extensions. generate then assembles them, picks a JCA
 * Signature provider from the signing key and returns the signed X509CRL. Extension values and
 * their criticality flags wait in fields until generate writes them, and setThisUpdate must be
 * called before generate.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.Environment;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREnumerated;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.AuthorityKeyIdentifier;
import com.soltato.jcaos.asn1.x509.CertificateList;
import com.soltato.jcaos.asn1.x509.DistributionPoint;
import com.soltato.jcaos.asn1.x509.DistributionPointName;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.TBSCertList;
import org.bouncycastle.asn1.x509.Time;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Date;

public class CRLGenerator {

	/**
	 * Positions in criticalFlags for the three CRL-level extensions this class builds.
	 */
	static final int authorityKeyIdIndex=0;
	static final int crlNumberIndex=1;
	static final int issuingDistributionPointIndex = 2;

	/**
	 * Values written to the TBSCertList version field, which is one less than the version number,
	 * so 1 encodes a v2 CRL.
	 */
	public static final int crlVersion2 = 1;
	public static final int crlVersion3 = 2;
	
	/**
	 * Reason codes that addRevokedCertificate writes into an entry's reason code extension.
	 */
	public static final int reasonUnspecified=0;
	public static final int reasonKeyCompromise=1;
	public static final int reasonCACompromise=2;
	public static final int reasonAffiliationChanged=3;
	public static final int reasonSuperseded = 4;
	public static final int reasonCessationOfOperation=5;
	public static final int reasonCertificateHold=6;
	public static final int reasonRemoveFromCRL = 7;
	public static final int reasonPrivilegeWithdrawn=8;
	public static final int reasonAACompromise = 9;
	
	
	/**
	 * Pending extension values. Each stays null until its setter runs, and generate emits only the
	 * non-null ones.
	 */
	AuthorityKeyIdentifier authorityKeyIdentifier;
	DERInteger crlNumber;
	DistributionPoint issuingDistributionPoint;
	/**
	 * Holds thisUpdate, nextUpdate and the revoked entries directly; generate later fills in the
	 * version, signature algorithm, issuer and extensions.
	 */
	TBSCertList tbsCertList;
	X509Certificate issuerCert;
	
	PrivateKey signingKey;
	/**
	 * Set by any extension setter or by a revoked entry that has a reason; it decides the version
	 * chosen in generate.
	 */
	boolean hasExtensions;
	/**
	 * Criticality of each extension, indexed by the index constants above.
	 */
	boolean[] criticalFlags;
	
	/**
	 * Starts an empty CRL for the given issuer and key.
	 */
	public CRLGenerator(X509Certificate issuerCert, PrivateKey signingKey) throws IOException {
		this(issuerCert, signingKey, null);
	}
	
	public CRLGenerator(X509Certificate issuerCert, PrivateKey signingKey, X509CRL existCrl) throws IOException {
		this.authorityKeyIdentifier = null;
		this.crlNumber = null;
		this.issuingDistributionPoint = null;
		this.issuerCert = issuerCert;
		this.signingKey = signingKey;
		
		// Re-parsing the existing CRL's to-be-signed bytes keeps its revoked entries and update
		// times, so new entries are appended to them.
		if (existCrl==null) {
			this.tbsCertList = new TBSCertList();
		} else {
			this.tbsCertList = TBSCertList.getInstance(new ASN1InputStream(existCrl.getTBSCertList()).readObject());
		}
		
		this.hasExtensions = false;
		this.criticalFlags = new boolean[3];
		
		for (int i=0;i<criticalFlags.length && (X509Certificate.controlFlag ==0);i++) {
			this.criticalFlags[i] = false;
		}
	}
	
	/**
	 * Bit 1 of flags copies the issuer certificate's subject key identifier; bit 2 copies that
	 * certificate's own issuer name and serial number. With flags 3 all three fields are set; with
	 * flags 0 all are null, but the extension is still marked present.
	 */
	public void setAuthorityKeyIdentifier(int flags, boolean isCritical) throws IOException, ParsingException {
		byte[] keyid = null;
		RDNSequence authName = null;
		byte[] certno = null;
		
		if (this.issuerCert == null) {
			throw new IOException("The issuerCert is not setted.");
		}
		
		if ( (flags & 1) != 0 ) {
			keyid = this.issuerCert.getSubjectKeyIdentifier(); 
		}
		
		if ((flags & 2) != 0) {
			authName = this.issuerCert.getIssuerDN().toRDNSequence();
			certno = this.issuerCert.getSerialNumber().toByteArray();
		}
		
		this.authorityKeyIdentifier = new AuthorityKeyIdentifier(keyid, authName, certno);
		hasExtensions = true;
		this.criticalFlags[authorityKeyIdIndex] = isCritical;
	}
	
	public void setIssuingDistributionPointUri(String uri, boolean isCritical) {
		hasExtensions = true;
		criticalFlags[issuingDistributionPointIndex] = isCritical;
		
		// Tag 6 is the GeneralName uniformResourceIdentifier choice, so the URI becomes the single
		// full name of the distribution point.
		DistributionPointName pointname = new DistributionPointName(new GeneralNames(new GeneralName(6, uri)));
		this.issuingDistributionPoint = new DistributionPoint(pointname);
	}
	
	/**
	 * Adds an entry with no reason code extension.
	 */
	public void addRevokedCertificate(BigInteger serialNo, Date revDate) {
		addRevokedCertificate(serialNo, revDate, -1);
	}
	
	public void addRevokedCertificate(BigInteger serialNo, Date revDate, int reason) {
		Time revocationTime = new Time(revDate);
		DERInteger serialNum = new DERInteger(serialNo);
		
		// A negative reason, such as the -1 passed by the two-argument overload, means the entry
		// gets no extension.
		if (reason < 0) {
			this.tbsCertList.addCRLEntry(serialNum, revocationTime);
			return;
		}

		// A reason code turns on hasExtensions, so the CRL is generated as v2 even when no
		// CRL-level extension is set.
		hasExtensions = true;
		
		// The reason goes in as a non-critical ENUMERATED value and is not checked against the
		// reason constants.
		Extension extension = new Extension(X509ObjectIdentifiers.id_ce_cRLReasons, false, new DEREnumerated(reason));
		Extensions extensions = new Extensions(new DERSequence(extension));
		this.tbsCertList.addCRLEntry(serialNum, revocationTime, extensions);
	}
	
	public void setCrlNumber(BigInteger crlNo, boolean isCritical) {
		this.crlNumber = new DERInteger(crlNo);
		hasExtensions = true;
		
		criticalFlags[crlNumberIndex] = isCritical;
	}
	
	public void setThisUpdate(Date thisUpdate) {
		this.tbsCertList.setThisUpdate( new Time(thisUpdate));
	}
	
	public void setNextUpdate(Date nextUpdate) {
		this.tbsCertList.setNextUpdate(new Time(nextUpdate));
	}
	
	public X509CRL generate(String digestAlgorithm) throws NoSuchAlgorithmException, IOException, ParsingException, UseOrderException, NoSuchProviderException, SignatureException, InvalidKeyException {
		// Any extension, whether entry-level or CRL-level, selects the v2 version value.
		if (hasExtensions) {
			tbsCertList.setVersion(crlVersion2);
			if (X509Certificate.controlFlag !=0) tbsCertList.setVersion(0);
		} else {
			tbsCertList.setVersion(0);
		}

		// The JCA name is the digest plus the key algorithm; for example, SHA256 with an RSA key
		// gives SHA256withRSA.
		String ongoingSigAlg = digestAlgorithm + "with" + signingKey.getAlgorithm();		
		AlgorithmIdentifier oidOfSig = AlgorithmIdentifier.getInstance(ongoingSigAlg);

		// The algorithm identifier above comes from the unadjusted name. For EC keys, only the
		// name later passed to Signature.getInstance goes through concat2 with DSA.
		if (signingKey.getAlgorithm().equals("EC")) {
			ongoingSigAlg = com.soltato.jcaos.MiscUtils.concat2(ongoingSigAlg, "DSA");
		}
		
		tbsCertList.setSignature(oidOfSig);
		// Without an issuer certificate, the issuer name already in tbsCertList, such as one read
		// from an existing CRL, is kept.
		if (this.issuerCert != null) {
			tbsCertList.setIssuer(new Name(issuerCert.getSubjectDN().toRDNSequence()));
		}
		
		// This check runs after the version, signature and issuer have been written into
		// tbsCertList, so a failed call leaves those values set.
		if (tbsCertList.getThisUpdate() == null ) {
			throw new UseOrderException("The ThisUpdate is not setted.");
		}
		
		// The extension list is rebuilt from the pending fields on every call, in the order
		// authority key identifier, CRL number, issuing distribution point.
		if (hasExtensions) {
			ASN1EncodableVector vec = new ASN1EncodableVector();
			if (this.authorityKeyIdentifier != null) {
				vec.add( new Extension(X509ObjectIdentifiers.id_ce_authorityKeyIdentifier, criticalFlags[authorityKeyIdIndex], this.authorityKeyIdentifier) );
			}
			if (this.crlNumber != null) {
				vec.add( new Extension(X509ObjectIdentifiers.id_ce_cRLNumber, criticalFlags[crlNumberIndex], this.crlNumber) );
			}
			if (this.issuingDistributionPoint != null) {
				vec.add( new Extension(X509ObjectIdentifiers.id_ce_issuingDistributionPoint, criticalFlags[issuingDistributionPointIndex], this.issuingDistributionPoint) );
			}
			
			// When only reason codes set hasExtensions, vec is empty and no CRL-level extensions
			// are written, yet the version stays v2.
			if (vec.size() > 0 ) this.tbsCertList.setExtensions( new Extensions(new DERSequence(vec)));
		}
		
		Signature signHandle = null;
		
		// The provider is chosen by markers that indexOfInKey finds in the key. The first two
		// markers use the default provider lookup, the third names a provider explicitly, and any
		// other key uses the provider Environment returns for the algorithm.
		if ( (com.soltato.jcaos.MiscUtils.indexOfInKey(this.signingKey, "pkcs11") != -1) ||
             (com.soltato.jcaos.MiscUtils.indexOfInKey(this.signingKey, "lunakey") != -1) ) 
		{
			signHandle = Signature.getInstance(ongoingSigAlg);
		} else if (com.soltato.jcaos.MiscUtils.indexOfInKey(this.signingKey, "magictoken") != -1) {
			signHandle = Signature.getInstance(ongoingSigAlg, "MagicToken");
		} else {
			signHandle = Signature.getInstance(ongoingSigAlg, Environment.getJCEProvider(ongoingSigAlg));
		}
		
		signHandle.initSign(signingKey);
		// The signature covers the DER encoding of tbsCertList, which must be complete at this
		// point.
		signHandle.update(tbsCertList.getDEREncoded());
		
		// The same algorithm identifier goes into both the outer CertificateList and the signed
		// TBSCertList.
		return new X509CRL( new CertificateList(this.tbsCertList, oidOfSig, new DERBitString(signHandle.sign())));
	}
}
