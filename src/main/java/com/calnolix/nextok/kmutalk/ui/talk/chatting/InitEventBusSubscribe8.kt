/*
 * Casts the value to Pair<Long, String>; only the Pair itself is checked at runtime.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe8 : Function1<EventBus.Data, Pair<Long, String>> {
    override fun invoke(it: EventBus.Data) = it.value as Pair<Long, String>
}
