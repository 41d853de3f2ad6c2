package com.soltato.jcaos.exception;

/**
 * Thrown when a signature, MAC or message verification fails.
 */
public class VerifyException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public VerifyException()
  {
    super();
  }

  public VerifyException(String message)
  {
    super(message);
  }
}
