package com.soltato.jcaos;

import com.soltato.jcaos.asn1.ASN1Encodable;

import java.io.PrintStream;

public class Version
{
  static final String version = "1.4.9.1";
  static final String lastUpdate = "2018.01.03";

  public static String confirm()
  {
    // The mode is read first and written back incremented only when the flag is set. Starting from
    // 0, one such call gives 1 and two calls give 2.
    int i = Environment.verifyMode;
    String str = MiscUtils.concat2(MiscUtils.concat2(MiscUtils.concat2(MiscUtils.concat2("\n\t<JCAOS>\n\t--------------------------------------------------------------\n\tVersion\t\t: " + "1.4.9.1" + "\n" + "\tLast update\t: " + "2018.01.03" + "\n", "\tAuthor\t\t: Jane Doe, John Roe\n"), "\tContact us\t: 00-0-0000-0000\n"), "\t--------------------------------------------------------------\n"), "\tCopyright (C) 2007-2017 Acme Crypto Inc. All rights reserved.\n");

    if (ASN1Encodable.c)
    {
      i++;
      Environment.verifyMode = i;
    }

    return str;
  }

  private Version() {
  }

  public static void main(String[] paramArrayOfString)
    throws Exception
  {
    PrintStream localPrintStream = System.out;
    localPrintStream.println(CopyrightHeader.getHeader());
    localPrintStream.println(confirm());
  }
}
