/*
 * Accepts a pair only when its first value is below its second.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

internal object ReadCountPairFilter : (Pair<Long, Long>) -> Boolean  {
    override fun invoke(t: Pair<Long, Long>): Boolean {
        return t.first < t.second
    }

}
