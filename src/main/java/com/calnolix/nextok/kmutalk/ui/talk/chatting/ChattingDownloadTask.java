/*
 * Wraps a DownloadManager query as a Callable, so that an executor or an Rx source can run it and
 * collect the result. Kind 0 runs ChattingFragment.startDownloadTask, and any other kind runs
 * FileFragment.queryDownloadProgress.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import android.app.DownloadManager;

import com.calnolix.nextok.kmutalk.ui.talk.chatting.file.FileFragment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChattingDownloadTask implements Callable {
    public final int kind;

    public final long downloadId;

    public final DownloadManager downloadManager;

    /**
     * The flag is held by reference, so setting it from outside is visible to the routine while it
     * runs.
     */
    public final AtomicBoolean cancelled;

    public ChattingDownloadTask(long downloadId, DownloadManager downloadManager, AtomicBoolean cancelled, int kind) {
        this.kind = kind;
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.cancelled = cancelled;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: return ChattingFragment.startDownloadTask(downloadId, downloadManager, cancelled);
            default: return FileFragment.queryDownloadProgress(downloadId, downloadManager, cancelled);
        }
    }
}
