/*
 * Callback that GroupDeleteMessageProcess chains after deleting a group. It ignores the Integer
 * result of that delete and returns the Maybe from groupDao.deleteAllGroupMember for the captured
 * id.
 */
package com.calnolix.nextok.kmutalk.message.process;

import io.reactivex.MaybeSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GroupDeleteMessageProcess$process$1$1 extends Lambda implements Function1 {
    final GroupDeleteMessageProcess this$0;
    final double $groupid;

    public final MaybeSource<? extends Integer> invoke(Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The double id is truncated toward zero, so 12.9 becomes 12. This matches the cast used
        // for the group delete itself.
        return this$0.groupDao.deleteAllGroupMember((int) $groupid);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((Integer) obj);
    }

    public GroupDeleteMessageProcess$process$1$1(GroupDeleteMessageProcess process1, double groupid) {
        super(1);
        this$0 = process1;
        $groupid = groupid;
    }
}
