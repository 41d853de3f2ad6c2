package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import D7.k;
import D7.l_2;

import com.calnolix.nextok.kmutalk.common.util.BackupUtil;

import java.io.File;

import o7.n_2;

/**
 * Restores chat messages from the saved file; any exception here reaches the activity's error
 * handler.
 */
final class BackupLoadActivity$downloadBackupFile$disposable$2 extends l_2 implements C7.c_2 {
    final BackupUtil backupUtil;

    @Override
    public Object invoke(Object o) {
        invoke((File) o);
        return n_2.a;
    }

    public final void invoke(File it) {
        k.e(it, "it");
        backupUtil.restoreBackupMessage(it);
    }

    public BackupLoadActivity$downloadBackupFile$disposable$2(BackupUtil backupUtil) {
        super(1);
        this.backupUtil = backupUtil;
    }
}
