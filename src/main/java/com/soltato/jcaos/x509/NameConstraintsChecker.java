/*
 * Gathers name constraints for each name type and then tests candidate names against them, so all
 * narrowing must happen before the checks. Each narrow method merges the stored pattern for its
 * type with a new one by substring containment; null means unconstrained and an empty string means
 * no name can match. Directory names are narrowed by subtree containment and use a separate
 * conflict flag. The check methods throw NameConstraintException for a name outside the gathered
 * constraint, and DNS and mail names must also end at a label or '@' boundary.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.NameConstraintException;
import com.soltato.jcaos.exception.ParsingException;

import java.io.IOException;

public class NameConstraintsChecker {

	String rfc822Name;             
	String dnsName;                
	X500Principal directoryName;
	boolean directoryNameConflict = false;                     
	String uriName;                
	String ipAddress;                  
	
	/**
	 * A null old value means no constraint yet, so the new name is taken; an empty old value stays
	 * empty. When one string contains the other the longer one wins, e.g. old "example.com" and
	 * new "a.example.com" give "a.example.com"; otherwise "" marks the set as empty.
	 */
	public String narrowName(String old, String newName) {
		if(old == null) return newName;

		if(old.length() == 0) return old;
		
		if( old.indexOf(newName) != -1 ) 
			return old;
		else if( newName.indexOf(old) != -1 )
			return newName;

		return "";
	}
	
	public void checkDirectoryName (X500Principal dirName)
		throws IOException, ParsingException, NameConstraintException {
		
		// With no directory constraint recorded, every name passes.
		if(directoryName == null) return;
		
		if(directoryNameConflict)
			throw new NameConstraintException("The name set is empty.");
		
		if(!dirName.isWithin(directoryName))
			throw new NameConstraintException("No name format required by the issuer.");
	}
	
	public void addDirectoryName(X500Principal name)
		throws IOException, ParsingException {
		
		if(directoryName == null) {
			directoryName = name;
			return;
		}

		// Once conflicted the set stays empty, and later names cannot restore it.
		if(directoryNameConflict) return;
		
		// 원래 것과 새로 들어오는 것이 같으면 변화가 없다.
		if(directoryName.isWithin(name)) return;
		
		// 새로 들어온 것이 하위 집합인 경우에는 새로 들어온 것으로
		// 대체... 아닌 경우에는 둘중 어디에도 속하지 않으므로
		// 이름 집합이 빈 것으로 표시
		if(name.isWithin(directoryName)) {
			directoryName = name;
			return;
		}
		
		// Neither name lies within the other, so the merged set is empty and checkDirectoryName
		// will reject every name.
		directoryNameConflict = true;
	}
	
	public void narrowDnsName(String name) {
		dnsName = narrowName(dnsName, name);	
	}
	
	public void narrowRfc822Name(String name) {
		rfc822Name = narrowName(rfc822Name, name);	
	}
	
	/**
	 * Null accepted means unconstrained; empty means an earlier narrowing found no overlap, so
	 * every name fails. Otherwise comp must contain accepted anywhere, e.g. accepted "example.com"
	 * lets "mail.example.com" through.
	 */
	public void checkNameConstraint(String accepted, String comp)
		throws NameConstraintException {
		if(accepted == null) return;
		
		if(accepted.length() == 0)
			throw new NameConstraintException("The name set is empty.");
		
		if(comp.indexOf(accepted) == -1)
			throw new NameConstraintException("No name format required by the issuer.");
	}
	
	private void checkDomainName(String accepted, String comp)
		throws NameConstraintException {
		// The substring test runs first, so null and empty accepted values are settled there.
		// After it, with accepted "example.com", "a.example.com" passes but "badexample.com"
		// fails, because the character before the match is 'd'.
		checkNameConstraint(accepted, comp);
		// A host or mail address lies in the subtree only where the accepted name ends it at a
		// label or '@' boundary.
		if(accepted != null && !comp.equals(accepted) && !(comp.endsWith(accepted) && (accepted.startsWith(".")
				|| "@.".indexOf(comp.charAt(comp.length() - accepted.length() - 1)) != -1)))
			throw new NameConstraintException("No name format required by the issuer.");
	}
	
	public void narrowUriName(String name) {
		uriName = narrowName(uriName, name);	
	}
	
	public void narrowIpAddress(String name) {
		ipAddress = narrowName(ipAddress, name);	
	}
	
	public void checkRfc822Name(String name)
		throws NameConstraintException {
		checkDomainName(rfc822Name, name);
	}
	
	public void checkDnsName(String name)
		throws NameConstraintException {
		checkDomainName(dnsName, name);
	}
	
	/**
	 * URI and IP constraints use only the plain substring test, with no boundary rule.
	 */
	public void checkUriName(String name)
		throws NameConstraintException {
		checkNameConstraint(uriName, name);
	}
	
	public void checkIpAddress(String name)
		throws NameConstraintException {
		checkNameConstraint(ipAddress, name);
	}
	
}
