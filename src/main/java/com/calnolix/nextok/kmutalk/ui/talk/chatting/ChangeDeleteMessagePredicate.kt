/*
 * Predicate that passes only counts greater than zero; zero and negatives fail.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

object ChangeDeleteMessagePredicate : Function1<Int,Boolean>  {
    override fun invoke(p1: Int): Boolean = p1 > 0

}
