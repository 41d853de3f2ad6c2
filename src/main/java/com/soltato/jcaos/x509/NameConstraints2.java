/*
 * Wraps an ASN.1 name constraints structure and exposes its permitted and excluded subtree lists.
 * The structure can be given directly, taken from an existing wrapper, or parsed from DER bytes.
 * Both getters read the same stored structure, wrap each subtree in its own object and build a
 * fresh list on every call.
 */
package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.GeneralSubtrees;
import com.soltato.jcaos.asn1.x509.NameConstraints;

import java.io.IOException;
import java.util.ArrayList;

public class NameConstraints2 {
	NameConstraints asn1Structure;

	public NameConstraints2(NameConstraints asn1Structure) {
		this.asn1Structure = asn1Structure;
	}

	public static NameConstraints2 getInstance(Object o)
		throws IOException {
		// An existing wrapper is returned unchanged; any other type, null included, raises
		// IllegalArgumentException.
		if(o instanceof byte[]) return new NameConstraints2((byte[])o);
		else if(o instanceof NameConstraints2) return (NameConstraints2)o;
		else if(o instanceof NameConstraints) return new NameConstraints2((NameConstraints)o);
		else throw new IllegalArgumentException("unknown object.");
	}

	public NameConstraints2(byte[] encoded)
		throws IOException {
		this(NameConstraints.fromObject(new ASN1InputStream(encoded).readObject()));
	}

	public static NameConstraints2 getInstance(byte[] encoded)
		throws IOException {
		return new NameConstraints2(encoded);
	}

	public byte[] getEncoded() {
		return asn1Structure.getDEREncoded();
	}
	
	public ArrayList getPermittedSubtrees() {
		int i;
		
		// Null means the field is absent; an empty list comes back only when the field is present
		// but holds no subtrees.
		if(asn1Structure.getPermittedSubtrees() == null) return null;
	
		GeneralSubtrees asn1s = asn1Structure.getPermittedSubtrees();
		ArrayList subtrees = new ArrayList();
		for(i=0; i<asn1s.size(); i++)
			subtrees.add(new X509PolicyConstraints(asn1s.getSubtree(i)));
		
		return subtrees;
	}
	
	public ArrayList getExcludedSubtrees() {
		int i;
		
		// Same contract as getPermittedSubtrees: null when absent, otherwise one wrapped entry per
		// subtree in encoded order.
		if(asn1Structure.getExcludedSubtrees() == null) return null;
	
		GeneralSubtrees asn1s = asn1Structure.getExcludedSubtrees();
		ArrayList subtrees = new ArrayList();
		for(i=0; i<asn1s.size(); i++)
			subtrees.add(new X509PolicyConstraints(asn1s.getSubtree(i)));
		
		return subtrees;
	}
}
