/*
 * Maps a message to its before_messageid and last_messageid pair, using 0 for missing or non-Long
 * values.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage

internal object ReadCountPairMapper : (ChannelMessage) -> Pair<Long, Long> {
    override fun invoke(message: ChannelMessage): Pair<Long, Long> {
        return Pair(message.etcInfo["before_messageid"] as? Long ?: 0L, message.etcInfo["last_messageid"] as? Long ?: 0L)
    }
}
