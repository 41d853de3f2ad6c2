/*
 * Maps a User to its name as a CharSequence, or to an empty string when the name is null.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.User

internal object ChannelNameTransform : (User) -> CharSequence {
    override fun invoke(it: User): CharSequence {
        return it.name ?: ""
    }

}
