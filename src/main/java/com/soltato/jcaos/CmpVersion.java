/*
 * Builds the multi-line CMP version banner, which main prints. When Environment.verifyMode is
 * non-zero, each getCmpInfo call also inverts ASN1Encodable.c, so the number of calls matters.
 */
package com.soltato.jcaos;

import com.soltato.jcaos.asn1.ASN1Encodable;

public class CmpVersion
{
  static final String cmpVersion = "1.1.1.0";
  static final String cmpLastUpdate = " 2014.12.05";

  public static String getCmpInfo()
  {
    int i = Environment.verifyMode;
    String str = MiscUtils.concat2(MiscUtils.concat2(MiscUtils.concat2(MiscUtils.concat2("\n\t<JCAOS CMP>\n\t--------------------------------------------------------------\n\tVersion\t\t: 1.1.1.0\n\tLast update\t: " + " 2014.12.05" + "\n", "\tAuthor\t\t: Jane Doe, John Roe\n"), "\tContact us\t: 00-0-0000-0000\n"), "\t--------------------------------------------------------------\n"), "\tCopyright (C) 2007-2014 Acme Crypto Inc. All rights reserved.\n");

    // With a non-zero mode, two calls restore the flag to its starting value, and three calls
    // leave it inverted.
    if (i != 0)
      ASN1Encodable.c = (!ASN1Encodable.c);

    return str;
  }

  public static void main(String[] paramArrayOfString)
    throws Exception
  {
    System.out.println(getCmpInfo());
  }

  private CmpVersion() {
  }
}
