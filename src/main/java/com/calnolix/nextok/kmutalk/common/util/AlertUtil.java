/*
 * Builds themed AlertDialog.Builder objects for one-button alerts and two-button confirmations;
 * nothing is shown until the caller calls show() or create() on the returned builder. Each
 * overload taking resource ids resolves them with context.getString and delegates to the matching
 * String overload, so the theme and button wiring live in only three places. getLocationConfirm
 * layers a geolocation prompt on getNormConfirm by turning the two buttons into allow and deny
 * answers for a WebView permission callback.
 */
package com.calnolix.nextok.kmutalk.common.util;

import android.content.Context;
import android.webkit.GeolocationPermissions;

import com.calnolix.nextok.kmutalk.ResourceIds;

import androidx.appcompat.app.AlertDialog;

public final class AlertUtil {
    public static final AlertUtil INSTANCE = new AlertUtil();
    public static final int $stable = 0;

    private AlertUtil() {}

    /**
     * Unlike the overload that takes a listener, the alert built here closes itself through
     * onAlertDismiss when its one button is pressed.
     */
    public static final AlertDialog.Builder getNormAlert(Context context, int titleResId, int confirmResId) {
        String title = context.getString(titleResId);
        String confirm = context.getString(confirmResId);

        return getNormAlert(context, title, confirm);
    }

    public static final AlertDialog.Builder getNormConfirm(Context context, String title, String confirm, String cancel, android.content.DialogInterface.OnClickListener confirmListener, android.content.DialogInterface.OnClickListener cancelListener) {
        // Both buttons are set, so the dialog always offers a confirm and a cancel choice; either
        // listener may be null, and the button still shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceIds.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setPositiveButton(confirm, confirmListener);
        builder.setNegativeButton(cancel, cancelListener);
        return builder;
    }

    /**
     * Asks whether the page at origin may use the location; the web view's callback gets the
     * answer of the button pressed.
     */
    public static final AlertDialog.Builder getLocationConfirm(Context context, String origin, GeolocationPermissions.Callback callback) {
        // The title is the requesting origin with " : Location" appended. The third invoke
        // argument is false, so the decision applies to this request only and is not remembered
        // for later ones. A null callback leaves both buttons only closing the dialog.
        return getNormConfirm(context, origin + " : Location", context.getString(ResourceIds.string.ok), context.getString(ResourceIds.string.cancel),
                (dialog, which) -> { if (callback != null) callback.invoke(origin, true, false); },
                (dialog, which) -> { if (callback != null) callback.invoke(origin, false, false); });
    }

    public static final AlertDialog.Builder getNormConfirm(Context context, int titleResId, int confirmResId, int cancelResId, android.content.DialogInterface.OnClickListener confirmListener, android.content.DialogInterface.OnClickListener cancelListener) {
        String title = context.getString(titleResId);
        String confirm = context.getString(confirmResId);
        String cancel = context.getString(cancelResId);

        return getNormConfirm(context, title, confirm, cancel, confirmListener, cancelListener);
    }

    public static final AlertDialog.Builder getNormAlert(Context context, String title, String confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceIds.style.AlertDialogTheme);
        builder.setTitle(title);
        // The positive button's only action is to dismiss the dialog.
        builder.setPositiveButton(confirm, AlertUtil::onAlertDismiss);

        return builder;
    }

    public static final AlertDialog.Builder getNormAlert(Context context, int titleResId, int confirmResId, android.content.DialogInterface.OnClickListener confirmListener) {
        String title = context.getString(titleResId);
        String confirm = context.getString(confirmResId);

        return getNormAlert(context, title, confirm, confirmListener);
    }

    public static final AlertDialog.Builder getNormAlert(Context context, String title, String confirm, android.content.DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceIds.style.AlertDialogTheme);
        builder.setTitle(title);
        // The caller's listener takes the place of the auto-dismiss handler used by the
        // two-argument form.
        builder.setPositiveButton(confirm, listener);

        return builder;
    }

    private static final void onAlertDismiss(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
