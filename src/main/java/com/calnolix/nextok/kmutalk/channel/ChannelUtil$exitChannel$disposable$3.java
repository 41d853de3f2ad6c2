package com.calnolix.nextok.kmutalk.channel;

import C7.c_2;

import D7.l_2;

import com.calnolix.nextok.kmutalk.eventbus.EventBus;

import o7.n_2;

final class ChannelUtil$exitChannel$disposable$3 extends l_2 implements c_2<Integer, n_2> {
    final String channelid;

    /**
     * Posts only after the local deletions; the number passed in is not used.
     */
    public n_2 invoke(Integer deleteUser) {
        EventBus.Companion.post("EXIT_CHANNEL", channelid);
        return n_2.a;
    }

    public ChannelUtil$exitChannel$disposable$3(String channelid) {
        super(1);
        this.channelid = channelid;
    }
}
