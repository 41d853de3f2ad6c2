/*
 * Installs the provider, looks up com.soltato.jcaos.zzz.Zebra by reflection, and sets the library
 * path from a non-empty first argument. It then calls Zebra's static run(boolean) with true.
 * Failures are printed as messages instead of being thrown.
 */
package com.soltato.jcaos;

import com.soltato.JCAOSProvider;

import java.lang.reflect.InvocationTargetException;

public class ServerModuleLauncher
{
  public static void main(String[] paramArrayOfString)
    throws Exception
  {
    try
    {
      JCAOSProvider.installProvider();

      // The lookup comes before the path is set, so a missing class prints its notice without
      // touching Environment.
      Class localClass = Class.forName("com.soltato.jcaos.zzz.Zebra");

      if ((paramArrayOfString.length != 0) && (paramArrayOfString[0].length() != 0))
        Environment.setLibraryPath(paramArrayOfString[0]);

      localClass.getMethod("run", new Class[] { Boolean.TYPE }).invoke(localClass, new Object[] { Boolean.TRUE });
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      System.out.println("This module is not for server.");
    } catch (InvocationTargetException localInvocationTargetException) {
      System.out.println(localInvocationTargetException.getTargetException().getMessage());
    } catch (Exception localException) {
      System.out.println(localException.getMessage());
    }
  }
}
