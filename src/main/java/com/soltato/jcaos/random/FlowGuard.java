package com.soltato.jcaos.random;

/**
 * The random package's shared run counter, read at the start of each generation step and moved on only
 * while ASN1Encodable.guardFlag is set.
 */
class FlowGuard
{
  /**
   * Static, so one count is shared by every user in the package.
   */
  static int counter = 0;

  private FlowGuard() {
  }
}
