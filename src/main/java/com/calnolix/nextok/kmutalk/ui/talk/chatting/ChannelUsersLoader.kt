package com.calnolix.nextok.kmutalk.ui.talk.chatting

import O6.w_2
import com.calnolix.nextok.kmutalk.db.entity.User
import l7.a_2

class ChannelUsersLoader(private val fragment: ChattingFragment) : Function1<w_2<User>,Unit>  {
    override fun invoke(p1: w_2<User>) {
        // Each loaded user is appended to the fragment; failures go to the no-op handler.
        p1.f(a_2.c)
            .c(ChattingRxHandler(0, ChannelUserAppender(fragment)), ChattingRxHandler(1, ChannelUserErrorHandler))
    }

}
