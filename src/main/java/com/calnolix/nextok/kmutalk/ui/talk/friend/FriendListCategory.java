/*
 * Lists six categories in fixed order; ENTRIES wraps values() once, so getEntries returns the same
 * list each time.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FriendListCategory {
    GROUP,
    FRIEND,
    MY_INFO,
    CAMF,
    MY_CLASS,
    CHAT,
    ;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
