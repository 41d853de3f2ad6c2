package com.soltato.jcaos.exception;

/**
 * Thrown when a certificate trust list (CTL) fails verification.
 */
public class CTLVerifyException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public CTLVerifyException()
  {
    super();
  }

  public CTLVerifyException(String message)
  {
    super(message);
  }
}
