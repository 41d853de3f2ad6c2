/*
 * Handles a friend-removal control message. process parses the JSON body and reads "userid" as one
 * or more ids joined by "|". Inside one runInTransaction call, each id has its friend flag set to
 * "N" and is then passed to the group-member delete, blocking until both steps finish. The result
 * is IGNORE when the body, the string userid or the split list is absent, SUCCESS after the
 * transaction returns, and FAILED when anything throws. The four lifecycle hooks are empty here.
 */
package com.calnolix.nextok.kmutalk.message.process;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.message.Message;

import java.util.List;
import java.util.Map;

public final class FriendDeleteMessageProcess extends MessageProcess {
    private final Context context;
    private final NextokDatabase db;
    /**
     * Package-private so FriendDeleteMessageProcess$process$1$1$1, in the same package, can call
     * deleteGroupMember.
     */
    final GroupDao groupDao;
    private final UserDao userDao;
    public static final int $stable = 8;

    /**
     * Invokes the function on obj and casts the result to MaybeSource. A result of another type
     * throws ClassCastException.
     */
    public static MaybeSource invokeDeleteGroupMember(Function1 function1, Object obj) {
        return process$lambda$2$lambda$1$lambda$0(function1, obj);
    }

    /**
     * Static bridge that lets the transaction lambda in process run the per-user loop.
     */
    public static void runDeleteFriends(List list, FriendDeleteMessageProcess friendDeleteMessageProcess) {
        process$lambda$2(list, friendDeleteMessageProcess);
    }

    // Clears the friend flag of each user id, then removes that user from all groups
    private static final void process$lambda$2(List $arr, FriendDeleteMessageProcess this$0) {
        Intrinsics.checkNotNullParameter($arr, "$arr");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        for (String userid : (List<String>) $arr) {
            Maybe userRxObservable = this$0.userDao.updateFriendYn(userid, "N");
            FriendDeleteMessageProcess$process$1$1$1 deleteMember = new FriendDeleteMessageProcess$process$1$1$1(this$0, userid);
            // flatMap needs an RxJava Function, so the Kotlin lambda is wrapped in an
            // ApplyDispatcher built with selector 3.
            ApplyDispatcher dispatcher = new ApplyDispatcher(3, deleteMember);
            // getClass throws NullPointerException if the DAO returned null, before flatMap is
            // reached.
            userRxObservable.getClass();
            // blockingGet waits until the update and the member delete both finish, so every id is
            // done before the transaction callback returns. If the update's Maybe completes empty,
            // flatMap never calls deleteMember. An error is rethrown here and ends as FAILED in
            // process.
            userRxObservable.flatMap(dispatcher).blockingGet();
        }
    }

    private static final MaybeSource process$lambda$2$lambda$1$lambda$0(Function1 $tmp0, Object obj) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return (MaybeSource) $tmp0.invoke(obj);
    }

    public FriendDeleteMessageProcess(Context context2) {
        super(context2);
        Intrinsics.checkNotNullParameter(context2, "context");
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
        Intrinsics.checkNotNullParameter(msg, "msg");
        try {
            String message = msg.getMessage();
            if (message == null) {
                return MessageProcessResult.IGNORE;
            }
            // Malformed JSON throws and is caught below as FAILED. A body of JSON null parses to
            // null, which checkNotNull turns into an exception and therefore also FAILED.
            Object fromJson = new Gson().fromJson(message, LinkedTreeMap.class);
            Intrinsics.checkNotNull(fromJson);
            Object obj = ((Map) fromJson).get("userid");
            // A userid that is not a string, such as a JSON number, is treated like a missing one
            // and gives IGNORE.
            String str = obj instanceof String ? (String) obj : null;
            if (str == null) {
                return MessageProcessResult.IGNORE;
            }
            // For example, "u1|u2" gives [u1, u2]. An empty string gives one empty id rather than
            // an empty list, and "u1||u2" keeps an empty id in the middle.
            List arr = StringsKt.split(str, new String[]{"|"}, false, 0);
            if (arr.isEmpty()) {
                return MessageProcessResult.IGNORE;
            }
            // The whole loop runs in one runInTransaction call. An exception for any id propagates
            // out of that call, and process returns FAILED.
            this.db.runInTransaction(() -> runDeleteFriends(arr, this));
            return MessageProcessResult.SUCCESS;
        } catch (Throwable th) {
            // Throwable is caught, so parse errors, cast failures and DAO errors all end as
            // FAILED.
            return MessageProcessResult.FAILED;
        }
    }
}
