package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import D7.k;

import androidx.lifecycle.B_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.S_2;
import androidx.lifecycle.Y_2;

/**
 * Keeps the backup date as observable state for the layout; it starts as an empty string until the
 * lookup finishes.
 */
public final class BackupLoadViewModel extends Y_2 {
    public static final int $stable = 8;
    private final E_2 _backupDate = new E_2("");
    private B_2 backupDate = S_2.i(this._backupDate, BackupLoadViewModel$backupDate$1.INSTANCE);

    public final B_2 getBackupDate() {
        return this.backupDate;
    }

    public final void setBackupDate(B_2 backupDate) {
        k.e(backupDate, "<set-?>");
        this.backupDate = backupDate;
    }

    /**
     * Posting through the private source updates the exposed date, which is derived from it.
     */
    public final void setBackupDate(String date) {
        k.e(date, "date");
        this._backupDate.j(date);
    }
}
