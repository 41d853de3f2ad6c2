package com.calnolix.nextok.kmutalk.log;

import C7.c_2;

import D7.l_2;

import android.util.Log;

import o7.n_2;

final class SendSuccessLogger extends l_2 implements c_2 {
    public static final SendSuccessLogger INSTANCE = new SendSuccessLogger();

    public SendSuccessLogger() {
        super(1);
    }

    @Override // C7.c_2
    public Object invoke(Object obj) {
        invoke((Integer) obj);
        return n_2.a;
    }

    /**
     * The value received is the count of deleted rows and is not used; only success is logged.
     */
    public final void invoke(Integer num) {
        Log.d("LogUtil", "success to send log");
    }
}
