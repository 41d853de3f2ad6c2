/*
 * Casts the value to Pair<String, Long>; element types stay unchecked until used.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe20 : Function1<EventBus.Data, Pair<String, Long>> {
    override fun invoke(it: EventBus.Data) = it.value as Pair<String, Long>
}
