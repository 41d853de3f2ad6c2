/*
 * Second map step of the backup download. It passes the saved file to
 * BackupUtil.restoreBackupMessage and emits Unit, so the main-thread consumer learns only that the
 * restore finished.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.calnolix.nextok.kmutalk.common.util.BackupUtil;

import java.io.File;

import kotlin.Unit;

final class BackupLoadActivity$downloadBackupFile$disposable$2 extends Lambda implements Function1 {
    final BackupUtil backupUtil;

    @Override
    public Object invoke(Object o) {
        invoke((File) o);
        return Unit.INSTANCE;
    }

    /**
     * Any exception from the restore goes to the chain's error consumer instead of the success
     * consumer.
     */
    public final void invoke(File it) {
        Intrinsics.checkNotNullParameter(it, "it");
        backupUtil.restoreBackupMessage(it);
    }

    public BackupLoadActivity$downloadBackupFile$disposable$2(BackupUtil backupUtil) {
        super(1);
        this.backupUtil = backupUtil;
    }
}
