package com.calnolix.nextok.kmutalk.message.process;

import C7.c_2;

import D7.k;
import D7.l_2;

/**
 * Maps the friend-flag update result to the group-member delete for one user. The input count is
 * ignored.
 */
final class FriendDeleteMessageProcess$process$1$1$1 extends l_2 implements c_2 {
    final FriendDeleteMessageProcess this$0;
    final String $userid;

    public final O6.l_2<? extends Integer> invoke(Integer it) {
        k.e(it, "it");
        return this$0.groupDao.deleteGroupMember($userid);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((Integer) obj);
    }

    public FriendDeleteMessageProcess$process$1$1$1(FriendDeleteMessageProcess process1, String userid) {
        this$0 = process1;
        $userid = userid;
        super(1);
    }
}
