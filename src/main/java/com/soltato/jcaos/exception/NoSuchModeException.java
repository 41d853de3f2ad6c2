package com.soltato.jcaos.exception;

/**
 * Thrown when a cipher mode of operation is not supported.
 */
public class NoSuchModeException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public NoSuchModeException()
  {
    super();
  }

  public NoSuchModeException(String message)
  {
    super(message);
  }
}
