/*
 * Event bus filter that passes only values that are ChannelMessage instances, so null and every
 * other type are rejected.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.eventbus.EventBus

object ChannelMessageFilter : Function1<EventBus.Data,Boolean>  {
    override fun invoke(p1: EventBus.Data): Boolean = p1.value is ChannelMessage

}
