/*
 * Filter predicate in LogUtil.startSendLog that passes a JSON string only when it has at least one
 * character, dropping the "" that LogListToJsonMapper returns for an empty list.
 */
package com.calnolix.nextok.kmutalk.log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NonEmptyJsonCheck extends Lambda implements Function1 {
    public static final NonEmptyJsonCheck INSTANCE = new NonEmptyJsonCheck();

    public NonEmptyJsonCheck() {
        super(1);
    }

    public final Boolean invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(it.length() > 0);
    }

    @Override // Function1
    public Object invoke(Object obj) {
        return invoke((String) obj);
    }
}
