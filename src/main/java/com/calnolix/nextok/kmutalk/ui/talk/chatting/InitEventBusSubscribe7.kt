/*
 * Accepts an event bus datum only if its value is a Pair.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe7 : Function1<EventBus.Data, Boolean> {
    override fun invoke(it: EventBus.Data) = it.value is Pair<*, *>
}
