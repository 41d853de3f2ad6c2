/*
 * Event bus filter that passes only values that are Long.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.eventbus.EventBus

object LongDataFilter : Function1<EventBus.Data,Boolean>  {
    override fun invoke(p1: EventBus.Data): Boolean = p1.value is Long

}
