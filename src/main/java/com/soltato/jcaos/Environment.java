/*
 * Holds process-wide settings: a library path, a verify-mode counter that other classes read and
 * increment, and the chosen JCE provider name. getJCEProvider routes a transformation to "JCAOS".
 * When the provider name is "MJC", names found in lazily built tables of algorithms and RSA
 * paddings go to "MJC" instead. setJCEProvider must run before getJCEProvider for that routing to
 * apply.
 */
package com.soltato.jcaos;

import com.soltato.jcaos.resources.Resource;

import java.security.NoSuchProviderException;
import java.util.Hashtable;

public class Environment
{
  static String libraryPath;
  /**
   * Zero and non-zero take different paths in setLibraryPath and CmpVersion.getCmpInfo, and
   * Version.confirm increments this value.
   */
  public static int verifyMode = 0;
  static String providerName;
  /**
   * Both tables are filled only on the first MJC lookup. Their values are plain Integer markers (1
   * for algorithms, 2 for paddings); only key membership is tested.
   */
  static Hashtable supportedAlgorithms = null;

  static Hashtable supportedPaddings = null;

  public static String getLibraryPath()
  {
    return libraryPath;
  }

  public static String getJCEProvider(String paramString)
    throws NoSuchProviderException
  {
    // An unset provider name defaults to JCAOS, and any name other than JCAOS or MJC throws
    // NoSuchProviderException.
    if ((providerName == null) || (providerName.equals("JCAOS")))
      return "JCAOS";

    if (!providerName.equals("MJC"))
      throw new NoSuchProviderException(Resource.getErrMsg_NotSupported(providerName));

    if (supportedAlgorithms == null)
    {
      supportedAlgorithms = new Hashtable();
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA1");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA256");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA224");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA384");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA512");
      MiscUtils.putIntValue(1, supportedAlgorithms, "HAS160");
      MiscUtils.putIntValue(1, supportedAlgorithms, "RSA");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SEED");
      MiscUtils.putIntValue(1, supportedAlgorithms, "ARIA");
      MiscUtils.putIntValue(1, supportedAlgorithms, "LEA");
      MiscUtils.putIntValue(1, supportedAlgorithms, "AES");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA1WITHRSA");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA256WITHRSA");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA1WITHKCDSA");
      MiscUtils.putIntValue(1, supportedAlgorithms, "SHA256WITHKCDSA");
      MiscUtils.putIntValue(1, supportedAlgorithms, "HMACSHA1");
      MiscUtils.putIntValue(1, supportedAlgorithms, "HMACSHA256");
      MiscUtils.putIntValue(1, supportedAlgorithms, "HMACSHA384");
      MiscUtils.putIntValue(1, supportedAlgorithms, "HMACSHA512");
    }

    if (supportedPaddings == null)
    {
      supportedPaddings = new Hashtable();
      MiscUtils.putIntValue(2, supportedPaddings, "OAEPWITHSHA1ANDMGF1PADDING");
      MiscUtils.putIntValue(2, supportedPaddings, "OAEPWITHSHA256ANDMGF1PADDING");
      MiscUtils.putIntValue(2, supportedPaddings, "OAEP");
      MiscUtils.putIntValue(2, supportedPaddings, "OAEPPADDING");
      MiscUtils.putIntValue(2, supportedPaddings, "PKCSV1_5PADDING");
      MiscUtils.putIntValue(2, supportedPaddings, "PKCSV1_5");
      MiscUtils.putIntValue(2, supportedPaddings, "NOPADDING");
    }

    // The transformation is split on '/', so "RSA/ECB/OAEPPadding" gives three parts. Only the
    // first part, and for RSA the third, are compared, in upper case.
    String[] arrayOfString = paramString.split("/");

    if (supportedAlgorithms.get(arrayOfString[0].toUpperCase()) == null)
      return "JCAOS";

    // RSA with a mode and padding goes to MJC only if the padding is listed. "RSA/ECB/OAEPPADDING"
    // yields MJC, while "RSA/ECB/PKCS1Padding" yields JCAOS. Plain "RSA" or "SHA256" yields MJC,
    // and an unlisted "DES" yields JCAOS.
    if ((arrayOfString[0].toUpperCase().equals("RSA")) && (arrayOfString.length == 3))
    {
      if (supportedPaddings.get(arrayOfString[2].toUpperCase()) != null)
        return "MJC";

      return "JCAOS";
    }

    return "MJC";
  }

  public static void setLibraryPath(String paramString)
  {
    int mode = verifyMode;

    // For an empty argument i is -1, so the charAt call below throws
    // StringIndexOutOfBoundsException.
    int i = paramString.length() - 1;

    // A path ending in ".lic" is stored unchanged. Otherwise, with verifyMode 0, "lib" becomes
    // "lib/" and "lib/" stays as it is. With a non-zero mode, the later assignments overwrite the
    // appended form, leaving the plain argument stored.
    if (!paramString.endsWith(".lic"))
    {
      // Directories get a trailing separator
      if ((paramString.charAt(i) != '/') && (paramString.charAt(i) != '\\'))
      {
        libraryPath = paramString.concat("/");
        if (mode == 0)
          return;
      }
      libraryPath = paramString;
      if (mode == 0)
        return;
    }

    libraryPath = paramString;
  }

  /**
   * Only stored here; it takes effect on the next getJCEProvider call.
   */
  public static void setJCEProvider(String paramString)
  {
    providerName = paramString;
  }
}
