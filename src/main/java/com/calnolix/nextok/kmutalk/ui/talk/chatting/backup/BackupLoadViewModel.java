/*
 * Holds the backup date for the restore screen. The activity writes through setBackupDate(String)
 * into a private MutableLiveData that starts as "". Observers read getBackupDate, a mapped view of
 * that value.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class BackupLoadViewModel extends ViewModel {
    public static final int $stable = 8;
    private final MutableLiveData _backupDate = new MutableLiveData("");
    /**
     * Transformations.map updates only while the result has active observers. Replacing this field
     * through the LiveData setter cuts getBackupDate off from later string updates.
     */
    private LiveData backupDate = Transformations.map(this._backupDate, BackupLoadViewModel$backupDate$1.INSTANCE);

    public final LiveData getBackupDate() {
        return this.backupDate;
    }

    public final void setBackupDate(LiveData backupDate) {
        Intrinsics.checkNotNullParameter(backupDate, "<set-?>");
        this.backupDate = backupDate;
    }

    public final void setBackupDate(String date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // LiveData.setValue must run on the main thread. The activity calls this from a consumer
        // observed on the main thread.
        this._backupDate.setValue(date);
    }
}
