/*
 * Relays a dialog button press to the login-failure confirmation handler, passing the index
 * captured at construction along with the dialog and the pressed button.
 */
package com.calnolix.nextok.kmutalk;

import android.content.DialogInterface;

public final class MainActivityDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int index;

    public MainActivityDialogListener(int index, MainActivity activity) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivityLoginApiDisposable3.onLoginFailureConfirmed(activity, index, dialog, which);
    }
}
