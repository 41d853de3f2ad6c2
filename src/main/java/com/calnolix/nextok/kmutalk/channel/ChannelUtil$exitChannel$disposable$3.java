/*
 * Final step of the non-"M" exitChannel path: once the local deletes have emitted, it posts
 * EXIT_CHANNEL with the channel id to the EventBus and ignores the value it receives.
 */
package com.calnolix.nextok.kmutalk.channel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.calnolix.nextok.kmutalk.eventbus.EventBus;

import kotlin.Unit;

final class ChannelUtil$exitChannel$disposable$3 extends Lambda<Unit> implements Function1<Integer, Unit> {
    final String channelid;

    public Unit invoke(Integer deleteUser) {
        EventBus.Companion.post("EXIT_CHANNEL", channelid);
        return Unit.INSTANCE;
    }

    public ChannelUtil$exitChannel$disposable$3(String channelid) {
        super(1);
        this.channelid = channelid;
    }
}
