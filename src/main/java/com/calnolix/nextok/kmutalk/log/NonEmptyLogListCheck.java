/*
 * Filter predicate in LogUtil.startSendLog that passes a read of the log table only when it holds
 * at least one Log, so an empty table leads to no JSON mapping or upload.
 */
package com.calnolix.nextok.kmutalk.log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.calnolix.nextok.kmutalk.db.entity.Log;

import java.util.List;

final class NonEmptyLogListCheck extends Lambda implements Function1 {
    public static final NonEmptyLogListCheck INSTANCE = new NonEmptyLogListCheck();

    public NonEmptyLogListCheck() {
        super(1);
    }

    public final Boolean invoke(List<Log> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !it.isEmpty();
    }

    @Override // Function1
    public Object invoke(Object obj) {
        return invoke((List) obj);
    }
}
