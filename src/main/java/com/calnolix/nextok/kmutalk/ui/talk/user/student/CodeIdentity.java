/*
 * Identity mapping for the student-add code LiveData. The generic invoke casts its input to
 * String, and the typed invoke returns it unchanged, throwing if it is null.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.student;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CodeIdentity extends Lambda implements Function1 {
    public static final CodeIdentity INSTANCE = new CodeIdentity();

    public CodeIdentity() {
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
