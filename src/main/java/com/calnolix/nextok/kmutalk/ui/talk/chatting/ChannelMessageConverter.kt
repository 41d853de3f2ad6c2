/*
 * Builds a ChannelMessage from a ChannelMessageDetail. It copies the channel, message and sender
 * ids, the sender name, the type, the message body and regdate, and passes a fixed 1 as the
 * seventh constructor argument.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

internal object ChannelMessageConverter : (ChannelMessageDetail) -> ChannelMessage {
    override fun invoke(it: ChannelMessageDetail): ChannelMessage {
        return ChannelMessage(
            it.channelid,
            it.messageid,
            it.senderid,
            it.sendername,
            it.messageType,
            it.message,
            1,
            it.regdate
        )
    }

}
