package com.calnolix.nextok.kmutalk.log;

import C7.c_2;

import D7.k;
import D7.l_2;

/**
 * Filter step: an empty JSON string means there is nothing to send.
 */
final class NonEmptyJsonCheck extends l_2 implements c_2 {
    public static final NonEmptyJsonCheck INSTANCE = new NonEmptyJsonCheck();

    public NonEmptyJsonCheck() {
        super(1);
    }

    public final Boolean invoke(String it) {
        k.e(it, "it");
        return Boolean.valueOf(it.length() > 0);
    }

    @Override // C7.c_2
    public Object invoke(Object obj) {
        return invoke((String) obj);
    }
}
