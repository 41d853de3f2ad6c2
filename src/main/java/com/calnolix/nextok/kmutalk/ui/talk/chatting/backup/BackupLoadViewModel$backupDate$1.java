package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import D7.k;
import D7.l_2;

/**
 * Passes the date through unchanged, but rejects a null value.
 */
final class BackupLoadViewModel$backupDate$1 extends l_2 implements C7.c_2 {
    public static final BackupLoadViewModel$backupDate$1 INSTANCE = new BackupLoadViewModel$backupDate$1();

    @Override
    public Object invoke(Object o) {
        return invoke((String) o);
    }

    public final String invoke(String str) {
        k.b(str);
        return str;
    }

    public BackupLoadViewModel$backupDate$1() {
        super(1);
    }
}
