/*
 * Wraps a SubjectNameInfoStructure that is parsed from DER bytes or given directly. It reads its
 * name fields, principal, key usage and path length. Optional fields return null for strings and
 * -1 for integers when absent. Common name, organization, organization unit and locality are read
 * without a null check, so they require the field to be present.
 */
package com.soltato.jcaos.message;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.message.SubjectNameInfoStructure;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X500Principal;

import java.io.IOException;

public class SubjectNameInfo {

	SubjectNameInfoStructure name;
	
	public SubjectNameInfo(SubjectNameInfoStructure subject) {
		name = subject;
	}
	
	/**
	 * Wraps IOException from parsing in IllegalArgumentException that carries the same message, so
	 * this overload declares no checked exception, unlike getInstance(byte[]).
	 */
	public static SubjectNameInfo getInstance(Object data){
		if(data instanceof byte[]) {
			try {
				return new SubjectNameInfo((byte[])data);
			} catch (IOException e) {
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		
		if(data instanceof SubjectNameInfo)
			return (SubjectNameInfo)data;
		
		if(data instanceof SubjectNameInfoStructure)
			return new SubjectNameInfo((SubjectNameInfoStructure)data);
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	public SubjectNameInfo(byte[] subject) throws IOException {
		this(SubjectNameInfoStructure.getInstance(new ASN1InputStream(subject).readObject()));
	}
	
	public static SubjectNameInfo getInstance(byte[] subject) throws IOException{
		return new SubjectNameInfo(subject);
	}
	
	public byte[] getEncoded(){
		return name.getDEREncoded();
	}
	
	public int getVersion(){
		return name.getVersion().getValue().intValue();
	}
	
	public byte[] getContent(){
		return name.getContent().getOctets();
	}
	
	public String getCommonName(){
		return name.getCommonName().getString();
	}
	
	/**
	 * The principal is built from the DER re-encoding of the name field, so each call parses a new
	 * X500Principal.
	 */
	public X500Principal getPrincipal() throws IOException, ParsingException{
		return new X500Principal(name.getName().getDERObject().getDEREncoded());
	}
	
	public String getOrganization(){
		return name.getOrganization().getString();
	}
	
	public String getOrganizationUnit(){
		return name.getOrganizationUnit().getString();
	}
	
	public String getLocality(){
		return name.getLocality().getString();
	}
	
	public String getStateOrProvince(){
		if(name.getStateOrProvince() == null) return null;
		
		return name.getStateOrProvince().getString();
	}
	
	/**
	 * Returning -1 keeps an absent key usage apart from a present value of 0.
	 */
	public int getKeyUsage(){
		if(name.getKeyUsage() == null) return -1;
		
		return name.getKeyUsage().getValue().intValue();
	}
	
	/**
	 * Returns -1 when the path length is absent, keeping that case apart from a real length of 0.
	 */
	public int getPathLength(){
		if(name.getPathLength() == null) return -1;
		
		return name.getPathLength().getValue().intValue();
	}
	
	public String getEmail(){
		if(name.getEmail() == null) return null;
		
		return name.getEmail().getString();
	}
}
