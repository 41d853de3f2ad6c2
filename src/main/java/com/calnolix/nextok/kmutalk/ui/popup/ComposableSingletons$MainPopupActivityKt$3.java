/*
 * Button row content that, unless composition is skipped, gets a Painter for the ico_x_big
 * drawable and a color for colorWhite, then hands the painter to a helper together with a filter
 * object built from that color and the value 5. The filter is built on each call that draws, not
 * cached. The only instance is wrapped as lambda_3.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import androidx.compose.foundation.layout.RowScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import M4.c_2;

import U3.g_2;

import a.a_2;

import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import com.calnolix.nextok.kmutalk.ResourceIds;

import e0.F_2;
import e0.m_2;

import androidx.compose.ui.graphics.painter.Painter;

final class ComposableSingletons$MainPopupActivityKt$3 extends Lambda implements Function3<RowScope, Composer, Integer, Unit> {
    public static final ComposableSingletons$MainPopupActivityKt$3 INSTANCE = new ComposableSingletons$MainPopupActivityKt$3();

    public ComposableSingletons$MainPopupActivityKt$3() {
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
        // With mask 81, a result of 16 means bit 4 is set and bits 0 and 6 are clear, the only
        // case in which the early return is tried.
        if ((flags & 81) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.y()) {
                composerImpl.N();
                return;
            }
        }
        Painter painter = a_2.o(composer, ResourceIds.drawable.ico_x_big);
        long color = g_2.d(composer, ResourceIds.color.colorWhite);
        // The SDK check chooses how the filter's platform object is made: from API 29 a helper
        // call, below that an android PorterDuffColorFilter from the converted color and mode;
        // both branches get the same color and 5.
        c_2.c(painter, null, null, null, 0.0f, new e0.k(color, 5, Build.VERSION.SDK_INT >= 29 ? m_2.a.a(color, 5) : new PorterDuffColorFilter(F_2.B(color), F_2.D(5))), composer, 56, 60);
    }
}
