package com.calnolix.nextok.kmutalk.ui.idcard;

import C7.c_2;

import D7.k;
import D7.l_2;

/**
 * Identity map for userid; k.b makes a null value fail instead of reaching observers.
 */
final class IdCardViewModel$userid$1 extends l_2 implements c_2 {
    public static final IdCardViewModel$userid$1 INSTANCE = new IdCardViewModel$userid$1();

    public IdCardViewModel$userid$1() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((String) o);
    }

    public final String invoke(String str) {
        k.b(str);
        return str;
    }
}
