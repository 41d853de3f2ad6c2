/*
 * Supplies the single shared mapping function that CamfAddViewModel uses to derive count; it
 * returns each Integer unchanged.
 */
package com.calnolix.nextok.kmutalk.ui.talk.camf;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CamfAddViewModel$count$1 extends Lambda implements Function1 {

    public static final CamfAddViewModel$count$1 INSTANCE = new CamfAddViewModel$count$1();

    public CamfAddViewModel$count$1() {
        super(1);
    }

    public final Integer invoke(Integer i) {
        // Throws a NullPointerException on a null input rather than passing null on to observers.
        Intrinsics.checkNotNull(i);
        return i;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Integer) o);
    }
}
