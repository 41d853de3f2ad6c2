/*
 * Maps a downloaded backup response body to a local file. BackupUtil makes the target file, and
 * its absolute path goes with the body to FileUtil.saveFileFromResponseBody. The File that call
 * returns is passed to the restore step of BackupLoadActivity's download chain.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import com.calnolix.nextok.kmutalk.common.util.BackupUtil;
import com.calnolix.nextok.kmutalk.common.util.FileUtil;

import java.io.File;

final class BackupLoadActivity$downloadBackupFile$disposable$1 extends Lambda implements Function1 {
    final BackupUtil backupUtil;

    public final File invoke(ResponseBody it) {
        Intrinsics.checkNotNullParameter(it, "it");
        File file = backupUtil.makeBackupFile();
        FileUtil fileUtil = FileUtil.INSTANCE;
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return fileUtil.saveFileFromResponseBody(absolutePath, it);
    }

    /**
     * Untyped Function1 entry. It casts and delegates, so any input that is not a ResponseBody
     * fails with ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((ResponseBody) o);
    }

    public BackupLoadActivity$downloadBackupFile$disposable$1(BackupUtil backupUtil) {
        super(1);
        this.backupUtil = backupUtil;
    }
}
