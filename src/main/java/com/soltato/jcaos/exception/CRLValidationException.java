package com.soltato.jcaos.exception;

/**
 * Thrown when a CRL fails validation against its issuer certificate.
 */
public class CRLValidationException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public CRLValidationException()
  {
    super();
  }

  public CRLValidationException(String message)
  {
    super(message);
  }
}
