/*
 * Zero-argument callback that hands the captured image url to onClickTodayNotShowing, which stores
 * a key of that url and today's date and then finishes the activity.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class MainPopupActivity$onCreate$1$2$1 extends Lambda<Unit> implements Function0<Unit> {
    final MainPopupActivity this$0;
    final String url;

    @Override
    public Unit invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.this$0.onClickTodayNotShowing(this.url);
    }

    public MainPopupActivity$onCreate$1$2$1(MainPopupActivity activity, String url) {
        super(0);
        this.this$0 = activity;
        this.url = url;
    }
}
