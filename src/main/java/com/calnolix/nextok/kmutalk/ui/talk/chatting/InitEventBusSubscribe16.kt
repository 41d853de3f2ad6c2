/*
 * Returns the datum's value as a Long; null or non-Long throws.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe16 : Function1<EventBus.Data, Long> {
    override fun invoke(it: EventBus.Data) = it.value as Long
}
