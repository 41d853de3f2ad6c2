/*
 * Extracts the datum's value as a ChannelMessage; the cast throws when the value is null or any
 * other type.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe2 : Function1<EventBus.Data, ChannelMessage> {
    override fun invoke(it: EventBus.Data) = it.value as ChannelMessage
}
