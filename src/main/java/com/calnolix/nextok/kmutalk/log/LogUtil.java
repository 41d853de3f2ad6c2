/*
 * Keeps one app-wide logger that writes log records to the local database and uploads them.
 * insertLog saves one record on the io scheduler. startSendLog reads the stored records, turns
 * them into JSON, posts it through OpenApiRepository, checks the return code and then clears the
 * table, with this package's function classes doing each step. Those functions reach the Rx
 * operators through ApiServiceDispatcher wrappers and the static bridge methods below. stopSendLog
 * ends the upload subscription that startSendLog stored.
 */
package com.calnolix.nextok.kmutalk.log;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import com.calnolix.nextok.kmutalk.api.ApiServiceDispatcher;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.common.http.ResponseObject;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.LogDao;
import com.calnolix.nextok.kmutalk.db.entity.Log;

import kotlin.Unit;

public final class LogUtil {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "LogUtil";
    private static final int SEND_LIMIT = 3;
    /**
     * Volatile so that the unlocked first read in getInstance sees either null or a fully built
     * LogUtil, never a half-built one.
     */
    private static volatile LogUtil INSTANCE = null;
    public static final int $stable = 8;
    /**
     * Subscription of the latest startSendLog chain; each call replaces it, and stopSendLog
     * disposes it. It stays null until startSendLog has run.
     */
    private Disposable logDisposable;
    private final LogDao logDao;
    private final OpenApiRepository openApiRepository;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LogUtil getINSTANCE() {
            return LogUtil.INSTANCE;
        }

        /**
         * Double-checked locking: the fast path returns an existing instance without locking, and
         * the second check inside the Companion monitor stops two threads that both saw null from
         * building two loggers.
         */
        public final LogUtil getInstance(Context context) {
            LogUtil logUtil;
            Intrinsics.checkNotNullParameter(context, "context");
            logUtil = getINSTANCE();
            if (logUtil == null) {
                synchronized (this) {
                    Companion companion = LogUtil.Companion;
                    logUtil = companion.getINSTANCE();
                    if (logUtil == null) {
                        // The context is used only by the call that creates the instance; later
                        // callers' contexts are ignored.
                        logUtil = new LogUtil(context, null);
                        companion.setINSTANCE(logUtil);
                    }
                }
            }
            return logUtil;
        }

