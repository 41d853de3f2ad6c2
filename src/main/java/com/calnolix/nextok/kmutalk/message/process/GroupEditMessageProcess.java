/*
 * Applies a group rename carried in a message's JSON body to the local group table. process parses
 * the body, requires a Double id and a String groupname, and runs a TransactionTask that calls
 * back into applyGroupRename inside a database transaction. The returned result tells the caller
 * whether the message was applied, ignored or failed.
 */
package com.calnolix.nextok.kmutalk.message.process;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class GroupEditMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    private final OpenApiRepository openApiRepository;
    private final GroupDao groupDao;

    public GroupEditMessageProcess(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.db = NextokDatabase.Companion.getInstance(context);
        this.openApiRepository = new OpenApiRepository();
        this.groupDao = this.db.groupDao();
    }

    // Entry point used by TransactionTask
    public static void runGroupRename(GroupEditMessageProcess process, double groupid, String groupname) {
        applyGroupRename(process, groupid, groupname);
    }

    @Override
    public MessageProcessResult process(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        String message = msg.getMessage();
        if (message == null) {
            return MessageProcessResult.IGNORE;
        }
        Map map = (LinkedTreeMap) com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap.class, message);
        // A body that parses to null throws NullPointerException here, outside the try block, so
        // it escapes process instead of yielding FAILED.
        Intrinsics.checkNotNull(map);
        // Only a Double id is accepted; a string id such as "12" leads to IGNORE.
        Double groupId = map.get("id") instanceof Double ? (Double) map.get("id") : null;
        if (groupId != null) {
            double dd = groupId.doubleValue();
            String string = map.get("groupname") instanceof String ? (String) map.get("groupname") : null;
            if (string == null) {
                return MessageProcessResult.IGNORE;
            }
            try {
                this.db.runInTransaction(new TransactionTask(this, dd, string));
            } catch (Throwable th) {
                return MessageProcessResult.FAILED;
            }
            return MessageProcessResult.SUCCESS;
        }
        return MessageProcessResult.IGNORE;
    }

    private static final void applyGroupRename(GroupEditMessageProcess this$0, double $groupid, String $groupname) {
        // The id is truncated to int, so 12.0 and 12.9 both address group 12; blockingGet waits
        // for the update so it completes inside the caller's transaction.
        this$0.groupDao.updateGroupName((int) $groupid, $groupname).blockingGet();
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
