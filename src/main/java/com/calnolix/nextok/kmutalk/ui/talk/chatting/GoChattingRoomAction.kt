/*
 * Logs the given user and posts it on EventBus under "GO_CHATTING_ROOM"; a null user fails at the
 * non-null assertion before anything is posted.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.util.Log
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus

internal object GoChattingRoomAction : (User?) -> Unit {
    override fun invoke(user: User?) {
        Log.d("ChattingFragment", "go chatting userid ==> $user")
        EventBus.post("GO_CHATTING_ROOM", user!!)
    }

}
