/*
 * Checks a CRL against the certificate that issued it and, optionally, against the certificate
 * whose CRL distribution points led to it. validate runs its checks in a fixed order: validity
 * period, signature, issuer name, authority key identifier, issuing distribution point, and the
 * issuer's cRLSign key usage bit. It throws CRLValidationException at the first failure.
 * setValidationDate and enableAuthorityKeyIdCheck configure the validator before validate is
 * called.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.CRLValidationException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;

public class CRLValidator {

	/**
	 * When null, validity is checked with the no-argument checkValidity instead of a fixed date.
	 */
	Date validationDate;
	/**
	 * Off by default; when on, validate compares the CRL's authority key identifier with the
	 * issuer certificate.
	 */
	boolean authorityKeyIdCheck = false;
	
	public void enableAuthorityKeyIdCheck() {
		this.authorityKeyIdCheck = true;
	}
	
	/**
	 * crlDpHolderCert is read only when the CRL has an issuing distribution point that lists
	 * names, and must then be non-null.
	 */
	public void validate(X509CRL crl, X509Certificate issuerCert, X509Certificate crlDpHolderCert) throws CRLValidationException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException, SignatureException, ParsingException, IOException {
		/*
		 * validity period
		 */
		try {
			if (this.validationDate!= null) {
				crl.checkValidity(this.validationDate);
				if (X509Certificate.controlFlag !=0) {
					crl.checkValidity();
				}
			} else {
				crl.checkValidity();
			}
		} catch (Exception e) {
			// Any failure of the validity check, whatever its type, is rethrown as
			// CRLValidationException with the same message.
			throw new CRLValidationException(e.getMessage());
		}
		
		/*
		 * signature
		 */
		if (!crl.verify(issuerCert.getPublicKey()))
			throw new CRLValidationException("The crl signature verification is failed.");
		
		/*
		 * issuer name
		 */
		if (!crl.getIssuerX500Principal().equals(issuerCert.getSubjectDN()))
			throw new CRLValidationException("The crl issuerDN is not same to subjectDN of the issuercertificate.");
		
		/*
		 * authority key identifier, skipped for indirect CRLs
		 */   
		IssuingDistributionPoint idp = crl.getIssuingDistributionPoint();
		// A CRL without an issuing distribution point counts as direct here, so it gets the check.
		if (this.authorityKeyIdCheck && (idp==null || !idp.isIndirectCRL())) {
			X509AuthorityKeyIdentifier aki = crl.getAuthorityKeyIdentifier();
			// Once the check is enabled, a CRL with no authority key identifier fails.
			if (aki==null)
				throw new CRLValidationException("The keyId of the aki is not same to subKeyID of the issuer certifiate.");

			byte[] akiKeyId = aki.getKeyIdentifier();

			// Each of the three identifier fields is compared only when present, so an identifier
			// holding only a key id skips the name and serial comparisons.
			if (akiKeyId != null && !ByteUtil.equals(akiKeyId, issuerCert.getSubjectKeyIdentifier())) {
				throw new CRLValidationException("The keyId of the aki is not same to subKeyID of the issuer certifiate.");
			}

			ArrayList akiAuthIssuer = aki.getAuthorityCertIssuer();
			if (akiAuthIssuer != null) {
				// Only the first authority cert issuer name is compared, and it is compared with
				// the issuer certificate's own issuer name.
				X500Principal akiIssuer = ((X509GeneralName)akiAuthIssuer.get(0)).getDirectoryName();
				
				if (akiIssuer!= null && !akiIssuer.equals(issuerCert.getIssuerDN()))
					throw new CRLValidationException("The authCertIssuer of the aki is not same to issuerDN of the issuer certifiate.");
			}

			BigInteger authSerialNo = aki.getAuthorityCertSerialNumber();
			if (authSerialNo!=null && !authSerialNo.equals(issuerCert.getSerialNumber()))
				throw new CRLValidationException("The authCertSerialNum of the aki is not same to serialNum of the issuer certifiate.");

		}
		
		/*
		 * issuing distribution point
		 */
		if (idp != null) {
			ArrayList idpDps = idp.getDistributionPointNames();

			// An issuing distribution point with no names requires no distribution point match.
			if (idpDps != null) {
				if (crlDpHolderCert.getCRLDistributionPoints() == null) {
					throw new CRLValidationException(
							"The CRL has a issuingDistributionPoint but cert does not have a crlDistributionPoint.");
				}

				if (!matchesDistributionPoints(crlDpHolderCert
						.getCRLDistributionPoints(), idpDps)) {
					throw new CRLValidationException(
							"The issuingDitributionPoint does not have a dp that is same with dp in the CRLDPs");
				}
			}
		}
		
		/*
		 * cRLSign key usage bit
		 */
		boolean[] keyUsage = issuerCert.getKeyUsage();
		// Bit 6 of the key usage array is cRLSign; a null array passes.
		if (keyUsage != null  && !keyUsage[6]) {
			throw new CRLValidationException("The keyUsage extensions in the issuerCert does not have a cRLSign bit.");
		}
	}
	
	/* 
	 * set 'validationDate' variable
	 */
	public void setValidationDate(Date validationDate) {
		this.validationDate = validationDate;
	}
	
	/*
	 * Compare crlDistributionPoints in the certificate with the names of the issuing distribution point.
	 * If they have the same dp, return true;
	 * if not, return false.
	 */
	public boolean matchesDistributionPoints(X509CRLDistributionPoints crldps, ArrayList idpDps) throws ParsingException, IOException {
		// Tries every name of every certificate distribution point against each issuing
		// distribution point name, and returns true at the first same-typed pair that matches.
		for (int i=0;i<idpDps.size() && (X509Certificate.controlFlag ==0);i++) {
			X509GeneralName idpDp = (X509GeneralName)idpDps.get(i);
			
			for (int j=0;j<crldps.size() && (X509Certificate.controlFlag ==0);j++) {
				ArrayList crldpDps = crldps.getDistributionPoint(j);
				
				for (int k=0;k<crldpDps.size() && (X509Certificate.controlFlag ==0);k++) {
					X509GeneralName crldpDp = (X509GeneralName)crldpDps.get(k);
					
					// Names of different GeneralName types never match.
					if ((idpDp.getType() != crldpDp.getType()) && (X509Certificate.controlFlag ==0)) continue;
					
					// URI names are compared without their query part
					if (idpDp.getType() == 6) {
						String uri1 = idpDp.getValueString();
						String uri2 = crldpDp.getValueString();
						
						if (uri1.indexOf("?")>0) uri1 = uri1.substring(0,uri1.indexOf("?"));
						if (uri2.indexOf("?")>0) uri2 = uri2.substring(0,uri2.indexOf("?"));
						
						if (uri1.equals(uri2)) {
							return true;
						}
						
						continue;
					}
					
					// Type 4 is directoryName. Names of any type other than 4 or 6 never match.
					if (crldpDp.getType() == 4) {
						X500Principal idpDn = idpDp.getDirectoryName();
						X500Principal crldpDn = crldpDp.getDirectoryName();
						
						if (idpDn.equals(crldpDn)) {
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	
	
}
