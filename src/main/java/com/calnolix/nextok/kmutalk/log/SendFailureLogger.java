package com.calnolix.nextok.kmutalk.log;

import C7.c_2;

import D7.l_2;

import android.util.Log;

import o7.n_2;

final class SendFailureLogger extends l_2 implements c_2 {
    public static final SendFailureLogger INSTANCE = new SendFailureLogger();

    public SendFailureLogger() {
        super(1);
    }

    @Override // C7.c_2
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return n_2.a;
    }

    /**
     * Logs the error only. The logs stay stored, and no retry is started from here.
     */
    public final void invoke(Throwable th) {
        Log.e("LogUtil", "failed to send log", th);
    }
}
