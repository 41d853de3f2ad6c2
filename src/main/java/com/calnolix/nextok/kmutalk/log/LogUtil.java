package com.calnolix.nextok.kmutalk.log;

import D7.g_2;
import D7.k;

import O6.b_2;
import O6.f_2;
import O6.l_2;
import O6.v_2;
import O6.z_2;

import Q6.c_2;

import S6.d_2;

import X6.e_2;

import Y6.i_2;
import Y6.p_2;
import Y6.q_2;
import Y6.r_2;
import Y6.s;

import android.content.Context;

import com.calnolix.nextok.kmutalk.api.DispatchFunction;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.common.http.ResponseObject;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.LogDao;
import com.calnolix.nextok.kmutalk.db.entity.Log;

import o7.n_2;

/**
 * Process-wide singleton that stores log entries in the local database and uploads them in one
 * batch.
 */
public final class LogUtil {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "LogUtil";
    private static final int SEND_LIMIT = 3;
    private static volatile LogUtil INSTANCE = null;
    public static final int $stable = 8;
    private c_2 logDisposable;
    private final LogDao logDao;
    private final OpenApiRepository openApiRepository;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final LogUtil getINSTANCE() {
            return LogUtil.INSTANCE;
        }

        /**
         * Double-checked locking. The volatile field makes the unlocked first read see a fully
         * built instance, and the second check inside the lock stops two threads from each
         * creating one.
         */
        public final LogUtil getInstance(Context context) {
            LogUtil logUtil;
            k.e(context, "context");
            logUtil = getINSTANCE();
            if (logUtil == null) {
                synchronized (this) {
                    Companion companion = LogUtil.Companion;
                    logUtil = companion.getINSTANCE();
                    if (logUtil == null) {
                        // Only the first caller's context is used; later contexts are ignored.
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
        this.logDao = NextokDatabase.Companion.getInstance(context).logDao();
        this.openApiRepository = new OpenApiRepository();
    }

    public LogUtil(Context context, g_2 marker) {
        this(context);
    }

    public static final LogUtil getInstance(Context context) {
        return Companion.getInstance(context);
    }

    // Static entry points for the lambdas of the log streams.
    public static boolean hasLogs(C7.c_2 function, Object item) {
        return startSendLog$lambda$0(function, item);
    }

    public static z_2 sendJson(C7.c_2 function, Object item) {
        return startSendLog$lambda$3(function, item);
    }

    public static l_2 deleteLogs(C7.c_2 function, Object item) {
        return startSendLog$lambda$5(function, item);
    }

    public static n_2 checkResponse(C7.c_2 function, Object item) {
        return startSendLog$lambda$4(function, item);
    }

    public static boolean hasJson(C7.c_2 function, Object item) {
        return startSendLog$lambda$2(function, item);
    }

    public static void onSendError(C7.c_2 function, Object item) {
        startSendLog$lambda$7(function, item);
    }

    public static String toJson(C7.c_2 function, Object item) {
        return startSendLog$lambda$1(function, item);
    }

    public static void onLogInserted(Log log) {
        insertLog$lambda$8(log);
    }

    public static void onSendSuccess(C7.c_2 function, Object item) {
        startSendLog$lambda$6(function, item);
    }

    private static final void insertLog$lambda$8(Log log) {
        k.e(log, "$log");
        android.util.Log.d(TAG, "insert log : " + log);
    }

    private static final boolean startSendLog$lambda$0(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        return ((Boolean) function.invoke(item)).booleanValue();
    }

    private static final String startSendLog$lambda$1(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        return (String) function.invoke(item);
    }

    private static final boolean startSendLog$lambda$2(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        return ((Boolean) function.invoke(item)).booleanValue();
    }

    private static final z_2 startSendLog$lambda$3(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        return (z_2) function.invoke(item);
    }

    private static final n_2 startSendLog$lambda$4(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        return (n_2) function.invoke(item);
    }

    private static final l_2 startSendLog$lambda$5(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        return (l_2) function.invoke(item);
    }

    private static final void startSendLog$lambda$6(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        function.invoke(item);
    }

    private static final void startSendLog$lambda$7(C7.c_2 function, Object item) {
        k.e(function, "$tmp0");
        function.invoke(item);
    }

    /**
     * Stores one log entry on a background scheduler and returns without waiting; the insert is
     * only logged once it has completed.
     */
    public final void insertLog(String type, String message) {
        k.e(type, "type");
        k.e(message, "message");
        // Zero id, zero time and zero count are left for the entity defaults selected by the mask
        // 24.
        Log log = new Log(0, type, message, 0L, 0, 24, null);
        b_2 insertSource = this.logDao.insertLog(log);
        insertSource.getClass();
        f_2 upstream;
        // A fused source is unwrapped to its inner source and value, so no extra wrapping layer is
        // built.
        if (insertSource instanceof V6.b_2) {
            r_2 fused = (r_2) (V6.b_2) insertSource;
            Object value = fused.D;
            f_2 inner = fused.C;
            upstream = new q_2<>(inner, value);
        } else {
            upstream = new X6.f_2<>(insertSource);
        }
        p_2 converted = upstream.d();
        d_2 identity = U6.b_2.a;
        X6.c_2 completable = new X6.c_2<>(converted);
        v_2 scheduler = l7.a_2.c;
        U6.b_2.b(scheduler, "scheduler is null");
        new e_2(completable, scheduler).f(new DispatchRunnable(0, log));
    }

    // Uploads the stored logs as JSON and deletes them once the server answers OK.
    public final void startSendLog() {
        // Reads every stored log on the scheduler l7.a_2.b. Nothing is sent when the list is
        // empty, or when the JSON it produces is empty.
        s logs = this.logDao.selectAllLog().d().k(l7.a_2.b);
        NonEmptyLogListCheck nonEmptyLogListCheck = NonEmptyLogListCheck.INSTANCE;
        DispatchFunction logsFilter = new DispatchFunction(21, nonEmptyLogListCheck);
        d_2 identity = U6.b_2.a;
        Y6.c_2 nonEmptyLogs = new Y6.c_2<>(logs, logsFilter);
        LogListToJsonMapper logListToJsonMapper = LogListToJsonMapper.INSTANCE;
        DispatchFunction jsonMapper = new DispatchFunction(22, logListToJsonMapper);
        i_2 json = new i_2<>(nonEmptyLogs, jsonMapper);
        NonEmptyJsonCheck nonEmptyJsonCheck = NonEmptyJsonCheck.INSTANCE;
        DispatchFunction jsonFilter = new DispatchFunction(23, nonEmptyJsonCheck);
        Y6.c_2 nonEmptyJson = new Y6.c_2<>(json, jsonFilter);
        final class SendRequestMapper extends D7.l_2 implements C7.c_2 {
            public final z_2<? extends ResponseObject<Object>> invoke(String it) {
                k.e(it, "it");
                android.util.Log.d("LogUtil", "send log json : ".concat(it));
                // The whole batch goes in one request.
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
        DispatchFunction sendMapper = new DispatchFunction(24, sendRequestMapper);
        U6.b_2.c(Integer.MAX_VALUE, "maxConcurrency");
        Y6.e_2 responses = new Y6.e_2<>(nonEmptyJson, sendMapper);
        ResponseOkChecker responseOkChecker = ResponseOkChecker.INSTANCE;
        DispatchFunction responseMapper = new DispatchFunction(25, responseOkChecker);
        // A reply that is not OK raises an error, so the step that deletes the logs is skipped.
        i_2 checkedResponses = new i_2<>(responses, responseMapper);
        final class DeleteMapper extends D7.l_2 implements C7.c_2 {
            public final l_2<? extends Integer> invoke(n_2 it) {
                k.e(it, "it");
                // Deletes every stored log, not only the ones that were sent, so a log inserted
                // during the upload is lost.
                return LogUtil.this.logDao.deleteAllLog();
            }

            @Override
            public Object invoke(Object item) {
                return invoke((n_2) item);
            }

            public DeleteMapper() {
                super(1);
            }
        }
        DeleteMapper deleteMapper = new DeleteMapper();
        DispatchFunction deleteFunction = new DispatchFunction(26, deleteMapper);
        U6.b_2.c(Integer.MAX_VALUE, "maxConcurrency");
        f_2 deletions = new Y6.d_2<>(checkedResponses, deleteFunction);
        SendSuccessLogger sendSuccessLogger = SendSuccessLogger.INSTANCE;
        DispatchFunction onSuccess = new DispatchFunction(27, sendSuccessLogger);
        SendFailureLogger sendFailureLogger = SendFailureLogger.INSTANCE;
        // The handle is kept so that stopSendLog can cancel an upload that is still running.
        // Calling this method again replaces the handle and leaves the earlier upload running.
        this.logDisposable = deletions.f(onSuccess, new DispatchFunction(28, sendFailureLogger));
    }

    public final void stopSendLog() {
        c_2 disposable = this.logDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
