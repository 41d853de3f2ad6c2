/*
 * Singleton error callback for ReportFragment's channel-user subscription. It logs the Throwable
 * under the ReportFragment tag and returns Unit, and the Object overload casts its argument and
 * delegates to the typed invoke.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.util.Log;

import kotlin.Unit;

final class LoadChannelUsersErrorHandler extends Lambda implements Function1 {
    public static final LoadChannelUsersErrorHandler INSTANCE = new LoadChannelUsersErrorHandler();

    public LoadChannelUsersErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable e) {
        Log.e("ReportFragment", "failed to load channel users", e);
    }
}
