/*
 * Success consumer of the upload chain in LogUtil.startSendLog; it receives the deletion result,
 * ignores its value and writes only a fixed debug message under the LogUtil tag.
 */
package com.calnolix.nextok.kmutalk.log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.util.Log;

import kotlin.Unit;

final class SendSuccessLogger extends Lambda implements Function1 {
    public static final SendSuccessLogger INSTANCE = new SendSuccessLogger();

    public SendSuccessLogger() {
        super(1);
    }

    @Override // Function1
    public Object invoke(Object obj) {
        invoke((Integer) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Integer num) {
        Log.d("LogUtil", "success to send log");
    }
}
