package com.soltato.jcaos.exception;

/**
 * Thrown when the certificate of a signer can't be found.
 */
public class NotExistSignerCertException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public NotExistSignerCertException()
  {
    super();
  }

  public NotExistSignerCertException(String message)
  {
    super(message);
  }
}
