/*
 * Wraps the ASN.1 issuing distribution point structure of a CRL and reads its fields as plain Java
 * values. An instance is built from the structure, from an existing wrapper, or from DER bytes
 * parsed with ASN1InputStream, and every getter then reads the one stored asn1Structure.
 * getDistributionPointNames re-encodes the distribution point name and parses it into
 * X509GeneralName objects. getOnlySomeReasons unpacks the reason bit string into a boolean array.
 */
package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.exception.ParsingException;

import java.io.IOException;
import java.util.ArrayList;

public class IssuingDistributionPoint {
	com.soltato.jcaos.asn1.x509.IssuingDistributionPoint asn1Structure;
	byte[] encoded;
	
	public IssuingDistributionPoint(com.soltato.jcaos.asn1.x509.IssuingDistributionPoint idp) {
		asn1Structure = idp;
	}
	
	/**
	 * Accepts byte[], an existing wrapper (returned as is, not copied) or the ASN.1 structure; any
	 * other type, null included, throws IllegalArgumentException.
	 */
	public static IssuingDistributionPoint getInstance(Object o)
		throws IOException {
		if(o instanceof byte[])
			return new IssuingDistributionPoint((byte[])o);
		else if(o instanceof IssuingDistributionPoint)
			return (IssuingDistributionPoint)o;
		else if(o instanceof com.soltato.jcaos.asn1.x509.IssuingDistributionPoint)
			return new IssuingDistributionPoint((com.soltato.jcaos.asn1.x509.IssuingDistributionPoint)o);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public IssuingDistributionPoint(byte[] encoded)
		throws IOException {
		// Only the first ASN.1 object in the bytes is read, and an IOException from malformed
		// input propagates to the caller.
		this(com.soltato.jcaos.asn1.x509.IssuingDistributionPoint.fromObject(
			new ASN1InputStream(encoded).readObject()));
	}
	
	public static IssuingDistributionPoint getInstance(byte[] encoded)
		throws IOException {
		return new IssuingDistributionPoint(encoded);
	}
	
	public byte[] getEncoded() {
		return asn1Structure.getDEREncoded();
	}
	
	public ArrayList getDistributionPointNames()
		throws IOException, ParsingException {
		int i;
		
		// Null means the structure has no distribution point, which callers must tell apart from
		// an empty list.
		if(asn1Structure.getDistributionPoint() == null)
			return null;
		
		// Only the full-name GeneralNames choice is handled; any other name form is refused with
		// ParsingException.
		if(!(asn1Structure.getDistributionPoint().getName() instanceof
			com.soltato.jcaos.asn1.x509.GeneralNames))
			throw new ParsingException("The nameRelativeToCRLIssuer is not works.");
		
		ArrayList names = new ArrayList();
		// The generic name object is encoded to DER and read back so that GeneralNames.getInstance
		// receives a parsed ASN.1 object.
		com.soltato.jcaos.asn1.x509.GeneralNames asn1GeneralNames =
			com.soltato.jcaos.asn1.x509.GeneralNames.getInstance(
				new ASN1InputStream(asn1Structure.getDistributionPoint().getName().getDERObject().getDEREncoded()).readObject());
		
		for(i=0; i<asn1GeneralNames.size(); i++)
			names.add(new X509GeneralName(asn1GeneralNames.getGeneralName(i)));
		
		return names;
	}
	
	public boolean isOnlyContainsUserCerts() {
		return asn1Structure.getOnlyContainsUserCerts().isTrue();
	}

	public boolean isOnlyContainsCACerts() {
		return asn1Structure.getOnlyContainsCACerts().isTrue();
	}
	
	/**
	 * Returns null when the field is absent; otherwise index i of the 9-element array is bit i of
	 * the bit string, counted from the top bit of the first byte, so a first byte of 0x60 sets
	 * indexes 1 and 2.
	 */
	public boolean[] getOnlySomeReasons() {
		if(asn1Structure.getOnlySomeReasons() == null)
			return null;
		
		boolean[] some= new boolean[9];
		
		byte[] asn1Flags = asn1Structure.getOnlySomeReasons().getBytes();
		
		if((asn1Flags[0] & 0x80) == 0x80) some[0] = true;
		else some[0] = false;
		
		if((asn1Flags[0] & 0x40) == 0x40) some[1] = true;
		else some[1] = false;
		
		if((asn1Flags[0] & 0x20) == 0x20) some[2] = true;
		else some[2] = false;
		
		if((asn1Flags[0] & 0x10) == 0x10) some[3] = true;
		else some[3] = false;
		
		if((asn1Flags[0] & 0x08) == 0x08) some[4] = true;
		else some[4] = false;
		
		if((asn1Flags[0] & 0x04) == 0x04) some[5] = true;
		else some[5] = false;
		
		if((asn1Flags[0] & 0x02) == 0x02) some[6] = true;
		else some[6] = false;
		
		if((asn1Flags[0] & 0x01) == 0x01) some[7] = true;
		else some[7] = false;
		
		// A one-byte bit string has no ninth bit, so index 8 stays false and the second byte is
		// never read.
		if(asn1Flags.length == 1) {
			some[8] = false;
			return some;
		}
		
		// Index 8 comes from the top bit of the second byte; all later bits and bytes are ignored.
		if((asn1Flags[1] & 0x80) == 0x80) some[8] = true;
		else some[8] = false;
				
		return some;
	}
	
	public boolean isIndirectCRL() {
		return asn1Structure.getIndirectCRL().isTrue();
	}
	
	public boolean isOnlyContainsAttributeCerts() {
		return asn1Structure.getOnlyContainsAttributeCerts().isTrue();
	}
}
