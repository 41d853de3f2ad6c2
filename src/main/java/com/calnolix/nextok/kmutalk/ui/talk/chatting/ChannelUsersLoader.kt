/*
 * Subscribes to one User lookup on the IO scheduler, with success handled by ChannelUserAppender
 * and errors by the silent ChannelUserErrorHandler, each wrapped in ChattingRxHandler.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import io.reactivex.Single
import com.calnolix.nextok.kmutalk.db.entity.User
import io.reactivex.schedulers.Schedulers

class ChannelUsersLoader(private val fragment: ChattingFragment) : Function1<Single<User>,Unit>  {
    override fun invoke(p1: Single<User>) {
        // With no observeOn, the appender runs on the IO thread, so channelUsers is changed off
        // the main thread.
        p1.subscribeOn(Schedulers.io())
            .subscribe(ChattingRxHandler(0, ChannelUserAppender(fragment)), ChattingRxHandler(1, ChannelUserErrorHandler))
    }

}
