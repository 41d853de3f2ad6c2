/*
 * Follow-up step for another member leaving: once that member's row is deleted, it returns the
 * DAO's updateChannelMemberCnt Maybe for the captured channel id.
 */
package com.calnolix.nextok.kmutalk.message.process;

import io.reactivex.MaybeSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateMemberCountStep extends Lambda implements Function1 {

    final PartMessageProcess process;
    final String channelId;

    public final MaybeSource<? extends Integer> invoke(Integer it) {
        // The Integer from the delete is only null-checked; the update is requested whatever its
        // value.
        Intrinsics.checkNotNullParameter(it, "it");
        return this.process.channelDao.updateChannelMemberCnt(this.channelId);
    }

    @Override
    public Object invoke(Object p1) {
        return this.invoke((Integer) p1);
    }

    public UpdateMemberCountStep(PartMessageProcess this$0, String channelid) {
        super(1);
        this.process = this$0;
        this.channelId = channelid;
    }
}
