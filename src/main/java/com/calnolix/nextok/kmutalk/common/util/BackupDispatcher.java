/*
 * Adapts a set of static backup and restore steps to RxJava's Function so they can be passed to
 * stream operators. Each instance is fixed at construction to one step through kind. apply hands
 * backupTarget and the stream value to that step and returns its result unchanged.
 */
package com.calnolix.nextok.kmutalk.common.util;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class BackupDispatcher implements Function {
    public final int kind;
    public final Function1 backupTarget;

    public BackupDispatcher(int kind, Function1 backupTarget) {
        this.kind = kind;
        this.backupTarget = backupTarget;
    }

    @Override
    public Object apply(Object o) {
        // Kinds 0 to 10 each select their own step; any other value, including negatives and
        // numbers above 10, falls through to applyMakeBackupZip1.
        switch (kind) {
            // Kind 0 is the only case that calls a helper outside BackupUtil.
            case 0: return BackupUtil$makeBackupZip$3.applyFileListMap(backupTarget, o);
            case 1: return BackupUtil.applyBackupStep(backupTarget, o);
            case 2: return BackupUtil.applyMakeBackupZip3(backupTarget, o);
            case 3: return BackupUtil.applyMakeZip8(backupTarget, o);
            case 4: return BackupUtil.applyMakeMessageBackupFile10(backupTarget, o);
            case 5: return BackupUtil.applyRestoreChannel15(backupTarget, o);
            case 6: return BackupUtil.applyRestoreChannel16(backupTarget, o);
            case 7: return BackupUtil.applyRestoreChannel17(backupTarget, o);
            case 8: return BackupUtil.applyUpdateUnreadCntAllChannel21(backupTarget, o);
            case 9: return BackupUtil.applyMakeChannelBackupFile9(backupTarget, o);
            case 10: return BackupUtil.applyMakeBackupZip0(backupTarget, o);
            default: return BackupUtil.applyMakeBackupZip1(backupTarget, o);
        }
    }
}
