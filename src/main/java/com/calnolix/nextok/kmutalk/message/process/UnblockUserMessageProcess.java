/*
 * Unblocks the users named in a message body by deleting their entries through UserDao. process
 * reads a '|'-joined userid string from the JSON body, splits it and deletes each id in order,
 * blocking on every call.
 */
package com.calnolix.nextok.kmutalk.message.process;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UnblockUserMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    private final OpenApiRepository openApiRepository;
    private final UserDao userDao;

    public UnblockUserMessageProcess(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.db = NextokDatabase.Companion.getInstance(context);
        this.openApiRepository = new OpenApiRepository();
        this.userDao = this.db.userDao();
    }

    @Override
    public MessageProcessResult process(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        String message = msg.getMessage();
        if (message == null) {
            return MessageProcessResult.IGNORE;
        }
        Map map = (LinkedTreeMap) com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap.class, message);
        // A null parse result throws NullPointerException here rather than returning FAILED.
        Intrinsics.checkNotNull(map);
        // Unlike the group handlers, no id field is read; only userid decides whether the message
        // is used.
        String string = map.get("userid") instanceof String ? (String) map.get("userid") : null;
        if (string == null) {
            return MessageProcessResult.IGNORE;
        }
        // User ids arrive joined with '|'
        List list = StringsKt.split(string, new String[]{"|"}, false, 0);
        // The loop is not wrapped in a transaction, so if the second of three ids fails, the first
        // stays unblocked while the result is FAILED.
        try {
            for (Object element : list) {
                String userid = (String) element;
                // Each unblock is run to completion with blockingGet() before the next id.
                this.userDao.deleteBlockUser(userid).blockingGet();
            }
        } catch (Throwable th) {
            return MessageProcessResult.FAILED;
        }
        return MessageProcessResult.SUCCESS;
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
