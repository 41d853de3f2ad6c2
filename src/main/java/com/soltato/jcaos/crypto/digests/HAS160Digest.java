package com.soltato.jcaos.crypto.digests;

import org.bouncycastle.crypto.digests.GeneralDigest;

/**
 * HAS-160, the Korean hash standard TTAS.KO-12.0011: 512-bit blocks of sixteen little-endian words, four
 * rounds of twenty steps over five 32-bit words, a 160-bit result. Each round adds four words made from
 * the block (X16..X19) and takes the words in its own order. Built on BouncyCastle's GeneralDigest, like
 * its MD5Digest and SHA1Digest.
 */
public class HAS160Digest extends GeneralDigest
{
  private static final int DIGEST_LENGTH = 20;

  /** the word each step takes, per round */
  private static final int[][] ORDER = {
    { 18, 0, 1, 2, 3, 19, 4, 5, 6, 7, 16, 8, 9, 10, 11, 17, 12, 13, 14, 15 },
    { 18, 3, 6, 9, 12, 19, 15, 2, 5, 8, 16, 11, 14, 1, 4, 17, 7, 10, 13, 0 },
    { 18, 12, 5, 14, 7, 19, 0, 9, 2, 11, 16, 4, 13, 6, 15, 17, 8, 1, 10, 3 },
    { 18, 7, 2, 13, 8, 19, 3, 14, 9, 4, 16, 15, 10, 5, 0, 17, 11, 6, 1, 12 } };

  /** X16..X19 of each round: the XOR of these four block words each */
  private static final int[][][] EXTRA = {
    { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 8, 9, 10, 11 }, { 12, 13, 14, 15 } },
    { { 3, 6, 9, 12 }, { 15, 2, 5, 8 }, { 11, 14, 1, 4 }, { 7, 10, 13, 0 } },
    { { 12, 5, 14, 7 }, { 0, 9, 2, 11 }, { 4, 13, 6, 15 }, { 8, 1, 10, 3 } },
    { { 7, 2, 13, 8 }, { 3, 14, 9, 4 }, { 15, 10, 5, 0 }, { 11, 6, 1, 12 } } };

  /** the left rotation of A in step j of every round */
  private static final int[] ROT_A = { 5, 11, 7, 15, 6, 13, 8, 14, 7, 12, 9, 11, 8, 15, 6, 12, 9, 14, 5, 13 };

  /** the left rotation of B in each round */
  private static final int[] ROT_B = { 10, 17, 25, 30 };

  /**
   * K[round] is added in every step of that round; round 0 adds zero.
   */
  private static final int[] K = { 0x00000000, 0x5a827999, 0x6ed9eba1, 0x8f1bbcdc };

  private int H1, H2, H3, H4, H5;

  /**
   * Sixteen block words, then X16..X19, rebuilt for each round in processBlock.
   */
  private int[] X = new int[20];
  private int xOff;

  public HAS160Digest()
  {
    reset();
  }

  public String getAlgorithmName()
  {
    return "HAS160";
  }

  public int getDigestSize()
  {
    return DIGEST_LENGTH;
  }

  protected void processWord(byte[] in, int inOff)
  {
    // Little-endian: bytes 01 02 03 04 make 0x04030201.
    X[xOff++] = (in[inOff] & 0xff) | ((in[inOff + 1] & 0xff) << 8)
      | ((in[inOff + 2] & 0xff) << 16) | ((in[inOff + 3] & 0xff) << 24);

    if (xOff == 16)
    {
      processBlock();
    }
  }

  protected void processLength(long bitLength)
  {
    // The bit length needs words 14 and 15. If padding has gone past word 14, this block is
    // processed first and the length goes into the zeroed next block.
    if (xOff > 14)
    {
      processBlock();
    }

    // The 64-bit bit length, low word first.
    X[14] = (int)bitLength;
    X[15] = (int)(bitLength >>> 32);
  }

  private void unpackWord(int word, byte[] out, int outOff)
  {
    // Output is little-endian too, H1 first; out needs 20 bytes from outOff.
    out[outOff] = (byte)word;
    out[outOff + 1] = (byte)(word >>> 8);
    out[outOff + 2] = (byte)(word >>> 16);
    out[outOff + 3] = (byte)(word >>> 24);
  }

  public int doFinal(byte[] out, int outOff)
  {
    finish();

    unpackWord(H1, out, outOff);
    unpackWord(H2, out, outOff + 4);
    unpackWord(H3, out, outOff + 8);
    unpackWord(H4, out, outOff + 12);
    unpackWord(H5, out, outOff + 16);

    // Reset after the result so the object can take a new message.
    reset();

    return DIGEST_LENGTH;
  }

  public void reset()
  {
    super.reset();

    H1 = 0x67452301;
    H2 = 0xefcdab89;
    H3 = 0x98badcfe;
    H4 = 0x10325476;
    H5 = 0xc3d2e1f0;

    xOff = 0;
    // All twenty words are cleared, including X16..X19.
    for (int i = 0; i != X.length; i++)
    {
      X[i] = 0;
    }
  }

  private static int f(int round, int x, int y, int z)
  {
    switch (round)
    {
      // Round 0 selects y or z by x, round 2 takes y ^ (x | ~z), and rounds 1 and 3 take the XOR.
      case 0: return (x & y) | (~x & z);
      case 2: return y ^ (x | ~z);
      default: return x ^ y ^ z;
    }
  }

  protected void processBlock()
  {
    int a = H1, b = H2, c = H3, d = H4, e = H5;

    for (int round = 0; round < 4; round++)
    {
      for (int i = 0; i < 4; i++)
      {
        int[] w = EXTRA[round][i];
        // Each round combines different block words, so the extra words are rebuilt before its
        // twenty steps.
        X[16 + i] = X[w[0]] ^ X[w[1]] ^ X[w[2]] ^ X[w[3]];
      }
      for (int j = 0; j < 20; j++)
      {
        int t = Integer.rotateLeft(a, ROT_A[j]) + f(round, b, c, d) + e + X[ORDER[round][j]] + K[round];
        e = d;
        d = c;
        // c must take the rotation of b before b is overwritten.
        c = Integer.rotateLeft(b, ROT_B[round]);
        b = a;
        a = t;
      }
    }

    // The block's result is added to the chaining value, not put in its place.
    H1 += a;
    H2 += b;
    H3 += c;
    H4 += d;
    H5 += e;

    xOff = 0;
    // Only the block words are cleared; X16..X19 are rebuilt in every round anyway.
    for (int i = 0; i != 16; i++)
    {
      X[i] = 0;
    }
  }
}
