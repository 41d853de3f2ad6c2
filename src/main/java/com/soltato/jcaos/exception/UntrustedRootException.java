package com.soltato.jcaos.exception;

/**
 * Thrown when the root of a certificate path is not trusted.
 */
public class UntrustedRootException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public UntrustedRootException()
  {
    super();
  }

  public UntrustedRootException(String message)
  {
    super(message);
  }
}
