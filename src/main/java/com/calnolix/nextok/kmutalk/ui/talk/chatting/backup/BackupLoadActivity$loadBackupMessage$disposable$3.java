package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import D7.l_2;

import o7.n_2;

/**
 * Error handler for the backup date lookup; errors are swallowed on purpose so the screen stays
 * usable without a date.
 */
final class BackupLoadActivity$loadBackupMessage$disposable$3 extends l_2 implements C7.c_2 {
    public static final BackupLoadActivity$loadBackupMessage$disposable$3 INSTANCE = new BackupLoadActivity$loadBackupMessage$disposable$3();

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return n_2.a;
    }

    public final void invoke(Throwable th) {
    }

    public BackupLoadActivity$loadBackupMessage$disposable$3() {
        super(1);
    }
}
