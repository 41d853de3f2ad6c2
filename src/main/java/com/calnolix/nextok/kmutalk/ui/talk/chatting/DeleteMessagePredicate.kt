package com.calnolix.nextok.kmutalk.ui.talk.chatting

object DeleteMessagePredicate : Function1<Int,Boolean>  {
    /**
     * Passes only positive counts; zero affected rows means nothing was deleted.
     */
    override fun invoke(p1: Int): Boolean = p1 > 0

}
