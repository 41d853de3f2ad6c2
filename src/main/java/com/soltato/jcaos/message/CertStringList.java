/*
 * Wraps a parsed CertStringListStructure, built from an existing wrapper, a structure or DER
 * bytes. It exposes the re-encoding, the embedded RecipientData and its string sequence as Java
 * strings.
 */
package com.soltato.jcaos.message;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.common.StringSequence;
import com.soltato.jcaos.asn1.message.CertStringListStructure;

import java.io.IOException;

public class CertStringList {

	CertStringListStructure data;
	
	/**
	 * Byte arrays are parsed by reading a single ASN.1 object, so any trailing bytes are ignored;
	 * any other argument type throws IllegalArgumentException.
	 */
	public static CertStringList getInstance(Object recipientData) throws IOException{
		if(recipientData instanceof CertStringList)
			return (CertStringList)recipientData;
		
		if(recipientData instanceof CertStringListStructure)
			return new CertStringList((CertStringListStructure)recipientData);
		
		if(recipientData instanceof byte[])
			return new CertStringList(CertStringListStructure.getInstance(new ASN1InputStream((byte[])recipientData).readObject()));
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	public static CertStringList getInstance(byte[] recipientData) throws IOException{
		return new CertStringList(CertStringListStructure.getInstance(new ASN1InputStream(recipientData).readObject()));
	}
	
	public byte[] getEncoded() throws IOException{
		return data.getDEREncoded();
	}

	public CertStringList(CertStringListStructure data){
		this.data = data;
	}

	public RecipientData getRecipientData(){
		// The recipient data bytes are parsed again into a new RecipientData on every call.
		return RecipientData.getInstance(data.getRecipientData().getBytes());
	}

	/**
	 * Returns null when the structure carries no string sequence, and an empty array when the
	 * sequence is empty.
	 */
	public String[] getStrings(){
		int proc = RecipientData.opaqueFlag;

		StringSequence dataList = data.getStrings();
		String[] resultList = null;
		
		if(dataList == null) return null;
		
		resultList = new String[dataList.size()];
		for(int i=0; i< dataList.size(); i++){
			resultList[i] = dataList.getObjectAt(i).getString();

			if (proc != 0) {
				break;
			}
		}
		
		return resultList;
	}
}
