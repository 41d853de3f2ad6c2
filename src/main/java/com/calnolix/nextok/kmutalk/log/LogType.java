/*
 * Three-digit string codes for log types, held as constants on a single INSTANCE whose private
 * constructor allows no other instance.
 */
package com.calnolix.nextok.kmutalk.log;

public final class LogType {
    public static final String ALLIANCE_APP = "004";
    public static final String ATTENDANCE = "001";
    public static final String ATTENDANCE_SETTING_INFO = "002";
    public static final int $stable = 0;
    public static final LogType INSTANCE = new LogType();
    public static final String PRIVACY_AGREEMENT = "003";
    public static final String START_MENU = "006";
    public static final String START_SMART_ATTENDANCE = "005";

    private LogType() {
    }
}
