/*
 * Event bus filter that passes any Pair value, whatever its element types.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

object PairDataFilter : Function1<EventBus.Data,Boolean>  {
    override fun invoke(p1: EventBus.Data): Boolean = p1.value is Pair<*, *>

}
