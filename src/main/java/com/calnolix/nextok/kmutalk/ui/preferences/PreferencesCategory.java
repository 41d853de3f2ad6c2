/*
 * Identifies each settings row; PreferencesFragment uses these values as list order and as map
 * keys.
 */
package com.calnolix.nextok.kmutalk.ui.preferences;

public enum PreferencesCategory {
    VERSION,
    PROFILE,
    BLOCK_FRIEND,
    FRIEND_ADD_CODE,
    NOTIFICATION,
    FONT,
    ATTENDANCE,
    TERMS_AND_USE,
    PRIVACY,
    HELP,
    BACKUP,
    LANGUAGE,
    LOGOUT
}
