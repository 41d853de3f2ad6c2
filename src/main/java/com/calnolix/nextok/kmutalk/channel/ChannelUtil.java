/*
 * A lazily built singleton that removes a channel from local storage and compares channel member
 * lists. For type "M", exitChannel first calls the server and checks that the return code is OK.
 * It then deletes the channel row, its members and its messages in that order, and each step runs
 * only after the one before it emits. On success it posts EXIT_CHANNEL; on the "M" path any
 * failure shows an alert instead. diffChannelUsers sorts members into added, removed and kept,
 * matching on channel id plus user id, and getChannelTypeByUsers picks "S", "D" or "M" from how
 * many other users a list holds.
 */
package com.calnolix.nextok.kmutalk.channel;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.api.ApiServiceDispatcher;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.common.http.ResponseChannelObject;
import com.calnolix.nextok.kmutalk.common.http.ReturnCode;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser;
import com.calnolix.nextok.kmutalk.message.sender.MessageSender;
import com.calnolix.nextok.kmutalk.user.MyLoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelUtil {
    /**
     * Volatile, so the double-checked lock in Companion.getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile ChannelUtil INSTANCE;
    public static final Companion Companion = new Companion();
    private final OpenApiRepository openApiRepository;
    private final ChannelDao channelDao;
    private final Context context;

    /**
     * The context given by the first getInstance call is kept for the singleton's whole lifetime;
     * contexts passed by later callers are ignored.
     */
    private ChannelUtil(Context context) {
        this.context = context;
        this.openApiRepository = new OpenApiRepository();
        // The DAO comes from the database built on the same context, and every delete in
        // exitChannel goes through it.
        this.channelDao = NextokDatabase.Companion.getInstance(context).channelDao();
    }

    public static final ChannelUtil getInstance(Context context) {
        return Companion.getInstance(context);
    }

    // Static bridges through which ApiServiceDispatcher (modes 5 to 13) runs the exitChannel steps on an item.
    public static Object invokeToChannelObservableA(Function1 function, Object item) { return function.invoke(item); }
    public static Object invokeToChannelObservableB(Function1 function, Object item) { return function.invoke(item); }
    public static Object invokeToChannelObservableC(Function1 function, Object item) { return function.invoke(item); }
    public static Object invokeToChannelObservableD(Function1 function, Object item) { return function.invoke(item); }
    public static Object invokeToChannelObservableE(Function1 function, Object item) { return function.invoke(item); }
    public static Object invokeToChannelResponse(Function1 function, Object item) { return function.invoke(item); }
    public static void acceptChannelExit(Function1 function, Object item) { function.invoke(item); }
    public static void acceptChannelDelete(Function1 function, Object item) { function.invoke(item); }
    public static void acceptChannelMessageDelete(Function1 function, Object item) { function.invoke(item); }

    /**
     * Static entry that forwards straight to Companion.diffChannelUsers.
     */
    public static final DiffChannelUsers diffChannelUsers(ArrayList<ChannelUser> existArr, ArrayList<ChannelUser> newArr) {
        return Companion.diffChannelUsers(existArr, newArr);
    }

    /**
     * channelid and channelType must be non-null or checkNotNullParameter throws; messageSender is
     * unchecked and may be null.
     */
    public final void exitChannel(String channelid, String channelType, MessageSender messageSender) {
        Intrinsics.checkNotNullParameter(channelid, "channelid");
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        // Any type other than "M", including the "S" and "D" that getChannelTypeByUsers returns,
        // skips the server call.
        if (!channelType.equals("M")) {
            // only the local data is removed
            Maybe deleteChannel = channelDao.deleteChannel(channelid)
                    .subscribeOn(Schedulers.io());
            // Member rows are deleted only after the channel row delete has emitted a value.
            Maybe deleteChannelUsers = deleteChannel.flatMap(
                    new ApiServiceDispatcher(5,
                            aLong -> channelDao.deleteAllChannelUser(channelid)
                    )
            );
            // Messages are deleted last, after the member delete has emitted.
            Maybe deleteDB = deleteChannelUsers.flatMap(
                    new ApiServiceDispatcher(6,
                            aLong2 -> channelDao.deleteChannelMessageAll(channelid)
                    )
            );

            // There is no observeOn on this path, so the EXIT_CHANNEL post runs on the io thread
            // that finished the last delete.
            deleteDB.subscribe(
                    new ApiServiceDispatcher(7, new ChannelUtil$exitChannel$disposable$3(channelid))
            );
        } else {
            // the server is told first, then the local data is removed
            Single single = this.openApiRepository.exitChannel(channelid)
                    .subscribeOn(Schedulers.io());
            Single checkedResponse = single.map(
                    new ApiServiceDispatcher(8,
                            response -> {
                                ResponseChannelObject responseTextNameValueObject = (ResponseChannelObject) response;
                                // Any return code other than ReturnCode OK becomes a
                                // RuntimeException, which ends the chain before any local delete
                                // and goes to the mode-13 error step.
                                if (!Intrinsics.areEqual(responseTextNameValueObject.getReturnCode(), ReturnCode.Companion.getOK())) {
                                    // The exception text is a string resource filled in with the
                                    // code the server returned.
                                    throw new RuntimeException(
                                            context.getString(R.string.error_returncode_not_ok, responseTextNameValueObject.getReturnCode()));
                                }
                                return responseTextNameValueObject;
                            }
                    )
            );
            // flatMapMaybe switches from the checked Single to the Maybe delete chain, so local
            // data goes only after the server has accepted the exit.
            Maybe deleteChannel = checkedResponse.flatMapMaybe(
                    new ApiServiceDispatcher(9,
                            responseTextNameValueObject -> channelDao.deleteChannel(channelid)
                    )
            );
            Maybe deleteChannelUsers = deleteChannel.flatMap(
                    new ApiServiceDispatcher(10,
                            aLong -> channelDao.deleteAllChannelUser(channelid)
                    )
            );
            Maybe deleteChannelMessages = deleteChannelUsers.flatMap(
                    new ApiServiceDispatcher(11,
                            aLong2 -> channelDao.deleteChannelMessageAll(channelid)
                    )
            );
            // Both the success and error steps are delivered on the Android main thread, which is
            // where the alert in the error step is shown.
            Scheduler scheduler = AndroidSchedulers.mainThread();
            Maybe deleteDB = deleteChannelMessages.observeOn(scheduler);
            // Success sends the exit system message and posts EXIT_CHANNEL. An error from the
            // server call, the return code check or any delete shows the failed-to-exit alert
            // instead.
            deleteDB.subscribe(
                    new ApiServiceDispatcher(12, new ChannelUtil$exitChannel$disposable$8(messageSender, channelid)),
                    new ApiServiceDispatcher(13,
                            it2 -> {
                                // The alert uses the context stored in the singleton, not one
                                // passed by the caller.
                                AlertUtil.INSTANCE.getNormAlert(
                                        context,
                                        R.string.failed_to_exit_channel, R.string.ok
                                ).show();
                                return Unit.INSTANCE;
                            }
                    )
            );
        }
    }

    /**
     * Holds the three result lists of diffChannelUsers. Each list starts empty, and every setter
     * rejects null.
     */
    public static final class DiffChannelUsers {
        private ArrayList<ChannelUser> newArr;
        private ArrayList<ChannelUser> existArr;
        private ArrayList<ChannelUser> deleteArr;

        public DiffChannelUsers() {
            this.newArr = new ArrayList<>();
            this.existArr = new ArrayList<>();
            this.deleteArr = new ArrayList<>();
        }

        public final ArrayList<ChannelUser> getNewArr() {
            return this.newArr;
        }

        public final void setNewArr(ArrayList<ChannelUser> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
            this.newArr = arrayList;
        }

        public final ArrayList<ChannelUser> getExistArr() {
            return this.existArr;
        }

        public final void setExistArr(ArrayList<ChannelUser> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
            this.existArr = arrayList;
        }

        public final ArrayList<ChannelUser> getDeleteArr() {
            return this.deleteArr;
        }

        public final void setDeleteArr(ArrayList<ChannelUser> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
            this.deleteArr = arrayList;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the unlocked read is the fast path, and the second read inside
         * the lock stops two threads that both saw null from each building an instance.
         */
        public final ChannelUtil getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            ChannelUtil i = INSTANCE;
            if (i == null) {
                synchronized (this) {
                    i = INSTANCE;
                    if (i == null) {
                        i = new ChannelUtil(context);
                        INSTANCE = i;
                    }
                }
            }
            return i;
        }

        /**
         * Two members match when both the channel id and the user id are equal by
         * Intrinsics.areEqual, which treats two nulls as equal. Every other field is ignored.
         */
        public final boolean isSameChannelUser(ChannelUser channelUser1, ChannelUser channelUser2) {
            Intrinsics.checkNotNullParameter(channelUser1, "channelUser1");
            Intrinsics.checkNotNullParameter(channelUser2, "channelUser2");
            if (!Intrinsics.areEqual(channelUser1.getChannelid(), channelUser2.getChannelid())) {
                return false;
            }
            if (!Intrinsics.areEqual(channelUser1.getUserid(), channelUser2.getUserid())) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Each pass scans the other list once for every element, so the cost grows with the
         * product of the two sizes. Example: exist [A, B] and new [B, C] give newArr [C],
         * deleteArr [A] and existArr [B]. A duplicate is added once for each copy that qualifies.
         */
        public final DiffChannelUsers diffChannelUsers(ArrayList<ChannelUser> existArr, ArrayList<ChannelUser> newArr) {
            Intrinsics.checkNotNullParameter(existArr, "existArr");
            Intrinsics.checkNotNullParameter(newArr, "newArr");
            DiffChannelUsers diffChannelUsers = new DiffChannelUsers();
            // Added members are the newArr entries with no match in existArr, kept in newArr
            // order.
            diffChannelUsers.getNewArr().addAll(
                    newArr.stream()
                            .filter(
                                    newChannelUser ->
                                            existArr.stream()
                                                    .filter(
                                                            existChannelUser -> {
                                                                return ChannelUtil.Companion.isSameChannelUser(newChannelUser, existChannelUser);
                                                            }
                                                    )
                                                    .findAny()
                                                    .orElse(null) == null
                            )
                            .collect(Collectors.toList())
            );

            // Removed members are the existArr entries with no match in newArr.
            diffChannelUsers.getDeleteArr().addAll(
                    existArr.stream()
                            .filter(
                                    existChannelUser ->
                                            newArr.stream()
                                                    .filter(
                                                            newChannelUser -> {
                                                                return ChannelUtil.Companion.isSameChannelUser(existChannelUser, newChannelUser);
                                                            }
                                                    )
                                                    .findAny()
                                                    .orElse(null) == null
                            )
                            .collect(Collectors.toList())
            );

            // Kept members are the existArr entries that match neither an added nor a removed one.
            // Added entries never match anything in existArr, so this leaves exactly the existArr
            // objects that also appear in newArr, and existArr's own instances are kept.
            diffChannelUsers.getExistArr().addAll(
                    existArr.stream()
                            .filter(
                                    channelUser ->
                                            diffChannelUsers.getNewArr().stream()
                                                    .filter(
                                                            newChannelUser -> {
                                                                return ChannelUtil.Companion.isSameChannelUser(channelUser, newChannelUser);
                                                            }
                                                    )
                                                    .findAny()
                                                    .orElse(null) == null
                            )
                            .filter(
                                    channelUser ->
                                            diffChannelUsers.getDeleteArr().stream()
                                                    .filter(
                                                            deleteChannelUser -> {
                                                                return ChannelUtil.Companion.isSameChannelUser(channelUser, deleteChannelUser);
                                                            }
                                                    )
                                                    .findAny()
                                                    .orElse(null) == null
                            )
                            .collect(Collectors.toList())
            );

            return diffChannelUsers;
        }
    }

    /**
     * Counts the ids that differ from the logged-in user's id: none gives "S", one gives "D", two
     * or more give "M". Example: [me, u1, u2] leaves [u1, u2] and returns "M". Each duplicate
     * counts, so [me, u1, u1] also returns "M".
     */
    public final String getChannelTypeByUsers(ArrayList<String> useridList) {
        Intrinsics.checkNotNullParameter(useridList, "useridList");
        List<String> exceptMe = useridList.stream()
                .filter(
                        userid -> !Intrinsics.areEqual(userid, MyLoginInfo.Companion.getUserid())
                )
                .collect(Collectors.toList());

        if (exceptMe.isEmpty()) {
            return "S";
        } else if (exceptMe.size() == 1) {
            return "D";
        } else {
            return "M";
        }
    }

}
