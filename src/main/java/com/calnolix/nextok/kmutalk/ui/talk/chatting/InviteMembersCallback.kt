/*
 * After members are invited, builds an invite system message from the name list, sends it through
 * the fragment's message sender, then asks for a channel data sync.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.calnolix.nextok.kmutalk.message.sender.MessageSender
import com.calnolix.nextok.kmutalk.userdata.UserDataSync
import com.calnolix.nextok.kmutalk.userdata.UserDataSyncUtil

class InviteMembersCallback(private val nameList: ArrayList<Any>, private val fragment: ChattingFragment) : Function1<Int,Unit>  {
    override fun invoke(p1: Int) {
        val message = MessageMaker.INSTANCE.makeSystemMessage("invite", nameList)
        val chat_string = message.second
        val f = message.first
        // If messageSender is null nothing is sent, but the sync below still runs.
        fragment.messageSender?.send(f, chat_string)
        // requireContext throws if the fragment is no longer attached to a context.
        UserDataSyncUtil(fragment.requireContext()).synchronize(*arrayOf(UserDataSync.Type.CHANNEL))
    }

}
