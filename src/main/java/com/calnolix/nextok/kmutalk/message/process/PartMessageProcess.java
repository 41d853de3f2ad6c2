/*
 * Updates the local database when a message says its sender left a channel. process drops
 * incomplete messages and the leave sent from this very device, then runs processPartChannel in a
 * transaction. If the sender is the current user, the channel's messages, members and channel row
 * are deleted through chained Maybe steps and an EXIT_CHANNEL event is posted. Otherwise only that
 * member is removed and the count updated. Each step object is wrapped in an ApplyDispatcher whose
 * opcode routes back to a static helper here.
 */
package com.calnolix.nextok.kmutalk.message.process;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import android.content.Context;
import android.util.Log;

import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.eventbus.EventBus;
import com.calnolix.nextok.kmutalk.message.Message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PartMessageProcess extends MessageProcess {
    private static final String TAG = "PartMessageProcess";
    private final Context context;
    private final NextokDatabase db;
    private final UserDao userDao;
    /**
     * Package-visible so the step classes can issue their DAO calls through it.
     */
    final ChannelDao channelDao;

    public PartMessageProcess(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.db = NextokDatabase.Companion.getInstance(context);
        this.userDao = this.db.userDao();
        this.channelDao = this.db.channelDao();
    }

    // Entry points used by ApplyDispatcher and the transaction runnable
    public static MaybeSource deleteChannelStep(Function1 step, Object value) {
        return invokeDeleteChannel(step, value);
    }

    public static MaybeSource updateMemberCountStep(Function1 step, Object value) {
        return invokeUpdateMemberCount(step, value);
    }

    public static void handlePartChannel(Message message, PartMessageProcess process, String channelid) {
        processPartChannel(message, process, channelid);
    }

    public static MaybeSource deleteChannelUsersStep(Function1 step, Object value) {
        return invokeDeleteChannelUsers(step, value);
    }

    @Override
    public MessageProcessResult process(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        String str = msg.getChannelid();
        // A message without a channel id or a sender id is ignored before any database work.
        if (str == null) {
            return MessageProcessResult.IGNORE;
        }
        String str2 = msg.getSenderid();
        if (str2 == null) {
            return MessageProcessResult.IGNORE;
        }
        String channelid = msg.getChannelid();
        Intrinsics.checkNotNull(channelid);
        try {
            // Only a leave from the same user on the same device is ignored; the same user leaving
            // from another device still clears the channel here.
            if (Intrinsics.areEqual((Object) msg.getSenderid(), (Object) getSelfid())) {
                String deviceid = msg.getDeviceid();
                if (Intrinsics.areEqual((Object) deviceid, (Object) getSelfDeviceid())) {
                    Log.d(TAG, "same id and same device");
                    return MessageProcessResult.IGNORE;
                }
            }

            final Message message = msg;
            final String id = channelid;
            this.db.runInTransaction(new Runnable() {
                @Override
                public final void run() {
                    PartMessageProcess.handlePartChannel(message, PartMessageProcess.this, id);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "failed to process part message", e);
            return MessageProcessResult.FAILED;
        }
        return MessageProcessResult.SUCCESS;
    }


    private static final void processPartChannel(Message msg, PartMessageProcess this$0, String channelid) {
        if (Intrinsics.areEqual((Object) msg.getSenderid(), (Object) this$0.getSelfid())) {
            // This user left: clear messages, then members, then the channel itself
            Maybe deleteMessages = this$0.channelDao.deleteChannelMessageAll(channelid);
            Function1 mapper = new DeleteChannelUsersStep(this$0, channelid);
            Function nOp = new ApplyDispatcher(5, mapper);

            // Maybe.flatMap calls the next step only when the previous Maybe emits a value; if one
            // completes empty, the later deletes are skipped and blockingGet returns null.
            Maybe flow = deleteMessages.flatMap(nOp);
            // setup nested sources
            mapper = new DeleteChannelStep(this$0, channelid);
            nOp = new ApplyDispatcher(6, mapper);
            flow = flow.flatMap(nOp);

            // Nothing runs until blockingGet() subscribes to the chained steps.
            flow.blockingGet();

            // Posted after the blocking chain has finished, but still inside the transaction that
            // process runs this method in.
            EventBus.Companion.post("EXIT_CHANNEL", channelid);

        } else {
            // Another member left: remove them and refresh the member count
            ChannelDao channelDao2 = this$0.channelDao;
            String id = msg.getSenderid();
            Intrinsics.checkNotNull(id);
            Maybe stepDispatchOffset = channelDao2.deleteChannelUser(channelid, id);
            Function1 mapper = new UpdateMemberCountStep(this$0, channelid);
            // Opcode 7 has no case of its own in ApplyDispatcher and falls through to its default,
            // which runs updateMemberCountStep.
            Function nOp = new ApplyDispatcher(7, mapper);

            stepDispatchOffset.flatMap(nOp).blockingGet();
        }

    }

    private static final MaybeSource invokeDeleteChannelUsers(Function1 step, Object value) {
        // All three invoke helpers call the step and cast its result to MaybeSource; a step that
        // returns anything else fails here with ClassCastException.
        return (MaybeSource) step.invoke(value);
    }

    private static final MaybeSource invokeDeleteChannel(Function1 step, Object value) {
        return (MaybeSource) step.invoke(value);
    }

    private static final MaybeSource invokeUpdateMemberCount(Function1 step, Object value) {
        return (MaybeSource) step.invoke(value);
    }

    // ---------- Companion ----------
    public static final Companion Companion = new Companion(null);
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    @Override
    public void onBefore() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onIgnore() {
    }

}
