/*
 * Runs FriendFragment's static task when an RxJava Action fires.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend;

public final class FriendFragmentTask implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        FriendFragment.runTask();
    }
}
