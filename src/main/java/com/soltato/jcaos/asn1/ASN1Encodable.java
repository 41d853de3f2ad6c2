package com.soltato.jcaos.asn1;

/**
 * jcaos' ASN1Encodable: BouncyCastle's (the rest of J/ uses org.bouncycastle.asn1.ASN1Encodable directly),
 * with the library's static switches: c (Version, CmpVersion and com.soltato.JCAOSProvider flip and read it),
 * guardFlag (random), toggleFlag (cipher, certid), stateFlag (pkcs.PKCS8, message, ivs), flowSwitch (pkcs.PKCS12),
 * strictMode (f.WapEnvelopedData), toggleState (protocol), flowFlag (cmp.PKIMessageGenerator) and flag (asn1.cmc).
 */
public abstract class ASN1Encodable extends org.bouncycastle.asn1.ASN1Encodable
{
  /**
   * Every flag is static and mutable, so one value is shared by all users in the process, with no
   * synchronization here.
   */
  public static boolean c;
  public static boolean guardFlag;
  public static boolean toggleFlag;
  public static boolean stateFlag;
  public static boolean flowSwitch;
  public static boolean strictMode;
  public static boolean toggleState;
  public static boolean flowFlag;
  public static boolean flag;
}
