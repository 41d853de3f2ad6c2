package com.soltato.jcaos.crypto.util;

import org.bouncycastle.util.encoders.Hex;

/**
 * Hex helpers; an odd-length string is read as if it had a leading zero.
 */
public final class HexUtil
{
  private HexUtil() {
  }

  public static byte[] decode(String hex)
  {
    // "abc" becomes "0abc", which decodes to 0A BC. A null hex throws NullPointerException.
    if ((hex.length() & 1) != 0) {
      hex = "0" + hex;
    }
    return Hex.decode(hex);
  }

  public static String encode(byte[] data)
  {
    return new String(Hex.encode(data));
  }
}
