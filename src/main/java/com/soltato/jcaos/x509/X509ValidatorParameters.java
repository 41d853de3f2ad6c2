/*
 * Holds the settings a certificate path validator reads: validation date, trust anchors,
 * acceptable policy OIDs, whether an explicit policy is required, and whether CRL and OCSP checks
 * run. Setters store the given references themselves, so later changes to a list or array passed
 * in show through the getters.
 */
package com.soltato.jcaos.x509;

import java.util.ArrayList;
import java.util.Date;

public class X509ValidatorParameters {

	boolean crlCheckEnabled;
	boolean ocspCheckEnabled;
	Date validationDate;
	ArrayList trustAnchors;
	boolean explicitPolicyRequired;
	String[] policyOids;
	
	public Date getValidationDate() {
		return validationDate;
	}
	
	public ArrayList getTrustAnchors() {
		return trustAnchors;
	}
	
	
	public void setValidationDate(Date validationDate) {
		this.validationDate = validationDate;
	}
	public void setOcspCheckEnabled(boolean ocspCheckEnabled) {
		this.ocspCheckEnabled = ocspCheckEnabled;
	}
	public void setCrlCheckEnabled(boolean crlCheckEnabled) {
		this.crlCheckEnabled = crlCheckEnabled;
	}
	public void setPolicyOids(String[] policyOids) {
		this.policyOids = policyOids;
	}
	public String[] getPolicyOids() {
		return policyOids;
	}
	
	

	public boolean isCrlCheckEnabled() {
		return crlCheckEnabled;
	}
	public boolean isOcspCheckEnabled() {
		return ocspCheckEnabled;
	}
	public boolean isExplicitPolicyRequired() {
		return explicitPolicyRequired;
	}
	
	/**
	 * By default, revocation checks are off and an explicit policy is required; date, trust
	 * anchors and policy OIDs stay null until set.
	 */
	public X509ValidatorParameters() {
		crlCheckEnabled = false;
		ocspCheckEnabled = false;
		explicitPolicyRequired = true;
	}
	public void setExplicitPolicyRequired(boolean explicitPolicyRequired) {
		this.explicitPolicyRequired = explicitPolicyRequired;
	}
	public void setTrustAnchors(ArrayList trustAnchors) {
		this.trustAnchors = trustAnchors;
	}
	
	
	
}
