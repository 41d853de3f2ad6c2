package com.soltato.jcaos.exception;

/**
 * Thrown when the revocation status of a certificate can't be checked.
 */
public class RevocationCheckException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public RevocationCheckException()
  {
    super();
  }

  public RevocationCheckException(String message)
  {
    super(message);
  }
}
