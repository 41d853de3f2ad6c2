/*
 * Outcome a MessageProcess reports for a message: applied, deliberately skipped, or failed while
 * applying.
 */
package com.calnolix.nextok.kmutalk.message.process;

import kotlin.enums.EnumEntries;

public enum MessageProcessResult {
    SUCCESS,
    IGNORE,
    FAILED;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
