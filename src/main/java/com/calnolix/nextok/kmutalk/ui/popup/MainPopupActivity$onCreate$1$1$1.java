/*
 * Zero-argument callback that passes the captured openUrl to MainPopupActivity.openBrowser, which
 * does nothing for an empty string; the composition creates it again when the activity or URL
 * changes.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class MainPopupActivity$onCreate$1$1$1 extends Lambda<Unit> implements Function0<Unit> {
    final MainPopupActivity this$0;
    final String openUrl;

    @Override
    public Unit invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.this$0.openBrowser(this.openUrl);
    }

    public MainPopupActivity$onCreate$1$1$1(MainPopupActivity activity, String openUrl) {
        super(0);
        this.this$0 = activity;
        this.openUrl = openUrl;
    }
}
