/*
 * True for any index found, rejecting the -1 not-found result.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

internal object OnCompleteToSendMessageDisposable2 : Function1<Int, Boolean> {
    override fun invoke(it: Int) = it > -1
}
