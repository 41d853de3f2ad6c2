/*
 * Identity mapping for the view model's public backup date. It returns the string unchanged, but
 * Intrinsics.checkNotNull throws NullPointerException if null arrives.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BackupLoadViewModel$backupDate$1 extends Lambda implements Function1 {
    public static final BackupLoadViewModel$backupDate$1 INSTANCE = new BackupLoadViewModel$backupDate$1();

    @Override
    public Object invoke(Object o) {
        return invoke((String) o);
    }

    public final String invoke(String str) {
        Intrinsics.checkNotNull(str);
        return str;
    }

    public BackupLoadViewModel$backupDate$1() {
        super(1);
    }
}
