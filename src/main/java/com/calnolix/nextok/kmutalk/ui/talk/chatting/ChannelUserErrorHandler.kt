package com.calnolix.nextok.kmutalk.ui.talk.chatting

object ChannelUserErrorHandler : Function1<Throwable,Unit>  {
    /**
     * Errors are dropped silently; the user is not added.
     */
    override fun invoke(p1: Throwable) { }

}
