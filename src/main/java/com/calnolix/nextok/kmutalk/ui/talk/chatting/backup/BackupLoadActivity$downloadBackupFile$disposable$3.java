package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import D7.k;
import D7.l_2;

import android.app.Dialog;
import android.content.DialogInterface;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

import o7.n_2;

/**
 * Runs after a successful restore: records it in preferences, hides the loading dialog and shows a
 * completion alert.
 */
final class BackupLoadActivity$downloadBackupFile$disposable$3 extends l_2 implements C7.c_2 {
    final BackupLoadActivity activity;

    // Static accessor for the dialog button lambda.
    public static void onConfirmClick(BackupLoadActivity activity, DialogInterface dialogInterface, int i) {
        invoke$lambda$0(activity, dialogInterface, i);
    }

    @Override
    public Object invoke(Object o) {
        invoke((n_2) o);
        return n_2.a;
    }

    public final void invoke(n_2 n_2Var) {
        PrefUtil.Companion companion = PrefUtil.Companion;
        // The "restore_message" flag is set before the alert, so it holds even if the user never
        // taps OK.
        companion.put("restore_message", true);
        Dialog dialog = this.activity.loadingDialog;
        if (dialog == null) {
            k.j("loadingDialog");
            throw null;
        }
        dialog.dismiss();
        // Tapping OK on the alert closes the screen through the action listener.
        AlertUtil.INSTANCE.getNormAlert(this.activity, ResourceIds.string.backup_restore_complete, ResourceIds.string.ok, new DialogActionClickListener(0, this.activity)).c();
    }

    public BackupLoadActivity$downloadBackupFile$disposable$3(BackupLoadActivity backupLoadActivity) {
        super(1);
        this.activity = backupLoadActivity;
    }

    private static final void invoke$lambda$0(BackupLoadActivity this$0, DialogInterface dialogInterface, int i) {
        k.e(this$0, "this$0");
        this$0.close();
    }
}
