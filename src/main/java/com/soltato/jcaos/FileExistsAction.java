/*
 * Privileged action that reports, as a Boolean, whether anything exists at the path given to the
 * constructor.
 */
package com.soltato.jcaos;

import java.io.File;
import java.security.PrivilegedAction;

class FileExistsAction
  implements PrivilegedAction
{
  private final String tmpPath;

  public FileExistsAction(String paramString)
  {
    this.tmpPath = paramString;
  }

  @Override
  public Object run() {
    File localFile = new File(this.tmpPath);
    return new Boolean(localFile.exists());
  }
}
