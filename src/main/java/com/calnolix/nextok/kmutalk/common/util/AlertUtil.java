package com.calnolix.nextok.kmutalk.common.util;

import android.content.Context;

import com.calnolix.nextok.kmutalk.ResourceIds;

import dialogs.AlertBuilder;

import v4.ThemedAlertBuilder;

/**
 * Factory for themed alert builders. Every builder uses AlertDialogTheme, sets only a title and
 * buttons, and is returned unshown, so the caller must show it.
 */
public final class AlertUtil {
    public static final AlertUtil INSTANCE = new AlertUtil();
    public static final int $stable = 0;

    private AlertUtil() {}

    /**
     * The resource-id overloads resolve their strings through the context, so every id must exist
     * in the app's resources.
     */
    public final AlertBuilder getNormAlert(Context context, int titleResId, int confirmResId) {
        String title = context.getString(titleResId);
        String confirm = context.getString(confirmResId);

        return getNormAlert(context, title, confirm);
    }

    /**
     * Two-button variant. Either listener may be null; the builder receives it as given.
     */
    public final AlertBuilder getNormConfirm(Context context, String title, String confirm, String cancel, android.content.DialogInterface.OnClickListener confirmListener, android.content.DialogInterface.OnClickListener cancelListener) {
        ThemedAlertBuilder builder = new ThemedAlertBuilder(context, ResourceIds.style.AlertDialogTheme);
        builder.params.title = title;
        builder.setPositiveButton(confirm, confirmListener);
        builder.setNegativeButton(cancel, cancelListener);
        return builder;
    }

    public final AlertBuilder getNormConfirm(Context context, int titleResId, int confirmResId, int cancelResId, android.content.DialogInterface.OnClickListener confirmListener, android.content.DialogInterface.OnClickListener cancelListener) {
        String title = context.getString(titleResId);
        String confirm = context.getString(confirmResId);
        String cancel = context.getString(cancelResId);

        return getNormConfirm(context, title, confirm, cancel, confirmListener, cancelListener);
    }

    /**
     * Single-button alert whose only action closes the dialog.
     */
    public final AlertBuilder getNormAlert(Context context, String title, String confirm) {
        ThemedAlertBuilder builder = new ThemedAlertBuilder(context, ResourceIds.style.AlertDialogTheme);
        builder.params.title = title;
        builder.setPositiveButton(confirm, AlertUtil::onAlertDismiss);

        return builder;
    }

    public final AlertBuilder getNormAlert(Context context, int titleResId, int confirmResId, android.content.DialogInterface.OnClickListener confirmListener) {
        String title = context.getString(titleResId);
        String confirm = context.getString(confirmResId);

        return getNormAlert(context, title, confirm, confirmListener);
    }

    /**
     * Unlike the overload above, the positive button runs the supplied listener instead of
     * dismissing.
     */
    public final AlertBuilder getNormAlert(Context context, String title, String confirm, android.content.DialogInterface.OnClickListener listener) {
        ThemedAlertBuilder builder = new ThemedAlertBuilder(context, ResourceIds.style.AlertDialogTheme);
        builder.params.title = title;
        builder.setPositiveButton(confirm, listener);

        return builder;
    }

    private static final void onAlertDismiss(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
