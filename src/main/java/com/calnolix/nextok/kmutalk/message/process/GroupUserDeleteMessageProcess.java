/*
 * Removes one or more users from a local group when a message body names them. process reads a
 * Double id and a '|'-joined userid string from the JSON body and splits the ids. It then runs a
 * TransactionTask whose run calls deleteGroupMembers, which deletes each member and then updates
 * the group's member count, all inside one database transaction.
 */
package com.calnolix.nextok.kmutalk.message.process;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GroupUserDeleteMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    private final OpenApiRepository openApiRepository;
    private final GroupDao groupDao;

    public GroupUserDeleteMessageProcess(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.db = NextokDatabase.Companion.getInstance(context);
        this.openApiRepository = new OpenApiRepository();
        this.groupDao = this.db.groupDao();
    }

    // Entry point used by TransactionTask
    public static void deleteGroupMembers(List list, GroupUserDeleteMessageProcess process, double groupid) {
        removeGroupMembers(list, process, groupid);
    }

    @Override
    public MessageProcessResult process(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        String message = msg.getMessage();
        if (message == null) {
            return MessageProcessResult.IGNORE;
        }
        Map map = (LinkedTreeMap) com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap.class, message);
        // A null parse result throws here, outside the try block, rather than returning FAILED.
        Intrinsics.checkNotNull(map);
        Double d;
        d = map.get("id") instanceof Double ? (Double) map.get("id") : null;
        if (d != null) {
            double gid = d.doubleValue();
            String string = map.get("userid") instanceof String ? (String) map.get("userid") : null;
            if (string == null) {
                return MessageProcessResult.IGNORE;
            }
            // User ids arrive joined with '|'
            List list = StringsKt.split(string, new String[]{"|"}, false, 0);
            try {
                // Because the deletes share one transaction, a Throwable from any of them rolls
                // back the earlier ones and the message counts as FAILED.
                this.db.runInTransaction(new TransactionTask(list, this, gid));
            } catch (Throwable th) {
                return MessageProcessResult.FAILED;
            }
            return MessageProcessResult.SUCCESS;
        }
        return MessageProcessResult.IGNORE;
    }

    private static final void removeGroupMembers(List list, GroupUserDeleteMessageProcess this$0, double groupid) {
        for (var cur : list) {
            String userid = (String) cur;
            // Each delete call is run to completion with blockingGet() before the next user is handled.
            this$0.groupDao.deleteGroupMember((int) groupid, userid).blockingGet();
        }
        // The member count is updated once, after the loop, so it covers every removal; with ids
        // "a|b" for group 7, two deletes on group 7 run before one count update.
        this$0.groupDao.updateGroupMemberCount((int) groupid).blockingGet();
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
