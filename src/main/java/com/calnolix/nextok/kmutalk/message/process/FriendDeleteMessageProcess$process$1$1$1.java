/*
 * Callback that FriendDeleteMessageProcess chains after the friend-flag update for one user. It
 * takes that update's Integer result and returns the Maybe from groupDao.deleteGroupMember for the
 * captured user id.
 */
package com.calnolix.nextok.kmutalk.message.process;

import io.reactivex.MaybeSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FriendDeleteMessageProcess$process$1$1$1 extends Lambda implements Function1 {
    final FriendDeleteMessageProcess this$0;
    final String $userid;

    public final MaybeSource<? extends Integer> invoke(Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return this$0.groupDao.deleteGroupMember($userid);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((Integer) obj);
    }

    public FriendDeleteMessageProcess$process$1$1$1(FriendDeleteMessageProcess process1, String userid) {
        super(1);
        this$0 = process1;
        $userid = userid;
    }
}
