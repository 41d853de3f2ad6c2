/*
 * Takes a Throwable and returns at once, doing nothing with it.
 */
package com.calnolix.nextok.kmutalk

internal object MainActivityGoChattingRoomDisposable2
    : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}
