/*
 * True only when the datum's value is a String; null yields false.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

private object InitEventBusSubscribe5 : Function1<EventBus.Data, Boolean> {
    override fun invoke(it: EventBus.Data) = it.value is String
}
