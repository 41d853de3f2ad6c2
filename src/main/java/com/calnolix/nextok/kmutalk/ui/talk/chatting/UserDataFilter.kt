/*
 * Event bus filter that passes only values that are User instances.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus

object UserDataFilter : Function1<EventBus.Data,Boolean>  {
    override fun invoke(p1: EventBus.Data): Boolean = p1.value is User

}
