/*
 * Identity mapping for the staff-add title LiveData. The generic invoke casts its input to String,
 * and the typed invoke returns it unchanged, throwing if the value is null.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.staff;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TitleIdentity extends Lambda implements Function1 {
    public static final TitleIdentity INSTANCE = new TitleIdentity();

    public TitleIdentity() {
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
