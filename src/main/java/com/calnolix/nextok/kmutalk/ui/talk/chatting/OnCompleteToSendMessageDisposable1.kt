package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage

/**
 * Ignores its argument and returns the index of the first entry in fragment.messages whose
 * messageid equals oldMsgId, or -1 when none matches.
 */
internal class OnCompleteToSendMessageDisposable1(private val fragment: ChattingFragment, private val oldMsgId: Long) : Function1<ChannelMessage, Int> {
    override fun invoke(it: ChannelMessage) = fragment.messages.indexOfFirst { msg -> msg.messageid == oldMsgId }
}
