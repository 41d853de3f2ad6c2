/*
 * Singleton one-argument function that maps a channel user to its user id as a CharSequence,
 * letting ReportFragment.sendReport join the checked users' ids with "|" for targetids.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile;

final class ChannelUserIdSelector extends Lambda implements Function1 {
    public static final ChannelUserIdSelector INSTANCE = new ChannelUserIdSelector();

    public ChannelUserIdSelector() {
        super(1);
    }

    public final CharSequence invoke(ChannelUserWithProfile it) {
        return it.getUserid();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((ChannelUserWithProfile) o);
    }
}
