/*
 * Casts the value to Pair<String, String>; erasure checks only the Pair, so wrong element types
 * fail later.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe18 : Function1<EventBus.Data, Pair<String, String>> {
    override fun invoke(it: EventBus.Data) = it.value as Pair<String, String>
}
