package com.soltato.jcaos.exception;

/**
 * Thrown when a certificate path fails validation.
 */
public class ValidateCertPathException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public ValidateCertPathException()
  {
    super();
  }

  public ValidateCertPathException(String message)
  {
    super(message);
  }
}
