/*
 * Casts an event value to User and throws ClassCastException when the value is of another type.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus

object UserExtractor : Function1<EventBus.Data,User>  {
    override fun invoke(p1: EventBus.Data): User = p1.value as User

}
