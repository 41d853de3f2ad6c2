package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import D7.k;
import D7.l_2;

import X7.O_2;

import com.calnolix.nextok.kmutalk.common.util.BackupUtil;
import com.calnolix.nextok.kmutalk.common.util.FileUtil;

import java.io.File;

/**
 * Writes the downloaded response body into a fresh file made by BackupUtil and passes that file on
 * to the restore step.
 */
final class BackupLoadActivity$downloadBackupFile$disposable$1 extends l_2 implements C7.c_2 {
    final BackupUtil backupUtil;

    public final File invoke(O_2 it) {
        k.e(it, "it");
        File file = backupUtil.makeBackupFile();
        FileUtil fileUtil = FileUtil.INSTANCE;
        String absolutePath = file.getAbsolutePath();
        k.d(absolutePath, "getAbsolutePath(...)");
        return fileUtil.saveFileFromResponseBody(absolutePath, it);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((O_2) o);
    }

    public BackupLoadActivity$downloadBackupFile$disposable$1(BackupUtil backupUtil) {
        super(1);
        this.backupUtil = backupUtil;
    }
}
