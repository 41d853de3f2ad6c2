/*
 * Identity mapping for the student-add remaining-time LiveData. The generic invoke casts its input
 * to String, and the typed invoke returns it unchanged, throwing if it is null.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.student;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LeftTimeIdentity extends Lambda implements Function1 {
    public static final LeftTimeIdentity INSTANCE = new LeftTimeIdentity();

    public LeftTimeIdentity() {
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
