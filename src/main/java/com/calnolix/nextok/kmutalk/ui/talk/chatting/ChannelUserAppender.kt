/*
 * Turns a loaded User into a ChannelUserWithProfile for the fragment's channel, using an empty
 * name for null and 0L for the numeric field, then appends it to channelUsers.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile
import com.calnolix.nextok.kmutalk.db.entity.User

class ChannelUserAppender(private val fragment: ChattingFragment) : Function1<User,Unit>  {
    override fun invoke(p1: User) {
        val cu = ChannelUserWithProfile(fragment.channelid, p1.userid, p1.name ?: "", 0L, p1.profile)
        fragment.channelUsers.add(cu)
    }

}
