package com.soltato.jcaos.exception;

/**
 * Thrown when a password and its confirmation differ.
 */
public class ConfirmPasswordException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public ConfirmPasswordException()
  {
    super();
  }

  public ConfirmPasswordException(String message)
  {
    super(message);
  }
}
