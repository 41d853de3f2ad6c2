/*
 * Holds the command strings that a control message carries, as compile-time constants so that
 * ControlMessageProcess.Builder can switch on them. A private constructor means the single
 * INSTANCE is the only object.
 */
package com.calnolix.nextok.kmutalk.message;

public final class ControlCommand {
    public static final String AUTH_LOGOUT = "AUTH.LOGOUT";
    public static final String BLUETOOTH_ON = "BLUETOOTH.ON";
    public static final String CHANNEL_ADD = "CHANNEL.ADD";
    public static final String CHANNEL_DEL = "CHANNEL.DEL";
    public static final String COUNSELING = "COUNSELING.END";
    public static final String FAVORITE_MENU_ADD = "FAVORITE.MENU.ADD";
    public static final String FAVORITE_MENU_DEL = "FAVORITE.MENU.DEL";
    public static final String FRIEND_ADD = "FRIEND.ADD";
    public static final String FRIEND_DEL = "FRIEND.DEL";
    public static final String GROUPWARE = "GROUPWARE.ALARM";
    public static final String GROUP_ADD = "GROUP.ADD";
    public static final String GROUP_DEL = "GROUP.DEL";
    /**
     * The value is exactly "GROUP.EDT". A sender must use this spelling, or Builder.build finds no
     * case and returns null.
     */
    public static final String GROUP_EDIT = "GROUP.EDT";
    public static final String GROUP_USER_ADD = "GROUP.USER.ADD";
    public static final String GROUP_USER_DEL = "GROUP.USER.DEL";
    public static final ControlCommand INSTANCE = new ControlCommand();
    /**
     * Matching uses the string value, so this entry matches "ATTENDANCE.CHECK" whatever the
     * constant is called. COUNSELING and GROUPWARE also hold longer values than their names.
     */
    public static final String LOG_SEND = "ATTENDANCE.CHECK";
    public static final String PAY_CANCEL = "PAY.CANCEL";
    public static final String PAY_COMPLETE = "PAY.COMPLETE";
    public static final String PLUS_CHAT = "PLUS.CHAT";
    public static final String POLE_ADD = "POLE.ADD";
    public static final String TOK_UPDATE = "TOK.UPDATE";
    public static final String USER_BLOCK = "USER.BLOCK";
    public static final String USER_ENV = "USER.ENV";
    public static final String USER_REPORT = "USER.REPORT";
    /**
     * Builder.build has cases for eleven of these twenty-five strings. The other fourteen give
     * null there.
     */
    public static final String USER_UNBLOCK = "USER.UNBLOCK";
    public static final int $stable = 0;

    private ControlCommand() {
    }
}
