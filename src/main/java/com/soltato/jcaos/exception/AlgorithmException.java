package com.soltato.jcaos.exception;

/**
 * Thrown when an algorithm, its mode or its parameters are not valid for the operation.
 */
public class AlgorithmException extends Exception
{
  /**
   * This is a checked exception. No constructor takes a cause, so attach one with initCause.
   */
  public AlgorithmException()
  {
    super();
  }

  public AlgorithmException(String message)
  {
    super(message);
  }
}
