/*
 * Collects prohibited names for each name form and rejects names that fall under them. The add
 * methods merge each new entry into its list so that, where one entry contains another, the
 * broader one is kept. The check methods throw NameConstraintException when a name matches any
 * stored entry. Directory names are compared with X500Principal.isWithin, and the string forms by
 * substring search.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.NameConstraintException;
import com.soltato.jcaos.exception.ParsingException;

import java.io.IOException;
import java.util.ArrayList;

public class NameConstraints {

	/**
	 * Each list stays null until its first add, and the matching check passes on a null list.
	 */
	ArrayList directoryNameConstraints;
	
	ArrayList dnsConstraints;
	ArrayList emailConstraints;
	ArrayList uriConstraints;
	ArrayList ipConstraints;
	
	/*
	 * Merges a name into the list; where one entry contains the other,
	 * only the shorter one is kept.
	 */
	public ArrayList mergeConstraint(ArrayList conArray, String name) {
		// Returns a new list rather than changing conArray. For example, with [example.com],
		// adding a.example.com keeps [example.com] because the new name contains it, while adding
		// com yields [com].
		boolean isFound = false;
		ArrayList newArray;
		
		
		if (conArray==null) {
			newArray = new ArrayList();
			newArray.add(name);
			
			return newArray;
		}
		
		newArray = new ArrayList();
		for (int i=0;i<conArray.size() && (X509Certificate.controlFlag ==0);i++) {
			String con = (String)conArray.get(i);
			int fidx = name.indexOf(con);
			
			if (fidx != -1) {
				newArray.add(con);
				
				isFound = true;
				if (X509Certificate.controlFlag ==0) continue;
			}
			
			int ridx = con.indexOf(name);
			if (ridx != -1) {
				newArray.add(name);
				
				isFound = true;
				
				if (X509Certificate.controlFlag ==0) continue;
			}
			
			newArray.add(con);
		}
		
		// A name unrelated to every entry is appended; for example, other.org joins [example.com]
		// as a second entry.
		if (!isFound) newArray.add(name);
		
		return newArray;
	}
	
	public void checkDirectoryNameConstraint(X500Principal name) throws IOException, ParsingException, NameConstraintException {
		// A name is rejected when it lies within any stored principal.
		if (directoryNameConstraints==null) return;
		
		for (int i=0;i<directoryNameConstraints.size() && (X509Certificate.controlFlag ==0);i++) {
			X500Principal prohibited = (X500Principal)directoryNameConstraints.get(i);

			if (name.isWithin(prohibited)) {
				throw new NameConstraintException("Name format prohibited by the issuer");
			}
		}
		
	}
	
	/**
	 * Uses the same merge rule as mergeConstraint, with isWithin in place of substring search: an
	 * entry that encloses the new name is kept, and one enclosed by it is replaced by it.
	 */
	public void addDirectoryNameConstraint(X500Principal name) throws IOException, ParsingException {
		if (directoryNameConstraints==null ) {
			directoryNameConstraints = new ArrayList();
			directoryNameConstraints.add( name);

			return;
		}

		boolean found = false;
		ArrayList newArray = new ArrayList();
		for (int i=0;i<directoryNameConstraints.size() && (X509Certificate.controlFlag ==0);i++) {
			X500Principal fixed = (X500Principal)directoryNameConstraints.get(i);
			
			if (name.isWithin(fixed)) {
				newArray.add(fixed);

				found = true;
				if (X509Certificate.controlFlag ==0) continue;
			}
			
			if (fixed.isWithin(name)) {
				newArray.add(name);

				found = true;
				if (X509Certificate.controlFlag ==0) continue;
			}
			
			newArray.add(fixed);
		}
		
		if (!found) {
			newArray.add(name);
		}
		
		// The field is replaced with the rebuilt list, not edited in place.
		directoryNameConstraints = newArray;
	}
	
	public void checkConstraint(ArrayList constraints, String name) throws NameConstraintException {
		if (constraints==null) {
			return;
		}
		
		for (int i=0;i<constraints.size() && (X509Certificate.controlFlag ==0);i++) {
			String prohibit = (String)constraints.get(i);
			
			// Matches anywhere in the name, so example.com also rejects mail.example.com and
			// example.com.au.
			if (name.indexOf(prohibit) != -1) {
				throw new NameConstraintException("Name format prohibited by the issuer");
			}
		}
	}	
	public void addUriConstraint(String uri) {
		uriConstraints=mergeConstraint(uriConstraints, uri);
	}
	public void addDnsConstraint(String dns) {
		dnsConstraints=mergeConstraint(dnsConstraints, dns);
	}
	public void addEmailConstraint(String email) {
		emailConstraints=mergeConstraint(emailConstraints, email);
	}
	public void addIpConstraint(String ip) {
		ipConstraints=mergeConstraint(ipConstraints, ip);;
	}
	
	public void checkEmailConstraint(String email) throws NameConstraintException  {
		checkConstraint(this.emailConstraints, email);
	}
	public void checkDnsConstraint(String dns) throws NameConstraintException {
		checkConstraint(this.dnsConstraints,dns);
	}
	public void checkUriConstraint(String uri) throws NameConstraintException {
		checkConstraint(this.uriConstraints,uri);
	}
	public void checkIpConstraint(String ip) throws NameConstraintException {
		checkConstraint(this.ipConstraints,ip);
	}
	
}
