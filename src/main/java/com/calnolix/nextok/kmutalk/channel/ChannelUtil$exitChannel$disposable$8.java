/*
 * Success step of the "M" exitChannel path. It builds an "exit" system message naming the
 * logged-in user and sends it through the given sender if there is one. It then posts EXIT_CHANNEL
 * with the channel id to the EventBus.
 */
package com.calnolix.nextok.kmutalk.channel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.calnolix.nextok.kmutalk.db.entity.User;
import com.calnolix.nextok.kmutalk.eventbus.EventBus;
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker;
import com.calnolix.nextok.kmutalk.message.sender.MessageSender;
import com.calnolix.nextok.kmutalk.user.MyLoginInfo;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

final class ChannelUtil$exitChannel$disposable$8 extends Lambda<Unit> implements Function1<Integer, Unit> {
    final MessageSender messageSender;
    final String channelid;

    public Unit invoke(Integer logNumber) {
        User user = MyLoginInfo.Companion.getUser();
        String name;
        // With no logged-in user, or a user without a name, an empty name goes into the message
        // instead of the step failing.
        if (user == null || (name = user.getName()) == null) {
            name = "";
        }
        Pair<String, String> message = MessageMaker.INSTANCE.makeSystemMessage("exit", CollectionsKt.<Object>arrayListOf(name));
        // A null sender skips only the system message; the EXIT_CHANNEL post below still happens.
        if (messageSender != null) {
            messageSender.send(message.getFirst(), message.getSecond());
        }

        EventBus.Companion.post("EXIT_CHANNEL", channelid);
        return Unit.INSTANCE;
    }

    public ChannelUtil$exitChannel$disposable$8(MessageSender messageSender, String channelid) {
        super(1);
        this.messageSender = messageSender;
        this.channelid = channelid;
    }
}
