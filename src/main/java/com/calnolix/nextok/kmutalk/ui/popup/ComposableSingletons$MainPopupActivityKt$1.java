/*
 * Button row content that, unless composition is skipped, passes the Korean label "오늘 하루 보지 않기"
 * (don't show for today), a size built from 12 and fixed flag masks to a helper along with the
 * composer. The only instance is wrapped once as lambda_1 in
 * ComposableSingletons$MainPopupActivityKt.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import androidx.compose.foundation.layout.RowScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import I.U_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.bumptech.glide.c_2;

final class ComposableSingletons$MainPopupActivityKt$1 extends Lambda implements Function3<RowScope, Composer, Integer, Unit> {
    public static final ComposableSingletons$MainPopupActivityKt$1 INSTANCE = new ComposableSingletons$MainPopupActivityKt$1();

    public ComposableSingletons$MainPopupActivityKt$1() {
        super(3);
    }

    @Override
    public Unit invoke(RowScope buttonScope, Composer composer, Integer num) {
        // Bridges the generic Function3 signature to the primitive overload; unboxing throws if
        // num is null.
        invoke(buttonScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$Button, Composer composer, int flags) {
        Intrinsics.e($this$Button, "$this$Button");
        // 81 is 0b1010001, so the result is 16 only when bit 4 is set and bits 0 and 6 are clear;
        // only then is the composer asked whether to return early, e.g. flags 18 gives 16, while
        // 17 gives 17 and always draws.
        if ((flags & 81) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.y()) {
                composerImpl.N();
                return;
            }
        }
        // The label is a literal, so editing it changes the text everywhere lambda_1 is used.
        U_2.b("오늘 하루 보지 않기", null, 0L, c_2.q(12), null, null, null, 0L, null, new N0.f_2(3), 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 130550);
    }
}
