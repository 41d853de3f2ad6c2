package com.soltato.jcaos.exception;

/**
 * Thrown when encoded data (ASN.1, PEM, text) can't be parsed.
 */
public class ParsingException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public ParsingException()
  {
    super();
  }

  public ParsingException(String message)
  {
    super(message);
  }
}
