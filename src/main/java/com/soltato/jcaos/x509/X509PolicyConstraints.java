/*
 * Reads policy constraint values from a GeneralSubtree: its base as an issuer name, its minimum as
 * requireExplicitPolicy and its maximum as inhibitPolicyMapping. Instances come from a
 * GeneralSubtree or its DER bytes, either directly or through getInstance.
 */
package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.GeneralSubtree;

import java.io.IOException;

public class X509PolicyConstraints {

	GeneralSubtree constraints;
	
	public X509PolicyConstraints(GeneralSubtree constraints) {
		this.constraints = constraints;
	}

	/**
	 * Dispatches on runtime type. An existing instance is returned as is, and null or any other
	 * type throws IllegalArgumentException.
	 */
	public static X509PolicyConstraints getInstance(Object obj) throws IOException {
		if (obj instanceof byte[]) {
			return new X509PolicyConstraints((byte[])obj);
		} else if (obj instanceof X509PolicyConstraints) {
			return (X509PolicyConstraints)obj;
		} 
		
		if (obj instanceof GeneralSubtree) {
			return new X509PolicyConstraints((GeneralSubtree)obj);
		}
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	public X509PolicyConstraints(byte[] encoded) throws IOException {
		this( GeneralSubtree.getInstance(new ASN1InputStream(encoded).readObject()) );
	}
	
	public static X509PolicyConstraints getInstance(byte[] encoded) throws IOException {
		return new X509PolicyConstraints(encoded);
	}
	
	public byte[] getEncoded() {
		return this.constraints.getDEREncoded();
	}
	
	public X509GeneralName getIssuer() {
		return new X509GeneralName(this.constraints.getBase());
	}
	
	public int getRequireExplicitPolicy() {
		return this.constraints.getMinimum().getValue().intValue();
	}
	
	public int getInhibitPolicyMapping() {
		// An absent maximum is reported as Integer.MAX_VALUE.
		if (this.constraints.getMaximum()==null) return Integer.MAX_VALUE;

		return this.constraints.getMaximum().getValue().intValue();
	}
}
