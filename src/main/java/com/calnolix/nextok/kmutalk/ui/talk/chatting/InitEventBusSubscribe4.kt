/*
 * Returns the event bus datum's value cast to ChannelMessage; a null or differently typed value
 * throws immediately.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe4 : Function1<EventBus.Data, ChannelMessage> {
    override fun invoke(it: EventBus.Data) = it.value as ChannelMessage
}
