/*
 * Casts an event value to Pair<Long, String>; because of erasure, only the Pair itself is checked
 * at runtime.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

object LongStringPairExtractor : Function1<EventBus.Data,Pair<Long, String>>  {
    override fun invoke(p1: EventBus.Data): Pair<Long, String> = p1.value as Pair<Long, String>

}
