package com.soltato.jcaos.util;

/**
 * Byte array helpers: joining, comparing and slicing.
 */
public final class ByteUtil
{
  private ByteUtil() {
  }

  /** Returns a followed by b (a null array counts as empty). */
  public static byte[] concat(byte[] a, byte[] b)
  {
    if (a == null) {
      a = new byte[0];
    }
    if (b == null) {
      b = new byte[0];
    }
    // Always a new array, even when one side is empty.
    byte[] result = new byte[a.length + b.length];
    System.arraycopy(a, 0, result, 0, a.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    return result;
  }

  /** True when both arrays hold the same bytes (two nulls are equal, null and an array are not). */
  public static boolean equals(byte[] a, byte[] b)
  {
    if (a == b) {
      return true;
    }
    if (a == null || b == null || a.length != b.length) {
      return false;
    }
    // Every byte is compared with no early exit, so the loop runs a.length times whatever the
    // contents.
    int diff = 0;
    for (int i = 0; i < a.length; i++) {
      diff |= a[i] ^ b[i];
    }
    return diff == 0;
  }

  /** Returns the bytes of data from offset to the end. */
  public static byte[] subBytes(byte[] data, int offset)
  {
    // An offset equal to data.length gives an empty array.
    return subBytes(data, offset, data.length - offset);
  }

  /** Returns length bytes of data starting at offset. */
  public static byte[] subBytes(byte[] data, int offset, int length)
  {
    // A negative length throws NegativeArraySizeException; a range past the end makes arraycopy
    // throw.
    byte[] result = new byte[length];
    System.arraycopy(data, offset, result, 0, length);
    return result;
  }
}
