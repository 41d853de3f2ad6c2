/*
 * Sends a dialog button click to one of five static handlers on MainActivity, chosen by the
 * selector fixed at construction, and passes on the activity, dialog and button.
 */
package com.calnolix.nextok.kmutalk;

import android.content.DialogInterface;

public final class MainActivityClickListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final MainActivity activity;

    public MainActivityClickListener(int selector, MainActivity activity) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (selector) {
        case 0:
            MainActivity.onSsoIdPwIncorrectConfirmed(activity, dialog, which); break;
        case 1:
            MainActivity.onSsoServerLockConfirmed(activity, dialog, which); break;
        case 2:
            MainActivity.onBatteryWhitelistDialogConfirmed(activity, dialog, which); break;
        case 3:
            MainActivity.onNotificationPermissionDialogConfirmed(activity, dialog, which); break;
        // Any selector other than 0 to 3, negatives included, goes to the data saver handler.
        default:
            MainActivity.onDataSaverDialogConfirmed(activity, dialog, which); break;
        }
    }
}