        public final void setINSTANCE(LogUtil logUtil) {
            LogUtil.INSTANCE = logUtil;
        }
    }

    private LogUtil(Context context) {
        // Both collaborators are fixed at construction: the DAO comes from the NextokDatabase
        // instance for this context, and one OpenApiRepository serves every upload.
        this.logDao = NextokDatabase.Companion.getInstance(context).logDao();
        this.openApiRepository = new OpenApiRepository();
    }

    /**
     * Public bridge that the Companion calls; the marker argument is ignored.
     */
    public LogUtil(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public static final LogUtil getInstance(Context context) {
        return Companion.getInstance(context);
    }

    // Static entry points for the lambdas of the log streams.
    public static boolean hasLogs(Function1 function, Object item) {
        return startSendLog$lambda$0(function, item);
    }

    public static SingleSource sendJson(Function1 function, Object item) {
        return startSendLog$lambda$3(function, item);
    }

    public static MaybeSource deleteLogs(Function1 function, Object item) {
        return startSendLog$lambda$5(function, item);
    }

    public static Unit checkResponse(Function1 function, Object item) {
        return startSendLog$lambda$4(function, item);
    }

    public static boolean hasJson(Function1 function, Object item) {
        return startSendLog$lambda$2(function, item);
    }

    public static void onSendError(Function1 function, Object item) {
        startSendLog$lambda$7(function, item);
    }

    public static String toJson(Function1 function, Object item) {
        return startSendLog$lambda$1(function, item);
    }

    public static void onLogInserted(Log log) {
        insertLog$lambda$8(log);
    }

    public static void onSendSuccess(Function1 function, Object item) {
        startSendLog$lambda$6(function, item);
    }

    private static final void insertLog$lambda$8(Log log) {
        Intrinsics.checkNotNullParameter(log, "$log");
        android.util.Log.d(TAG, "insert log : " + log);
    }

    /**
     * Each helper below rejects a null function through Kotlin's parameter check, invokes it on
     * the item and casts the result to the type its Rx operator expects, so a function that
     * returns another type fails here with ClassCastException.
     */
    private static final boolean startSendLog$lambda$0(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return ((Boolean) function.invoke(item)).booleanValue();
    }

    private static final String startSendLog$lambda$1(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (String) function.invoke(item);
    }

    private static final boolean startSendLog$lambda$2(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return ((Boolean) function.invoke(item)).booleanValue();
    }

    private static final SingleSource startSendLog$lambda$3(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (SingleSource) function.invoke(item);
    }

    private static final Unit startSendLog$lambda$4(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Unit) function.invoke(item);
    }

    private static final MaybeSource startSendLog$lambda$5(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (MaybeSource) function.invoke(item);
    }

    private static final void startSendLog$lambda$6(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(item);
    }

    private static final void startSendLog$lambda$7(Function1 function, Object item) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(item);
    }

    /**
     * Returns at once: the insert runs asynchronously, and nothing reports back to the caller
     * beyond the debug line written after it completes.
     */
    public final void insertLog(String type, String message) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(message, "message");
        // Zero id lets the database assign seq; regdate and trycount take the entity defaults
        // (current time, 0).
        Log log = new Log(0, type, message, System.currentTimeMillis(), 0);
        Completable insertSource = this.logDao.insertLog(log);
        // getClass() acts as a null check: a null Completable from the DAO throws
        // NullPointerException here rather than later inside Rx.
        insertSource.getClass();
        Flowable upstream = insertSource.toFlowable();
        // retry() resubscribes to the insert after every error with no limit, so a failing insert
        // is tried again until it succeeds and no error reaches the subscriber.
        Flowable converted = upstream.retry();
        Completable completable = Completable.fromPublisher(converted);
        Scheduler scheduler = Schedulers.io();
        // DispatchRunnable code 0 calls onLogInserted with this log once the insert completes,
        // which writes the inserted entity to the debug log.
        completable.subscribeOn(scheduler).subscribe(new DispatchRunnable(0, log));
    }

    // Uploads the stored logs as JSON and deletes them once the server answers OK.
    public final void startSendLog() {
        // Reads every stored log on the computation scheduler. Nothing is sent when the list is
        // empty, or when the JSON it produces is empty.
        Flowable logs = this.logDao.selectAllLog().retry().subscribeOn(Schedulers.computation());
        NonEmptyLogListCheck nonEmptyLogListCheck = NonEmptyLogListCheck.INSTANCE;
        // Each step function is wrapped in an ApiServiceDispatcher with its own code, 21 to 28,
        // before it is handed to its Rx operator.
        ApiServiceDispatcher logsFilter = new ApiServiceDispatcher(21, nonEmptyLogListCheck);
        Flowable nonEmptyLogs = logs.filter(logsFilter);
        LogListToJsonMapper logListToJsonMapper = LogListToJsonMapper.INSTANCE;
        ApiServiceDispatcher jsonMapper = new ApiServiceDispatcher(22, logListToJsonMapper);
        Flowable json = nonEmptyLogs.map(jsonMapper);
        NonEmptyJsonCheck nonEmptyJsonCheck = NonEmptyJsonCheck.INSTANCE;
        ApiServiceDispatcher jsonFilter = new ApiServiceDispatcher(23, nonEmptyJsonCheck);
        Flowable nonEmptyJson = json.filter(jsonFilter);
        // Turns each non-empty JSON string into the upload request: it logs the payload and
        // returns the Single from OpenApiRepository.sendLog, reaching the repository through the
        // enclosing LogUtil.
        final class SendRequestMapper extends Lambda implements Function1 {
            public final SingleSource<? extends ResponseObject<Object>> invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                android.util.Log.d("LogUtil", "send log json : ".concat(it));
                return LogUtil.this.openApiRepository.sendLog(it);
            }

            @Override
            public Object invoke(Object item) {
                return invoke((String) item);
            }

            public SendRequestMapper() {
                super(1);
            }
        }
        SendRequestMapper sendRequestMapper = new SendRequestMapper();
        ApiServiceDispatcher sendMapper = new ApiServiceDispatcher(24, sendRequestMapper);
        // flatMapSingle subscribes to each request as its JSON arrives and emits the responses; a
        // failed request becomes the error of the whole chain.
        Flowable responses = nonEmptyJson.flatMapSingle(sendMapper);
        ResponseOkChecker responseOkChecker = ResponseOkChecker.INSTANCE;
        ApiServiceDispatcher responseMapper = new ApiServiceDispatcher(25, responseOkChecker);
        // ResponseOkChecker turns an OK response into Unit and throws for any other return code,
        // so only confirmed uploads reach the delete step. The retry on the read covers only
        // errors from the DAO source, not this one.
        Flowable checkedResponses = responses.map(responseMapper);
        // Runs after each confirmed upload and deletes every row through deleteAllLog, emitting
        // the Maybe's Integer result, which SendSuccessLogger receives.
        final class DeleteMapper extends Lambda implements Function1 {
            public final MaybeSource<? extends Integer> invoke(Unit it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return LogUtil.this.logDao.deleteAllLog();
            }

            @Override
            public Object invoke(Object item) {
                return invoke((Unit) item);
            }

            public DeleteMapper() {
                super(1);
            }
        }
        DeleteMapper deleteMapper = new DeleteMapper();
        ApiServiceDispatcher deleteFunction = new ApiServiceDispatcher(26, deleteMapper);
        Flowable deletions = checkedResponses.flatMapMaybe(deleteFunction);
        SendSuccessLogger sendSuccessLogger = SendSuccessLogger.INSTANCE;
        ApiServiceDispatcher onSuccess = new ApiServiceDispatcher(27, sendSuccessLogger);
        SendFailureLogger sendFailureLogger = SendFailureLogger.INSTANCE;
        // SendSuccessLogger handles each deletion result; SendFailureLogger receives the first
        // error, after which the subscription is finished.
        this.logDisposable = deletions.subscribe(onSuccess, new ApiServiceDispatcher(28, sendFailureLogger));
    }

    /**
     * Does nothing when startSendLog has not run; otherwise it disposes the stored subscription,
     * which stops further reads, uploads and deletes. The field keeps the disposed reference.
     */
    public final void stopSendLog() {
        Disposable disposable = this.logDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
