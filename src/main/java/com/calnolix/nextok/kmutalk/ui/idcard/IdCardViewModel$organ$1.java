package com.calnolix.nextok.kmutalk.ui.idcard;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Identity map for organ; Intrinsics.checkNotNull makes a null value fail instead of reaching observers.
 */
final class IdCardViewModel$organ$1 extends Lambda implements Function1 {
    public static final IdCardViewModel$organ$1 INSTANCE = new IdCardViewModel$organ$1();

    public IdCardViewModel$organ$1() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((String) o);
    }

    public final String invoke(String str) {
        Intrinsics.checkNotNull(str);
        return str;
    }
}
