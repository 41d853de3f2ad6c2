package com.calnolix.nextok.kmutalk.log;

import C7.c_2;

import D7.k;
import D7.l_2;

import com.calnolix.nextok.kmutalk.db.entity.Log;

import java.util.List;

/**
 * Filter step that stops the upload when the database holds no logs.
 */
final class NonEmptyLogListCheck extends l_2 implements c_2 {
    public static final NonEmptyLogListCheck INSTANCE = new NonEmptyLogListCheck();

    public NonEmptyLogListCheck() {
        super(1);
    }

    public final Boolean invoke(List<Log> it) {
        k.e(it, "it");
        return !it.isEmpty();
    }

    @Override // C7.c_2
    public Object invoke(Object obj) {
        return invoke((List) obj);
    }
}
