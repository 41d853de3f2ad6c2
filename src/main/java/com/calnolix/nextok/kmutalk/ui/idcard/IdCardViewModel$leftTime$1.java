package com.calnolix.nextok.kmutalk.ui.idcard;

import C7.c_2;

import D7.k;
import D7.l_2;

/**
 * Identity map for leftTime; k.b rejects a null value instead of passing it on.
 */
final class IdCardViewModel$leftTime$1 extends l_2 implements c_2 {
    public static final IdCardViewModel$leftTime$1 INSTANCE = new IdCardViewModel$leftTime$1();

    public IdCardViewModel$leftTime$1() {
        super(1);
    }

    public final Integer invoke(Integer num) {
        k.b(num);
        return num;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Integer) o);
    }
}
