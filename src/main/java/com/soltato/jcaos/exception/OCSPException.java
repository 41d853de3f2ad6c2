package com.soltato.jcaos.exception;

/**
 * Thrown when an OCSP request or response fails.
 */
public class OCSPException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public OCSPException()
  {
    super();
  }

  public OCSPException(String message)
  {
    super(message);
  }
}
