/*
 * Holds the three popup button bodies as static Function3 values, each wrapping a lambda INSTANCE
 * in b_2 with its own fixed integer key and false, so the same objects are reused across
 * compositions instead of being allocated again. The getters just return the current field; the
 * fields are public and not final, so a reassignment changes what every later caller receives.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import T.b_2;

public final class ComposableSingletons$MainPopupActivityKt {
    public static final ComposableSingletons$MainPopupActivityKt INSTANCE = new ComposableSingletons$MainPopupActivityKt();

    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = new b_2(6551040, ComposableSingletons$MainPopupActivityKt$1.INSTANCE, false);

    public static Function3<RowScope, Composer, Integer, Unit> lambda_2 = new b_2(-459893257, ComposableSingletons$MainPopupActivityKt$2.INSTANCE, false);

    public static Function3<RowScope, Composer, Integer, Unit> lambda_3 = new b_2(-1998436591, ComposableSingletons$MainPopupActivityKt$3.INSTANCE, false);

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$app_fullRelease() {
        return lambda_1;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_2$app_fullRelease() {
        return lambda_2;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_3$app_fullRelease() {
        return lambda_3;
    }
}
