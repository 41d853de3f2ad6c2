/*
 * Privileged action that returns the path of the code source holding com.soltato.jcaos.Version. It
 * loads that class through ClassLoaderHelper once and caches it in ClassLoaderHelper.cachedClass
 * for later calls.
 */
package com.soltato.jcaos;

import java.net.URL;
import java.security.CodeSource;
import java.security.PrivilegedAction;

class CodeLocationAction
  implements PrivilegedAction
{
  public CodeLocationAction() {
  }

  @Override
  public Object run()
  {
    Class localClass = ClassLoaderHelper.cachedClass;

    if (localClass == null) {
      localClass = ClassLoaderHelper.loadClass("com.soltato.jcaos.Version");
      ClassLoaderHelper.cachedClass = localClass;
    }

    CodeSource localCodeSource = localClass.getProtectionDomain().getCodeSource();

    URL localURL = localCodeSource.getLocation();
    String str = localURL.getPath();

    return str;
  }
}
