/*
 * Holds the one-letter emoticon codes for large and small; INSTANCE is the only object.
 */
package com.calnolix.nextok.kmutalk.db.entity;

public final class EmoticonType {
  public static final int $stable = 0;
  public static final EmoticonType INSTANCE = new EmoticonType();

  public static final String LARGE = "L";
  public static final String SMALL = "S";

  private EmoticonType() {
  }
}
