package com.calnolix.nextok.kmutalk.channel;

import C7.c_2;

import D7.l_2;

import com.calnolix.nextok.kmutalk.db.entity.User;
import com.calnolix.nextok.kmutalk.eventbus.EventBus;
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker;
import com.calnolix.nextok.kmutalk.message.sender.MessageSender;
import com.calnolix.nextok.kmutalk.user.MyLoginInfo;

import o7.h_2;
import o7.n_2;

import p7.m_2;

final class ChannelUtil$exitChannel$disposable$8 extends l_2 implements c_2<Integer, n_2> {
    final MessageSender messageSender;
    final String channelid;

    /**
     * A missing user or name falls back to an empty name in the exit message.
     */
    public n_2 invoke(Integer logNumber) {
        User user = MyLoginInfo.Companion.getUser();
        String name;
        if (user == null || (name = user.getName()) == null) {
            name = "";
        }
        h_2<String, String> message = MessageMaker.INSTANCE.makeSystemMessage("exit", m_2.L(name));
        // The message is sent only when a sender was given, but EXIT_CHANNEL is posted either way.
        if (messageSender != null) {
            messageSender.send(message.C, message.D);
        }

        EventBus.Companion.post("EXIT_CHANNEL", channelid);
        return n_2.a;
    }

    public ChannelUtil$exitChannel$disposable$8(MessageSender messageSender, String channelid) {
        super(1);
        this.messageSender = messageSender;
        this.channelid = channelid;
    }
}
