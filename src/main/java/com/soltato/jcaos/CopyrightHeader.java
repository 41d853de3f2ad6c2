/*
 * Supplies a fixed comment-style notice text and a one-way initialized flag. ensureInitialized
 * reads the flag without locking and enters the synchronized setter only while the flag is still
 * false. Once the flag is true, no shown code resets it.
 */
package com.soltato.jcaos;

public final class CopyrightHeader
{
  private static boolean initialized = false;

  private CopyrightHeader() {
  }

  public static final String getHeader() {
    String str = "/***************************************************************************\n* Copyright (c) 2007-2017, Acme Crypto Inc. All rights reserved.           *\n*                                                                          *\n* 본 암호 라이브러리의 일부 또는 전체를 (주)애크미크립토의 동의없이   복사, 수정, 역컴파일      *\n* 다른 언어로의 변환, 사용 및 배포하는것을  금지합니다.                               *\n/***************************************************************************\n";

    return str;
  }

  public static void ensureInitialized()
    throws SecurityException
  {
    if (!initialized)
      markInitialized();
  }

  private static synchronized void markInitialized()
    throws SecurityException
  {
    initialized = true;
  }
}
