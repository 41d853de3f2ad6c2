/*
 * Checks that a JAR is signed by opening it from a URL or taking a given JarFile, reading each
 * entry, refusing unsigned entries outside META-INF and keeping the bytes of the .DSA block and
 * the .SF file. Those two are then checked as a PKCS#7 signature, and the result is true only when
 * at least one signer verifies. verifySignature opens the archive lazily through openJar when no
 * JarFile was supplied.
 */
package com.soltato.jcaos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedActionException;
import java.security.SignatureException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.SignerInfo;

public class JarVerifier
{
  /**
   * Package visible, and reassigned by openJar before the privileged action receives this object.
   */
  URL jarUrl = null; 
  private JarFile jarFile = null;

  public JarVerifier(URL paramURL)
  {
    this.jarUrl = paramURL; }

  public JarFile openJar(URL paramURL) throws PrivilegedActionException, MalformedURLException, IOException {
    if (paramURL.getProtocol().equalsIgnoreCase("jar"))
      this.jarUrl = paramURL;
    else {
      // For example, "file:/p/a.jar" becomes "jar:file:/p/a.jar!/", which addresses the archive's
      // root.
      this.jarUrl = new URL("jar:" + paramURL.toString() + "!/");
    }
    return (JarFile)AccessController.doPrivileged(new JarFileAction(this));
  }

  public JarVerifier(JarFile paramJarFile)
  {
    this.jarUrl = null;
    this.jarFile = paramJarFile;
  }

  public boolean verifySignature()
    throws PrivilegedActionException, IOException, NoSuchAlgorithmException, SignatureException
  {
    // When zero, directories are skipped, each entry is read to its end and scanning continues
    // after the .DSA; otherwise directories are kept, each entry gets at most one read and the
    // loop stops at the first .SF.
    int i = Environment.verifyMode;
    if (this.jarFile == null)
      this.jarFile = openJar(this.jarUrl);

    Vector localVector = new Vector();

    if (this.jarFile.getManifest() == null) {
      throw new SecurityException("The provider is not signed");
    }

    Enumeration localEnumeration = this.jarFile.entries();
    byte[] signatureBlock = null;
    byte[] signatureFile = null;

    // Collect the signature block (.DSA) and the signature file (.SF)
    while (localEnumeration.hasMoreElements())
    {
      JarEntry localJarEntry = (JarEntry)localEnumeration.nextElement();

      if ((localJarEntry.isDirectory()) && (i == 0))
        continue;

      localVector.addElement(localJarEntry);

      InputStream localInputStream = this.jarFile.getInputStream(localJarEntry);

      String str1 = localJarEntry.getName();
      // Takes the text after the first dot, so "META-INF/CERT.DSA" gives "DSA", while "a.b/X.SF"
      // gives "b/X.SF".
      String str2 = str1.substring(str1.indexOf('.') + 1);

      int size = (int)localJarEntry.getSize();
      byte[] buffer = new byte[size];
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();

      do
      {
        int read = localInputStream.read(buffer, 0, size);
        if (read <= 0)
          break;
        localByteArrayOutputStream.write(buffer, 0, read);
      } while (i == 0);

      byte[] content = localByteArrayOutputStream.toByteArray();

      localInputStream.close();
      localByteArrayOutputStream.flush();
      localByteArrayOutputStream.close();

      // An entry read to its end has had its digest checked; one outside META-INF that no signer covers is refused
      if (!str1.startsWith("META-INF/") && localJarEntry.getCodeSigners() == null)
        throw new SecurityException(str1 + " is not signed.");

      if (str2.equalsIgnoreCase("DSA"))
      {
        signatureBlock = content;
        if (i == 0)
          continue;
      }

      if (str2.equalsIgnoreCase("SF"))
      {
        signatureFile = content;
        if (i != 0)
          break;
      }
    }

    if ((signatureBlock == null) || (signatureFile == null))
      throw new SecurityException("JAR file is not signed.");

    // verify checks the block's signatures over the .SF bytes and returns the matching signers, or
    // null.
    PKCS7 localPKCS7 = new PKCS7(signatureBlock);
    SignerInfo[] arrayOfSignerInfo = localPKCS7.verify(signatureFile);

    return (arrayOfSignerInfo != null) && (arrayOfSignerInfo.length != 0);
  }

  @Override
  public void finalize() throws Throwable {
    this.jarFile.close();
  }

  public boolean verifyJar() throws NoSuchAlgorithmException, SignatureException, PrivilegedActionException, IOException
  {
    // Gives the same result as verifySignature.
    return verifySignature();
  }
}
