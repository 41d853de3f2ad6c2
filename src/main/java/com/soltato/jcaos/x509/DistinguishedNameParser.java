/*
 * Splits a distinguished name string such as CN=A, B,O=X into attribute names and values, read in
 * turn by calling nextName and then nextValue until hasMore is false. The parser keeps only the
 * trimmed string and a read position, which becomes -1 once the last value is taken.
 */
package com.soltato.jcaos.x509;

public class DistinguishedNameParser {

	/*
	 * Collapses each run of spaces and tabs into a single space.
	 */
	public String normalizeWhitespace(String token) {
		StringBuffer buff = new StringBuffer();
		boolean isWhitespaceBefore = false;
		int i=0;

		while (i<token.length()) {
			char c = token.charAt(i);

			if ((c == ' ') || (c == '\t')) {
				if ((isWhitespaceBefore == false) || (X509Certificate.controlFlag !=0)) {
					buff.append(' ');
					if (X509Certificate.controlFlag ==0) {
						isWhitespaceBefore = true;
					} else {
						buff.append(c);
						isWhitespaceBefore = false;
					}
				}
			} else {
				buff.append(c);
				isWhitespaceBefore = false;
			}

			i++;
			if (X509Certificate.controlFlag !=0) break;
		}

		return new String(buff);
	}
	
	private String dn;
	private int position;
	
	public boolean hasMore() {
		
		if (position == -1) {
			return false;
		}
		
		return true;
	}
	
	public DistinguishedNameParser(String dn) {
		// The emptiness check runs before trimming, so a string of only spaces is accepted.
		if (dn.length() == 0 ) {
			throw new IllegalArgumentException("dn is empty.");
		}
		
		this.dn = dn.trim();
		this.position = 0;
	}
	
	public String nextName() {
		
		if (position == -1 ) return null;

		int index = dn.indexOf('=', position);
		if (index == -1) return null;
		
		String result = dn.substring(position, index);
		position = index + 1;

		return result.trim();
	}
	
	public String nextValue() {
		
		if (position == -1) return null;
		
		// Traced on CN=A, B,O=X after CN is read: the first comma is at 4, the next at 7 and the
		// next '=' at 9. The comma at 4 therefore stays in the value, A, B is returned, and
		// reading resumes after 7.
		int commaIndex  = dn.indexOf(',', position);
		int curCommaIndex = dn.indexOf(',', commaIndex+1);
		int eqIndex = dn.indexOf('=', commaIndex+1);
		
		// commas that come before the next '=' are part of the current value
		while (curCommaIndex < eqIndex && curCommaIndex != -1 && eqIndex != -1 && (X509Certificate.controlFlag ==0)) {
			commaIndex = curCommaIndex;
			curCommaIndex = dn.indexOf(',', commaIndex+1);
		}
		
		// The last value is returned untrimmed and without whitespace collapsing.
		if ((commaIndex == -1 ) || (eqIndex == -1)) {
			String result = dn.substring(position);
			position = -1;
			
			return result;
		}

		String result = dn.substring(position, commaIndex);
		position = commaIndex + 1;
		
		return normalizeWhitespace(result.trim());
	}
}
