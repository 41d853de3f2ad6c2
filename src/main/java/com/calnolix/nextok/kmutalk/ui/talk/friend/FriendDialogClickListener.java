/*
 * Turns an Android dialog button click into a call on FriendFragment, carrying the fragment and
 * the User the dialog concerns. Kind 0 selects one static handler and any other kind selects the
 * second. Both handlers receive the dialog and the clicked button index unchanged.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend;

import android.content.DialogInterface;

import com.calnolix.nextok.kmutalk.db.entity.User;

public final class FriendDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FriendFragment fragment;
    public final User user;

    public FriendDialogClickListener(FriendFragment fragment, User user, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                FriendFragment.onUserDialogClickForKind0(this.fragment, this.user, dialog, which);
                break;
            default:
                FriendFragment.onUserDialogClickForOtherKind(this.fragment, this.user, dialog, which);
                break;
        }
    }
}
