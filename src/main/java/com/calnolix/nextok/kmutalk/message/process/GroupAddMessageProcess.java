/*
 * Handles a group-creation control message. process parses the JSON body and requires a numeric
 * "id" and a string "groupname". It picks a background color string at random from the
 * colorProfileBgArray resource, then inserts a new Group inside one runInTransaction call,
 * blocking until the insert finishes. A missing body, id or name gives IGNORE. Only the
 * transaction step is wrapped in try, so its failures become FAILED.
 */
package com.calnolix.nextok.kmutalk.message.process;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.db.entity.Group;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.Map;

public final class GroupAddMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    private final GroupDao groupDao;
    private final OpenApiRepository openApiRepository;
    public static final int $stable = 8;

    /**
     * Runs inside the transaction started by process. The Group gets the random color, and its
     * fourth constructor argument is always 0 here.
     */
    private static final void process$lambda$0(GroupAddMessageProcess this$0, double id, String $groupname, String colorProfileBg) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($groupname, "$groupname");
        GroupDao groupDao = this$0.groupDao;
        Intrinsics.checkNotNull(colorProfileBg);
        // The id comes as a JSON double and is truncated to int. For example, 12.0 becomes 12. blockingGet()
        // blocks until the insert completes.
        groupDao.insertGroup(new Group((int) id, $groupname, colorProfileBg, 0)).blockingGet();
    }

    public GroupAddMessageProcess(Context context2) {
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
        // The color list is read from resources on every call, before id and name are checked.
        String[] stringArray = this.context.getResources().getStringArray(R.array.colorProfileBgArray);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        // A null parse result throws NullPointerException here rather than giving IGNORE.
        Intrinsics.checkNotNull(map);
        Object obj = map.get("id");
        // Only a Double id is accepted. An id sent as a string, such as "12", gives IGNORE.
        Double d = obj instanceof Double ? (Double) obj : null;
        if (d == null) {
            return MessageProcessResult.IGNORE;
        }
        double doubleValue = d.doubleValue();
        Object obj2 = map.get("groupname");
        String str = obj2 instanceof String ? (String) obj2 : null;
        if (str == null) {
            return MessageProcessResult.IGNORE;
        }
        Random.Default defaultRandom = Random.Default;
        // The bound is length-1, so the last color in the array is never chosen, assuming nextInt(n)
        // returns values from 0 to n-1. An array with only one color makes the bound 0.
        int bound = stringArray.length - 1;
        defaultRandom.getClass();
        // For example, with five colors the bound is 4, so only indexes 0 to 3 can be picked.
        String colorProfileBg = stringArray[Random.Default.nextInt(bound)];
        try {
            // The lambda captures doubleValue, str and colorProfileBg, so the values checked above
            // are the ones inserted.
            this.db.runInTransaction(() -> {
                process$lambda$0(this, doubleValue, str, colorProfileBg);
            });
            return MessageProcessResult.SUCCESS;
        } catch (Throwable th) {
            return MessageProcessResult.FAILED;
        }
    }
}
