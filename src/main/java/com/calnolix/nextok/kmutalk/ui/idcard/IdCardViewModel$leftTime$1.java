package com.calnolix.nextok.kmutalk.ui.idcard;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Identity map for leftTime; Intrinsics.checkNotNull rejects a null value instead of passing it on.
 */
final class IdCardViewModel$leftTime$1 extends Lambda implements Function1 {
    public static final IdCardViewModel$leftTime$1 INSTANCE = new IdCardViewModel$leftTime$1();

    public IdCardViewModel$leftTime$1() {
        super(1);
    }

    public final Integer invoke(Integer num) {
        Intrinsics.checkNotNull(num);
        return num;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Integer) o);
    }
}
