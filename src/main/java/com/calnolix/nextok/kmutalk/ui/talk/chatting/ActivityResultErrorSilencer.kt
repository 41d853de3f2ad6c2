/*
 * Discards every Throwable it receives, serving as a no-op error callback.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

internal object ActivityResultErrorSilencer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Do nothing
    }

}
