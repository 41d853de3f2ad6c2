package com.calnolix.nextok.kmutalk.log;

import C7.c_2;

import D7.k;
import D7.l_2;

import com.calnolix.nextok.kmutalk.common.http.ResponseObject;
import com.calnolix.nextok.kmutalk.common.http.ReturnCode;

import o7.n_2;

final class ResponseOkChecker extends l_2 implements c_2 {
    public static final ResponseOkChecker INSTANCE = new ResponseOkChecker();

    public ResponseOkChecker() {
        super(1);
    }

    @Override // C7.c_2
    public Object invoke(Object obj) {
        invoke((ResponseObject<Object>) obj);
        return n_2.a;
    }

    /**
     * Any return code other than OK becomes an error. This ends the stream before the logs are
     * deleted, so they stay stored for a later attempt.
     */
    public final void invoke(ResponseObject<Object> it) {
        k.e(it, "it");
        if (!k.a(it.getReturnCode(), ReturnCode.Companion.getOK())) {
            throw new RuntimeException(O1.a_2.n("returnCode is not ok(returnCode: ", it.getReturnCode(), ")"));
        }
    }
}
