/*
 * Maps the progress flag to a view visibility code, true to 0 and false to 8, and its single
 * shared INSTANCE serves as the mapper for LoginViewModel's progress LiveData.
 */
package com.calnolix.nextok.kmutalk.ui.login;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoginViewModel$progressVisibility$1 extends Lambda<Integer> implements Function1<Boolean, Integer> {
    public static final LoginViewModel$progressVisibility$1 INSTANCE = new LoginViewModel$progressVisibility$1();

    public LoginViewModel$progressVisibility$1() {
        super(1);
    }

    @Override
    public final Integer invoke(Boolean value) {
        // A null flag throws here rather than mapping to either code.
        Intrinsics.checkNotNull(value);
        // 0 = View.VISIBLE, 8 = View.GONE
        return Integer.valueOf(value.booleanValue() ? 0 : 8);
    }
}
