/*
 * Carries a non-ok API return code and an optional payload as an unchecked IllegalStateException,
 * with the code also written into the message.
 */
package com.calnolix.nextok.kmutalk.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseNotOkException extends IllegalStateException {
    public static final int $stable = 8;
    private final Object data;
    private final String returnCode;

    public ResponseNotOkException(String returnCode, Object obj) {
        // super must run first, so the message is built before the null check; a code of "E01"
        // gives "returnCode is not ok(returnCode : E01)".
        super("returnCode is not ok(returnCode : " + returnCode + ")");
        Intrinsics.checkNotNullParameter(returnCode, "returnCode");
        this.returnCode = returnCode;
        this.data = obj;
    }

    public ResponseNotOkException(String returnCode) {
        this(returnCode, null);
    }

    public ResponseNotOkException(String str, Object obj, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // This Kotlin default-argument bridge treats mask bit 2 as an omitted data argument, so
        // mask 2 discards obj and stores null, while mask 0 keeps obj.
        this(str, (i & 2) != 0 ? null : obj);
    }

    public final Object getData() {
        return this.data;
    }

    public final String getReturnCode() {
        return this.returnCode;
    }
}
