package com.soltato.jcaos.exception;

/**
 * Thrown when a message has no recipient information for the given certificate.
 */
public class NotForUserException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public NotForUserException()
  {
    super();
  }

  public NotForUserException(String message)
  {
    super(message);
  }
}
