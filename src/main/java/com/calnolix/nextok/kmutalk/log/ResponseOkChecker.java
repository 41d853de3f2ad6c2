/*
 * Map function in LogUtil.startSendLog that lets a server response through only when its return
 * code equals ReturnCode's OK value.
 */
package com.calnolix.nextok.kmutalk.log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.calnolix.nextok.kmutalk.common.http.ResponseObject;
import com.calnolix.nextok.kmutalk.common.http.ReturnCode;

import kotlin.Unit;

final class ResponseOkChecker extends Lambda implements Function1 {
    public static final ResponseOkChecker INSTANCE = new ResponseOkChecker();

    public ResponseOkChecker() {
        super(1);
    }

    @Override // Function1
    public Object invoke(Object obj) {
        invoke((ResponseObject<Object>) obj);
        // Returns Unit, so the next step gets a value that triggers the delete.
        return Unit.INSTANCE;
    }

    public final void invoke(ResponseObject<Object> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Intrinsics.areEqual compares with equals and accepts null; any mismatch throws a
        // RuntimeException that carries the code received and becomes the chain's error.
        if (!Intrinsics.areEqual(it.getReturnCode(), ReturnCode.Companion.getOK())) {
            throw new RuntimeException("returnCode is not ok(returnCode: " + it.getReturnCode() + ")");
        }
    }
}
