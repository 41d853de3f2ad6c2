package com.soltato.jcaos;

/**
 * String helpers of the library.
 */
public final class StringHelper
{
  private StringHelper() {
  }

  /** Joins the given strings in order (a null part is written as "null"). */
  public static String concat(String... parts)
  {
    // A null array throws NullPointerException. No parts gives "".
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < parts.length; i++) {
      buf.append(parts[i]);
    }
    return buf.toString();
  }
}
