/*
 * Opens a channel's chatting room from a loaded ChannelDetail. If that channel is not already
 * open, MainActivity goes back to its root talk screen with the talk tab selected, and the detail
 * is posted on the EventBus.
 */
package com.calnolix.nextok.kmutalk

import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment

internal class MainActivityGoChattingRoomDisposable1(
    private val channelid: String,
    private val activity: MainActivity
) : Function1<ChannelDetail, Unit> {
    override fun invoke(detail: ChannelDetail) {
        // Compares with the id that ChattingFragment reports as open; on a match, neither the
        // navigation nor the post happens.
        if (channelid == ChattingFragment.openedChannelid) {
            return
        }

        activity.runOnUiThread {
            showTalkTabFromRoot(activity)
        }
        EventBus.post("GO_CHATTING_ROOM_BY_CHANNELDETAIL", detail)
    }

    private companion object {
        fun showTalkTabFromRoot(activity: MainActivity) {
            activity.backToRootTalkFragment()
            activity.selectTalkTab()
        }
    }
}
