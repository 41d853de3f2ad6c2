/*
 * Acts as the logout response mapper: for each server response it starts deleting this device's
 * Firebase Messaging token, then passes the response on unchanged. The deletion is asynchronous,
 * so the Single does not wait for it. Its success reaches the no-op listener on the main thread
 * through a LogoutCallback of kind 0, and no failure listener is attached.
 */
package com.calnolix.nextok.kmutalk.ui.preferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.messaging.FirebaseMessaging;
import com.calnolix.nextok.kmutalk.common.http.ResponseObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreferencesFragment$logout$disposable$1 extends Lambda implements Function1 {
    public static final PreferencesFragment$logout$disposable$1 INSTANCE = new PreferencesFragment$logout$disposable$1();

    public PreferencesFragment$logout$disposable$1() {
        super(1);
    }

    /**
     * Called from LogoutCallback.onSuccess; the null check on function throws before anything is
     * invoked.
     */
    public static void onDeleteTokenSuccess(Function1 function, Object result) {
        invoke$lambda$0(function, result);
    }

    private static final void invoke$lambda$0(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(p0);
    }

    public final ResponseObject<Object> invoke(ResponseObject<Object> responseObject) {
        Intrinsics.checkNotNullParameter(responseObject, "it");
        // Drop this device's push token once the server logout has answered.
        Task<Void> task = FirebaseMessaging.getInstance().deleteToken();
        final Function1 listener = PreferencesFragment$logout$disposable$1$1.INSTANCE;
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LogoutCallback(0, listener));
        // Returning the same object lets the success handler receive the server response.
        return responseObject;
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((ResponseObject<Object>) obj);
    }
}
