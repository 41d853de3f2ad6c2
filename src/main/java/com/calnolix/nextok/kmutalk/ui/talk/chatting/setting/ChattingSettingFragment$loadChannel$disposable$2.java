package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import C7.c_2;

import D7.l_2;

import o7.n_2;

/**
 * Error handler for the channel load; one shared instance since it holds no state.
 */
final class ChattingSettingFragment$loadChannel$disposable$2 extends l_2 implements c_2 {
    public static final ChattingSettingFragment$loadChannel$disposable$2 INSTANCE = new ChattingSettingFragment$loadChannel$disposable$2();

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return n_2.a;
    }

    // Load errors are ignored
    public final void invoke(Throwable e) {}

    public ChattingSettingFragment$loadChannel$disposable$2() {
        super(1);
    }
}
