/*
 * Error consumer of the upload chain in LogUtil.startSendLog; it writes the throwable at error
 * level under the LogUtil tag and returns Unit, as Function1 requires.
 */
package com.calnolix.nextok.kmutalk.log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.util.Log;

import kotlin.Unit;

final class SendFailureLogger extends Lambda implements Function1 {
    public static final SendFailureLogger INSTANCE = new SendFailureLogger();

    public SendFailureLogger() {
        super(1);
    }

    @Override // Function1
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable th) {
        Log.e("LogUtil", "failed to send log", th);
    }
}
