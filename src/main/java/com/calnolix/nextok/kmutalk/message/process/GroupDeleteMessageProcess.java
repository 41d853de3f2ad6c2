/*
 * Handles a group-removal control message. process parses the JSON body and requires a Double
 * "id". Inside one runInTransaction call it chains the group delete and the member delete,
 * blocking until both finish. A missing body or a non-Double id gives IGNORE. A failure inside the
 * transaction gives FAILED, and otherwise the result is SUCCESS. The lifecycle hooks are empty.
 */
package com.calnolix.nextok.kmutalk.message.process;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.Map;

public final class GroupDeleteMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    /**
     * Package-private so GroupDeleteMessageProcess$process$1$1, in the same package, can call
     * deleteAllGroupMember.
     */
    final GroupDao groupDao;
    private final OpenApiRepository openApiRepository;
    public static final int $stable = 8;

    /**
     * Invokes the function on obj and casts the result to MaybeSource. A result of another type
     * throws ClassCastException.
     */
    public static MaybeSource invokeDeleteAllGroupMember(Function1 function1, Object obj) {
        return process$lambda$1$lambda$0(function1, obj);
    }

    // Deletes the group, then all of its members
    private static final void process$lambda$1(GroupDeleteMessageProcess this$0, double id) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The cast truncates, so both 7.0 and 7.5 give 7. The member-delete callback applies the
        // same cast to the same double, so both deletes target one group id.
        Maybe groupRxObserable = this$0.groupDao.deleteGroup((int) id);
        GroupDeleteMessageProcess$process$1$1 deleteMembers = new GroupDeleteMessageProcess$process$1$1(this$0, id);
        // flatMap needs an RxJava Function, so the Kotlin lambda is wrapped in an ApplyDispatcher
        // built with selector 4.
        ApplyDispatcher applyDispatcher = new ApplyDispatcher(4, deleteMembers);
        // getClass throws NullPointerException if the DAO returned null, before flatMap is
        // reached.
        groupRxObserable.getClass();
        // If deleteGroup's Maybe completes empty, flatMap never runs the member delete. An error
        // is rethrown by blockingGet and reaches the catch in process.
        groupRxObserable.flatMap(applyDispatcher).blockingGet();
    }

    private static final MaybeSource process$lambda$1$lambda$0(Function1 $tmp0, Object obj) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return (MaybeSource) $tmp0.invoke(obj);
    }

    public GroupDeleteMessageProcess(Context context2) {
        super(context2);
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        NextokDatabase instance = NextokDatabase.Companion.getInstance(context2);
        this.db = instance;
        this.openApiRepository = new OpenApiRepository();
        this.groupDao = instance.groupDao();
    }

    @Override // com.calnolix.nextok.kmutalk.message.process.MessageProcess
    public void onBefore() {
    }

    @Override // com.calnolix.nextok.kmutalk.message.process.MessageProcess
    public void onError() {
    }

    @Override // com.calnolix.nextok.kmutalk.message.process.MessageProcess
    public void onIgnore() {
    }

    @Override // com.calnolix.nextok.kmutalk.message.process.MessageProcess
    public void onComplete() {
    }

    @Override // com.calnolix.nextok.kmutalk.message.process.MessageProcess
    public MessageProcessResult process(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        String message = msg.getMessage();
        if (message == null) {
            return MessageProcessResult.IGNORE;
        }
        Map map = (Map) com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap.class, message);
        // A null parse result throws NullPointerException here rather than giving IGNORE.
        Intrinsics.checkNotNull(map);
        Object obj = map.get("id");
        // Only a Double id passes. An id sent as a string gives IGNORE.
        Double d = obj instanceof Double ? (Double) obj : null;
        if (d == null) {
            return MessageProcessResult.IGNORE;
        }
        double doubleValue = d.doubleValue();
        try {
            // The group delete and the member delete share this one runInTransaction call.
            this.db.runInTransaction(() -> {
                process$lambda$1(this, doubleValue);
            });
            return MessageProcessResult.SUCCESS;
        } catch (Throwable th) {
            return MessageProcessResult.FAILED;
        }
    }
}
