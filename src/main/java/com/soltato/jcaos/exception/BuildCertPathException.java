package com.soltato.jcaos.exception;

/**
 * Thrown when a certificate path can't be built (an issuer can't be found).
 */
public class BuildCertPathException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public BuildCertPathException()
  {
    super();
  }

  public BuildCertPathException(String message)
  {
    super(message);
  }
}
