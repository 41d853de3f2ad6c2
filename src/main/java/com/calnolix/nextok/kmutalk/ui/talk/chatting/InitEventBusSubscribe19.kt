/*
 * Accepts a datum only if its value is a Pair; null gives false.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe19 : Function1<EventBus.Data, Boolean> {
    override fun invoke(it: EventBus.Data) = it.value is Pair<*, *>
}
