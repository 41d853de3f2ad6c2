package com.soltato.jcaos.exception;

/**
 * Thrown when a signer is added to a signed data that already holds it.
 */
public class AlreadyExistSignerException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public AlreadyExistSignerException()
  {
    super();
  }

  public AlreadyExistSignerException(String message)
  {
    super(message);
  }
}
