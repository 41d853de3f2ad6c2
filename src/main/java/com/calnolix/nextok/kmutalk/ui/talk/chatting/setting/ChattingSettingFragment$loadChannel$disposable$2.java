/*
 * Serves as the error callback of the channel load in ChattingSettingFragment. A single shared,
 * stateless instance takes the throwable and returns Unit without acting on it.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ChattingSettingFragment$loadChannel$disposable$2 extends Lambda implements Function1 {
    public static final ChattingSettingFragment$loadChannel$disposable$2 INSTANCE = new ChattingSettingFragment$loadChannel$disposable$2();

    @Override
    public Object invoke(Object o) {
        // The bridge casts its argument, so any argument that is not a Throwable fails with a
        // ClassCastException.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    // Load errors are ignored
    public final void invoke(Throwable e) {}

    public ChattingSettingFragment$loadChannel$disposable$2() {
        super(1);
    }
}
