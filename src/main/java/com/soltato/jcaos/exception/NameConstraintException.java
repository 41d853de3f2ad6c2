package com.soltato.jcaos.exception;

/**
 * Thrown when a name violates the name constraints of an issuer (RFC 5280 4.2.1.10).
 */
public class NameConstraintException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public NameConstraintException()
  {
    super();
  }

  public NameConstraintException(String message)
  {
    super(message);
  }
}
