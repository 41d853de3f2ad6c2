package com.soltato.jcaos.exception;

/**
 * Thrown when a certificate is found revoked.
 */
public class RevokedCertificateException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public RevokedCertificateException()
  {
    super();
  }

  public RevokedCertificateException(String message)
  {
    super(message);
  }
}
