/*
 * Groups the one-letter string codes for channel kinds; the private constructor leaves INSTANCE as
 * the only object.
 */
package com.calnolix.nextok.kmutalk.db.entity;

public final class ChannelType {
  public static final int $stable = 0;
  public static final ChannelType INSTANCE = new ChannelType();

  public static final String DUAL = "D";
  public static final String MULTI = "M";
  public static final String SELF = "S";

  private ChannelType() {
  }
}
