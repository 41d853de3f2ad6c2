/*
 * Passes a datum only when its value is a Pair; null fails.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe9 : Function1<EventBus.Data, Boolean> {
    override fun invoke(it: EventBus.Data) = it.value is Pair<*, *>
}
