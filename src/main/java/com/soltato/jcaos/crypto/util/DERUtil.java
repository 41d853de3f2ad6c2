/*
 * Encodes and decodes single DER values as whole TLV byte arrays, mostly through BouncyCastle
 * ASN.1 objects; only SEQUENCE is built by hand, as tag 0x30, a DER length from writeLength and
 * the caller's already encoded contents. Each decode method goes through parse, checks the parsed
 * object's class and throws an IOException naming the expected type when it differs.
 * encodeAlgorithmIdentifier joins the OID encoding and the optional parameter encoding and wraps
 * the result with encodeSequence.
 */
package com.soltato.jcaos.crypto.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * DER helpers on encoded bytes: each encode method returns a whole TLV (tag, length, contents); each decode
 * method takes a whole TLV. encodeSequence wraps already encoded elements in a SEQUENCE; decodeSequence
 * returns the encodings of a SEQUENCE's elements.
 */
public final class DERUtil
{
  private DERUtil() {
  }

  private static DERObject parse(byte[] encoded)
    throws IOException
  {
    // A null input becomes an IOException here, so every decode method reports null the same way
    // as a wrong type.
    if (encoded == null) {
      throw new IOException("no DER data");
    }
    return ASN1Object.fromByteArray(encoded);
  }

  /** SEQUENCE whose contents are the given (already encoded) elements. */
  public static byte[] encodeSequence(byte[] contents)
  {
    // A null contents gives an empty SEQUENCE, the two bytes 0x30 0x00.
    if (contents == null) {
      contents = new byte[0];
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(0x30);
    writeLength(out, contents.length);
    out.write(contents, 0, contents.length);
    return out.toByteArray();
  }

  /**
   * Writes the DER length: the short form, one byte, below 0x80, otherwise 0x80 ORed with the
   * count of length bytes, then those bytes big-endian.
   */
  private static void writeLength(ByteArrayOutputStream out, int length)
  {
    if (length < 0x80) {
      out.write(length);
      return;
    }
    int size = 0;
    // Counts the significant bytes; for 300 (0x012C) the loop runs twice, so size is 2.
    for (int v = length; v != 0; v >>>= 8) {
      size++;
    }
    out.write(0x80 | size);
    // Writes from the highest byte down; ByteArrayOutputStream keeps only the low 8 bits of each
    // int, so 300 ends as 0x82 0x01 0x2C.
    for (int i = (size - 1) * 8; i >= 0; i -= 8) {
      out.write(length >>> i);
    }
  }

  /** The encodings of the elements of a SEQUENCE. */
  public static byte[][] decodeSequence(byte[] encoded)
    throws IOException
  {
    DERObject obj = parse(encoded);
    if (!(obj instanceof ASN1Sequence)) {
      throw new IOException("not a SEQUENCE");
    }
    ASN1Sequence seq = (ASN1Sequence)obj;
    byte[][] result = new byte[seq.size()][];
    int i = 0;
    for (Enumeration e = seq.getObjects(); e.hasMoreElements(); i++) {
      // Each element is re-encoded in DER from its parsed object, not sliced out of the input
      // bytes.
      result[i] = ((DEREncodable)e.nextElement()).getDERObject().getDEREncoded();
    }
    return result;
  }

  public static byte[] encodeObjectIdentifier(String oid)
  {
    return new DERObjectIdentifier(oid).getDEREncoded();
  }

  public static String decodeObjectIdentifier(byte[] encoded)
    throws IOException
  {
    DERObject obj = parse(encoded);
    if (!(obj instanceof DERObjectIdentifier)) {
      throw new IOException("not an OBJECT IDENTIFIER");
    }
    return ((DERObjectIdentifier)obj).getId();
  }

  /**
   * Same DER INTEGER as encodeInteger, taking an int instead.
   */
  public static byte[] encodeInt(int value)
  {
    return new DERInteger(value).getDEREncoded();
  }

  public static byte[] encodeInteger(BigInteger value)
  {
    return new DERInteger(value).getDEREncoded();
  }

  public static BigInteger decodeInteger(byte[] encoded)
    throws IOException
  {
    DERObject obj = parse(encoded);
    if (!(obj instanceof DERInteger)) {
      throw new IOException("not an INTEGER");
    }
    return ((DERInteger)obj).getValue();
  }

  public static byte[] encodeOctetString(byte[] value)
  {
    return new DEROctetString(value).getDEREncoded();
  }

  public static byte[] decodeOctetString(byte[] encoded)
    throws IOException
  {
    DERObject obj = parse(encoded);
    // ASN1OctetString is checked rather than the DER class, so any octet string form BouncyCastle
    // parses is accepted.
    if (!(obj instanceof ASN1OctetString)) {
      throw new IOException("not an OCTET STRING");
    }
    return ((ASN1OctetString)obj).getOctets();
  }

  /** BIT STRING with no unused bits. */
  public static byte[] encodeBitString(byte[] value)
  {
    return new DERBitString(value).getDEREncoded();
  }

  /** The bytes of a BIT STRING (its unused-bits count dropped). */
  public static byte[] decodeBitString(byte[] encoded)
    throws IOException
  {
    DERObject obj = parse(encoded);
    if (!(obj instanceof DERBitString)) {
      throw new IOException("not a BIT STRING");
    }
    // The unused-bits count is not returned, so a caller can't tell how many trailing bits of the
    // last byte are padding.
    return ((DERBitString)obj).getBytes();
  }

  public static byte[] encodeNull()
  {
    return DERNull.INSTANCE.getDEREncoded();
  }

  /** AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }; params is an encoding or null. */
  public static byte[] encodeAlgorithmIdentifier(String oid, byte[] params)
  {
    // With params null the SEQUENCE holds only the OID, with no NULL element added.
    byte[] o = encodeObjectIdentifier(oid);
    if (params == null) {
      return encodeSequence(o);
    }
    byte[] contents = new byte[o.length + params.length];
    System.arraycopy(o, 0, contents, 0, o.length);
    System.arraycopy(params, 0, contents, o.length, params.length);
    return encodeSequence(contents);
  }
}
