/*
 * Shared error consumer for the backup-info lookup in BackupLoadActivity. It accepts the Throwable
 * and does nothing, so a failed lookup leaves the displayed backup date unchanged.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class BackupLoadActivity$loadBackupMessage$disposable$3 extends Lambda implements Function1 {
    public static final BackupLoadActivity$loadBackupMessage$disposable$3 INSTANCE = new BackupLoadActivity$loadBackupMessage$disposable$3();

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable th) {
    }

    public BackupLoadActivity$loadBackupMessage$disposable$3() {
        super(1);
    }
}
