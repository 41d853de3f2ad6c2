/*
 * Privileged action that opens the verifier's jarUrl and returns its JarFile. The URL must yield a
 * JarURLConnection, or the cast throws ClassCastException.
 */
package com.soltato.jcaos;

import java.io.IOException;
import java.net.JarURLConnection;
import java.security.PrivilegedExceptionAction;

class JarFileAction
  implements PrivilegedExceptionAction
{
  private final JarVerifier verifier;

  public JarFileAction(JarVerifier paramJarVerifier)
    throws IOException
  {
    this.verifier = paramJarVerifier;
  }

  @Override
  public Object run() throws Exception {
    JarURLConnection localJarURLConnection = (JarURLConnection)this.verifier.jarUrl.openConnection();

    // Caches are disabled so the connection does not hand back a JarFile shared through the URL
    // cache.
    localJarURLConnection.setUseCaches(false);

    return localJarURLConnection.getJarFile();
  }
}
