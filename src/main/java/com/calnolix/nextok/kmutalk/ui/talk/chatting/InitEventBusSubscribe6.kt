/*
 * Returns the datum's value as a String, throwing on null or non-String values.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe6 : Function1<EventBus.Data, String> {
    override fun invoke(it: EventBus.Data) = it.value as String
}
