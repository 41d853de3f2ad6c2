package com.soltato.jcaos.exception;

/**
 * Thrown when methods are called out of order (a required value was not set first).
 */
public class UseOrderException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public UseOrderException()
  {
    super();
  }

  public UseOrderException(String message)
  {
    super(message);
  }
}
