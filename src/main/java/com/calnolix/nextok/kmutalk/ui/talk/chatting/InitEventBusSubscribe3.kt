/*
 * Predicate that passes an event bus datum only when its value is a ChannelMessage, rejecting
 * null.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe3 : Function1<EventBus.Data, Boolean> {
    override fun invoke(it: EventBus.Data) = it.value is ChannelMessage
}
