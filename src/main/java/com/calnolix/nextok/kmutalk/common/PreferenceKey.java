/*
 * Groups string key constants. The string values are the keys themselves, so renaming a field
 * changes nothing, but changing a value creates a different key that won't match entries saved
 * under the old string. The empty Companion adds no members.
 */
package com.calnolix.nextok.kmutalk.common;

public final class PreferenceKey {
    public final static String STAFFNO = "staffno";
    public final static String JOB_TYPE = "job_type";
    public final static String USERID = "userid";
    public final static String PASSWORD = "password";
    public final static String PAY_PASSWORD = "pay_password";
    public final static String COOKIE = "cookie";
    public final static String AUTO_LOGIN = "auto_login";
    /**
     * This holds a different string from Define.NOTIFICATION_CHANNEL_ID, so the two constants are
     * not interchangeable.
     */
    public final static String NOTIFICATION_CHANNEL_ID = "notificatoin_channel_id";
    public final static String ALARM_SOUND = "alarm_sound";
    public final static String ALARM_VIBRATION = "alarm_vibration";
    public final static String ALARM_PREVIEW = "alarm_preview";

    public final static String PRIVACY = "privacy";
    public final static String RESTORE_MESSAGE = "restore_message";
    public final static String LANGUAGE = "language";
    public final static String LAST_SELECTED_TAB = "last_selected_tab";

    public final static String EMOTICON_VERSION = "emoticon_version";
    public final static String WEATHER_BACKGROUND = "weather_background";
    public final static String NOTIFICATION_SETTING_STRING = "notificatoin_setting_string";
    /**
     * Unlike the keys above, these two values are upper case and match their field names.
     */
    public final static String LAST_SYNC_CHANNEL_DATE = "LAST_SYNC_CHANNEL_DATE";

    public final static String MAIN_POPUP_SHOW_KEY = "MAIN_POPUP_SHOW_KEY";


    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
