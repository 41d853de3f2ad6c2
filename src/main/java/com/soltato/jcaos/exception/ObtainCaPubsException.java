package com.soltato.jcaos.exception;

/**
 * Thrown when the CA certificates of a certificate can't be collected.
 */
public class ObtainCaPubsException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public ObtainCaPubsException()
  {
    super();
  }

  public ObtainCaPubsException(String message)
  {
    super(message);
  }
}
