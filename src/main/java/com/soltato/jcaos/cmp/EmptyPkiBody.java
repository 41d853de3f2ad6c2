package com.soltato.jcaos.cmp;

/**
 * 내용이 없는 <tt>PKIBody</tt>.
 * 
 */
public class EmptyPkiBody implements PKIBody {
	/**
	 * Body with no content, used where a message body carries nothing.
	 */
	public EmptyPkiBody() { }
}
