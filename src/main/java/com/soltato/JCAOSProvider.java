/*
 * Registers the nested provider with an X.509 CertificateFactory entry and, when asked, runs that
 * provider's own full install. If flipAsn1Flag was true on entry, ASN1Encodable.c is then
 * inverted.
 */
package com.soltato;

import com.soltato.jcaos.asn1.ASN1Encodable;

public final class JCAOSProvider
{
  public static boolean flipAsn1Flag = false;

  public static void installProvider()
  {
    installProvider(false);
  }

  /**
   * The string argument is ignored, so this behaves exactly like the no-argument form.
   */
  public static void installProvider(String paramString)
  {
    installProvider();
  }

  public static void installProvider(boolean paramBoolean)
  {
    boolean bool = flipAsn1Flag;
    com.soltato.jcaos.jce.provider.JCAOSProvider.installProvider(new String[] { "CertificateFactory.X.509" }, new String[] { "com.soltato.jcaos.factory.JCAOSCertificateFactory$X509" });

    if (paramBoolean)
      com.soltato.jcaos.jce.provider.JCAOSProvider.installProvider(paramBoolean);

    if (bool)
      ASN1Encodable.c = (!ASN1Encodable.c);
  }
}
