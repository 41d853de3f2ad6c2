/*
 * Swallows any Throwable passed to it and does nothing, serving as a no-op error callback.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

internal object ActivityResultErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }

}
