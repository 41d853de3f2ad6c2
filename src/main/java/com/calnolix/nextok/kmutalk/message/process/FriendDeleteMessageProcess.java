package com.calnolix.nextok.kmutalk.message.process;

import C7.c_2;

import D7.k;

import O6.j_2;
import O6.l_2;

import U6.b_2;

import Z6.h_2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.List;
import java.util.Map;

/**
 * Handles FRIEND.DEL. It unmarks each listed user as a friend and removes them from every group.
 */
public final class FriendDeleteMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    final GroupDao groupDao;
    private final UserDao userDao;
    public static final int $stable = 8;

    public static l_2 invokeDeleteGroupMember(c_2 function1, Object obj) {
        return process$lambda$2$lambda$1$lambda$0(function1, obj);
    }

    public static void runDeleteFriends(List list, FriendDeleteMessageProcess friendDeleteMessageProcess) {
        process$lambda$2(list, friendDeleteMessageProcess);
    }

    // Clears the friend flag of each user id, then removes that user from all groups
    private static final void process$lambda$2(List $arr, FriendDeleteMessageProcess this$0) {
        k.e($arr, "$arr");
        k.e(this$0, "this$0");
        for (String userid : (List<String>) $arr) {
            j_2 userRxObservable = this$0.userDao.updateFriendYn(userid, "N");
            FriendDeleteMessageProcess$process$1$1$1 deleteMember = new FriendDeleteMessageProcess$process$1$1$1(this$0, userid);
            ApplyDispatcher dispatcher = new ApplyDispatcher(3, deleteMember);
            userRxObservable.getClass();
            S6.d_2 workScheduler = b_2.a;
            new h_2<>(userRxObservable, dispatcher).b();
        }
    }

    private static final l_2 process$lambda$2$lambda$1$lambda$0(c_2 $tmp0, Object obj) {
        k.e($tmp0, "$tmp0");
        return (l_2) $tmp0.invoke(obj);
    }

    public FriendDeleteMessageProcess(Context context2) {
        k.e(context2, "context");
        super(context2);
        this.context = context2;
        NextokDatabase instance = NextokDatabase.Companion.getInstance(context2);
        this.db = instance;
        this.userDao = instance.userDao();
        this.groupDao = this.db.groupDao();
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
        try {
            String message = msg.getMessage();
            if (message == null) {
                return MessageProcessResult.IGNORE;
            }
            // Any parse failure is caught below and reported as FAILED, not IGNORE.
            Object fromJson = new Gson().fromJson(message, LinkedTreeMap.class);
            k.b(fromJson);
            Object obj = ((Map) fromJson).get("userid");
            String str = obj instanceof String ? (String) obj : null;
            if (str == null) {
                return MessageProcessResult.IGNORE;
            }
            // The "userid" value is a list of ids separated by "|". For example, "a|b" handles two
            // users.
            List arr = L7.e_2.f0(str, new String[]{"|"});
            if (arr.isEmpty()) {
                return MessageProcessResult.IGNORE;
            }
            // Runs all users in one database transaction, so the changes apply for every user or
            // for none.
            this.db.runInTransaction(new dispatch.TaskDispatcher(13, arr, this));
            return MessageProcessResult.SUCCESS;
        } catch (Throwable th) {
            return MessageProcessResult.FAILED;
        }
    }
}
