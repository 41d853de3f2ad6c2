/*
 * Casts an event value to Pair<Long, Int>; at runtime only the Pair type is checked, not the types
 * of its elements.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

object LongIntPairExtractor : Function1<EventBus.Data,Pair<Long, Int>>  {
    override fun invoke(p1: EventBus.Data): Pair<Long, Int> = p1.value as Pair<Long, Int>

}
