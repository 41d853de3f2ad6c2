package com.calnolix.nextok.kmutalk.message.process;

import C7.c_2;

import D7.k;
import D7.l_2;

/**
 * Maps the deleteGroup result to deleting all of that group's members. The input count is ignored.
 */
final class GroupDeleteMessageProcess$process$1$1 extends l_2 implements c_2 {
    final GroupDeleteMessageProcess this$0;
    final double $groupid;

    public final O6.l_2<? extends Integer> invoke(Integer it) {
        k.e(it, "it");
        // The group id is truncated to int here, the same way deleteGroup truncates it, so both
        // act on the same group.
        return this$0.groupDao.deleteAllGroupMember((int) $groupid);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((Integer) obj);
    }

    public GroupDeleteMessageProcess$process$1$1(GroupDeleteMessageProcess process1, double groupid) {
        this$0 = process1;
        $groupid = groupid;
        super(1);
    }
}
