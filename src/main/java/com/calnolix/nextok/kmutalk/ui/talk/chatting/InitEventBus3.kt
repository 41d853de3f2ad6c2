/*
 * Error callback that logs the received Throwable under the ChattingFragment tag.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.util.Log

private object InitEventBus3 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Log.e("ChattingFragment", "failed to add message", e)
    }
}
