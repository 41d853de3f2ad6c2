/*
 * RxJava Action that, when run, calls a completion helper on the concrete sync class chosen by
 * mode. It casts the stored UserDataSync to that class first.
 */
package com.calnolix.nextok.kmutalk.userdata;

import io.reactivex.functions.Action;

public final class UserDataSyncRunnable implements Action {
    public final int mode;
    public final UserDataSync sync;

    public UserDataSyncRunnable(UserDataSync sync, int mode) {
        this.mode = mode;
        this.sync = sync;
    }

    @Override
    public final void run() {
        // Mode 0 expects a BlockUserDataSync, 1 a FriendUserDataSync, 2 a GroupUserDataSync, and
        // any other value a MyUserDataSync. An instance of another class throws ClassCastException
        // at the cast.
        switch (this.mode) {
            case 0:
                BlockUserDataSync.notifyComplete((BlockUserDataSync) this.sync);
                break;
            case 1:
                FriendUserDataSync.notifySyncComplete((FriendUserDataSync) this.sync);
                break;
            case 2:
                GroupUserDataSync.notifyGroupSyncComplete((GroupUserDataSync) this.sync);
                break;
            default:
                MyUserDataSync.notifyUserSyncComplete((MyUserDataSync) this.sync);
                break;
        }
    }
}
