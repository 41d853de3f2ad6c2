/*
 * Success consumer of the backup download chain, observed on the main thread. It records the
 * restore in preferences, dismisses the loading dialog, and shows a completion alert whose button
 * closes the activity.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import android.content.DialogInterface;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

import kotlin.Unit;

final class BackupLoadActivity$downloadBackupFile$disposable$3 extends Lambda implements Function1 {
    final BackupLoadActivity activity;

    // Static accessor for the dialog button lambda.
    public static void onConfirmClick(BackupLoadActivity activity, DialogInterface dialogInterface, int i) {
        invoke$lambda$0(activity, dialogInterface, i);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Unit) o);
        return Unit.INSTANCE;
    }

    /**
     * The preference flag is written before loadingDialog is checked, so the flag is stored even
     * if that check throws.
     */
    public final void invoke(Unit n_2Var) {
        PrefUtil.Companion companion = PrefUtil.Companion;
        companion.put("restore_message", true);
        Dialog dialog = this.activity.loadingDialog;
        // loadingDialog is created in onCreate. A null here means the consumer ran before
        // onCreate, and the call throws UninitializedPropertyAccessException.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        dialog.dismiss();
        // The alert's listener calls close(), so the screen ends only after the user confirms the
        // message.
        AlertUtil.INSTANCE.getNormAlert(this.activity, ResourceIds.string.backup_restore_complete, ResourceIds.string.ok, (d, which) -> this.activity.close()).show();
    }

    public BackupLoadActivity$downloadBackupFile$disposable$3(BackupLoadActivity backupLoadActivity) {
        super(1);
        this.activity = backupLoadActivity;
    }

    /**
     * Shared body of the confirm path; it ignores the dialog and button arguments.
     */
    private static final void invoke$lambda$0(BackupLoadActivity this$0, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.close();
    }
}
