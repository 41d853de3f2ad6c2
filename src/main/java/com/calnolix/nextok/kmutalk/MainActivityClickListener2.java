/*
 * Forwards a view click to one of two static MainActivity tab handlers, chosen by the mode fixed
 * at construction, passing the stored activity and the clicked view.
 */
package com.calnolix.nextok.kmutalk;

import android.view.View;

public final class MainActivityClickListener2 implements View.OnClickListener {
    // Selects which MainActivity click handler this instance forwards to.
    public final int mode;
    public final MainActivity activity;

    public MainActivityClickListener2(int i, MainActivity mainActivity) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity.onTalkFriendsTabClicked(activity, view);
                return;
            // Any mode other than 0, negatives included, opens the chats tab rather than failing.
            default:
                MainActivity.onTalkChatsTabClicked(activity, view);
                return;
        }
    }
}
