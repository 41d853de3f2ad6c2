/*
 * Keeps a backup screen's display state: backup and restore dates, backup size and delete-button
 * visibility. Each value is written into a private MutableLiveData and exposed through a
 * Transformations.map view, so observers get display forms such as size text or a View visibility
 * constant. The setters that take a LiveData replace the exposed LiveData itself, which detaches
 * it from the backing field.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calnolix.nextok.kmutalk.common.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class BackupViewModel extends ViewModel {
    /**
     * Initial values let observers render before any setter runs.
     */
    private final MutableLiveData<String> _backupDate = new MutableLiveData<>("");
    private final MutableLiveData<String> _restoreDate = new MutableLiveData<>("");
    private final MutableLiveData<Long> _backupSize = new MutableLiveData<>(Long.valueOf(0L));
    private final MutableLiveData<Boolean> _deleteVisible = new MutableLiveData<>(Boolean.TRUE);
    /**
     * Passes the date through unchanged but throws if null was written.
     */
    private LiveData<String> backupDate = Transformations.map(_backupDate,
            (Function1<String, String>) date -> Objects.requireNonNull(date));
    private LiveData<String> restoreDate = Transformations.map(_restoreDate,
            (Function1<String, String>) date -> Objects.requireNonNull(date));
    private LiveData<String> backupSize;
    private final LiveData<Integer> deleteVisible;

    public BackupViewModel() {
        // A size of zero is shown as empty text
        backupSize = Transformations.map(_backupSize, (Function1<Long, String>) size -> {
            if (size == null || size.longValue() != 0L) {
                // Formats the backing field's current value, which is the same value being mapped;
                // writing 2048 yields byteToText(2048).
                return FileUtil.INSTANCE.byteToText(Objects.requireNonNull(_backupSize.getValue()).longValue());
            }
            return "";
        });
        // True gives View.VISIBLE and false gives View.GONE.
        deleteVisible = Transformations.map(_deleteVisible,
                (Function1<Boolean, Integer>) visible -> Objects.requireNonNull(visible).booleanValue()
                        ? View.VISIBLE : View.GONE);
    }

    /**
     * After this call, setBackupDate(String) no longer reaches observers of getBackupDate.
     */
    public final void setBackupDate(LiveData<String> backupDate) {
        this.backupDate = backupDate;
    }

    public final void setBackupSize(long size) {
        _backupSize.setValue(size);
    }

    public final void setRestoreDate(LiveData<String> restoreDate) {
        this.restoreDate = restoreDate;
    }

    public final void setBackupDate(String date) {
        _backupDate.setValue(date);
    }

    public final void setBackupSize(LiveData<String> backupSize) {
        this.backupSize = backupSize;
    }

    public final void setRestoreDate(String date) {
        _restoreDate.setValue(date);
    }

    @SuppressLint("SimpleDateFormat")
    private final String timestampToString(long timestamp) {
        // Zero means no timestamp and yields empty text; other values are formatted in the default
        // time zone and locale.
        if (timestamp == 0L) {
            return "";
        }
        return new SimpleDateFormat("yyyy. MM. dd HH:mm").format(new Date(timestamp));
    }

    public final LiveData<String> getBackupDate() {
        return backupDate;
    }

    public final LiveData<String> getBackupSize() {
        return backupSize;
    }

    public final LiveData<Integer> getDeleteVisible() {
        return deleteVisible;
    }

    public final LiveData<String> getRestoreDate() {
        return restoreDate;
    }

    /**
     * Observers of getDeleteVisible then receive View.GONE; like every setter here, call it on the
     * main thread, since setValue requires that.
     */
    public final void hideDeleteButton() {
        _deleteVisible.setValue(Boolean.FALSE);
    }

    public final void showDeleteButton() {
        _deleteVisible.setValue(Boolean.TRUE);
    }
}
