package com.calnolix.nextok.kmutalk.message.process;

import C7.c_2;

import D7.k;

import O6.j_2;
import O6.l_2;

import U6.b_2;

import Z6.h_2;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.Map;

/**
 * Handles GROUP.DEL. It removes the group row and all of its member rows.
 */
public final class GroupDeleteMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    final GroupDao groupDao;
    private final OpenApiRepository openApiRepository;
    public static final int $stable = 8;

    public static l_2 invokeDeleteAllGroupMember(c_2 function1, Object obj) {
        return process$lambda$1$lambda$0(function1, obj);
    }

    // Deletes the group, then all of its members
    private static final void process$lambda$1(GroupDeleteMessageProcess this$0, double id) {
        k.e(this$0, "this$0");
        j_2 groupRxObserable = this$0.groupDao.deleteGroup((int) id);
        GroupDeleteMessageProcess$process$1$1 deleteMembers = new GroupDeleteMessageProcess$process$1$1(this$0, id);
        ApplyDispatcher applyDispatcher = new ApplyDispatcher(4, deleteMembers);
        groupRxObserable.getClass();
        S6.d_2 workScheduler = b_2.a;
        new h_2<>(groupRxObserable, applyDispatcher).b();
    }

    private static final l_2 process$lambda$1$lambda$0(c_2 $tmp0, Object obj) {
        k.e($tmp0, "$tmp0");
        return (l_2) $tmp0.invoke(obj);
    }

    public GroupDeleteMessageProcess(Context context2) {
        k.e(context2, "context");
        super(context2);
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
        k.e(msg, "msg");
        String message = msg.getMessage();
        if (message == null) {
            return MessageProcessResult.IGNORE;
        }
        // This parse runs outside the try block, so malformed JSON is not converted to FAILED.
        Map map = (Map) com.soltato.jcaos.a_2.q(LinkedTreeMap.class, message);
        k.b(map);
        Object obj = map.get("id");
        Double d = obj instanceof Double ? (Double) obj : null;
        if (d == null) {
            return MessageProcessResult.IGNORE;
        }
        // The id arrives as a JSON double. It is truncated to int when it is used.
        double doubleValue = d.doubleValue();
        try {
            this.db.runInTransaction(() -> {
                process$lambda$1(this, doubleValue);
            });
            return MessageProcessResult.SUCCESS;
        } catch (Throwable th) {
            return MessageProcessResult.FAILED;
        }
    }
}
