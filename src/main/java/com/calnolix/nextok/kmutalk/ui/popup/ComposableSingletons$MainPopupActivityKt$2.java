/*
 * Button row content for the close button that, unless composition is skipped, hands the Korean
 * label "닫기" (close), a size built from 12 and fixed flag masks to a helper. The only instance is
 * wrapped as lambda_2.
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

final class ComposableSingletons$MainPopupActivityKt$2 extends Lambda implements Function3<RowScope, Composer, Integer, Unit> {
    public static final ComposableSingletons$MainPopupActivityKt$2 INSTANCE = new ComposableSingletons$MainPopupActivityKt$2();

    public ComposableSingletons$MainPopupActivityKt$2() {
        super(3);
    }

    @Override
    public Unit invoke(RowScope buttonScope, Composer composer, Integer num) {
        // Unboxes the flags for the primitive overload; a null num throws here.
        invoke(buttonScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$Button, Composer composer, int flags) {
        Intrinsics.e($this$Button, "$this$Button");
        // Masking with 81 keeps bits 0, 4 and 6; the early return is possible only when exactly
        // bit 4 survives, e.g. flags 16 or 18 but not 17.
        if ((flags & 81) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.y()) {
                composerImpl.N();
                return;
            }
        }
        // Same arguments as the other label lambda, so only the text differs between the two
        // buttons.
        U_2.b("닫기", null, 0L, c_2.q(12), null, null, null, 0L, null, new N0.f_2(3), 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 130550);
    }
}
