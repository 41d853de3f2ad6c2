package com.calnolix.nextok.kmutalk.ui.talk.chatting

/**
 * Drops every throwable, so the subscription ends without any visible error.
 */
internal object InputBoxErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Do nothing
    }

}
