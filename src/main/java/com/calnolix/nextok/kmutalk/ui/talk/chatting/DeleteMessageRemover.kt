/*
 * Removes a deleted message from the fragment's list and tells the adapter which row went away;
 * the Int argument is ignored.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

class DeleteMessageRemover(private val fragment: ChattingFragment, private val msg: ChannelMessageDetail) : Function1<Int,Unit>  {
    override fun invoke(`it`: Int) {
        // The lock keeps the index lookup and the removal consistent, and a message that is
        // already gone changes nothing.
        synchronized(fragment.messages) {
            val index = fragment.messages.indexOfFirst {
                it.messageid == msg.messageid
            }

            if (index == -1) return

            fragment.messages.removeAt(index)
            fragment.adapter.notifyItemRemoved(index)
        }
    }

}
