/*
 * Full-screen, non-cancelable dialog showing backup progress as a bar and a percentage. onCreate
 * inflates the binding and sets up the window. setProgress updates both views and needs onCreate
 * to have run first, because the binding is set only there.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.calnolix.nextok.kmutalk.databinding.BackupProgressDialogLayoutBinding;

public final class BackupProgressDialog extends Dialog {
    public static final int $stable = 8;
    private BackupProgressDialogLayoutBinding binding;

    /**
     * Dialog uses the int as the theme resource.
     */
    public BackupProgressDialog(Context context, int i) {
        super(context, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackupProgressDialogLayoutBinding inflate = BackupProgressDialogLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before setContentView,
        // which comes later in this method.
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for width and height, so the dialog fills the screen.
            window.setLayout(-1, -1);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // Color 0 is fully transparent, so only the layout and the dim behind it are visible.
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // Dims the content behind the dialog to half brightness.
            window3.setDimAmount(0.5f);
        }
        BackupProgressDialogLayoutBinding backupProgressDialogLayoutBinding = this.binding;
        if (backupProgressDialogLayoutBinding != null) {
            setContentView(backupProgressDialogLayoutBinding.getRoot());
            // Neither a touch outside nor back closes the dialog; code must call dismiss.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Example: progress 3 with total 8 gives 37.5, shown as "37%", and the bar gets max 8 and
     * progress 3. A call before the dialog's onCreate, which runs on first show, throws
     * UninitializedPropertyAccessException.
     */
    public final void setProgress(int progress, int total) {
        // Casting to double before dividing keeps the fraction; plain int division would give 0
        // for every progress below total.
        double d = (double) progress / total * 100;
        BackupProgressDialogLayoutBinding backupProgressDialogLayoutBinding = this.binding;
        if (backupProgressDialogLayoutBinding != null) {
            backupProgressDialogLayoutBinding.percentTextView.setText(((int) d) + "%");
            BackupProgressDialogLayoutBinding backupProgressDialogLayoutBinding2 = this.binding;
            if (backupProgressDialogLayoutBinding2 != null) {
                backupProgressDialogLayoutBinding2.progressBar.setMax(total);
                BackupProgressDialogLayoutBinding backupProgressDialogLayoutBinding3 = this.binding;
                if (backupProgressDialogLayoutBinding3 != null) {
                    backupProgressDialogLayoutBinding3.progressBar.setProgress(progress);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
