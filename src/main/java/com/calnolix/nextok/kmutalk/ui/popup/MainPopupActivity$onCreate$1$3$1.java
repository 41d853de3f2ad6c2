/*
 * Zero-argument close callback that only finishes the captured activity; with no URL captured, it
 * is created again only when the activity reference changes.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class MainPopupActivity$onCreate$1$3$1 extends Lambda<Unit> implements Function0<Unit> {
    final MainPopupActivity this$0;

    @Override
    public Unit invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.this$0.finish();
    }

    public MainPopupActivity$onCreate$1$3$1(MainPopupActivity activity) {
        super(0);
        this.this$0 = activity;
    }
}
