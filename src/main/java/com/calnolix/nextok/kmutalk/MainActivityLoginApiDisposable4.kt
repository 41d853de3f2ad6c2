/*
 * Receives a Throwable and ignores it; the body is empty.
 */
package com.calnolix.nextok.kmutalk

internal object MainActivityLoginApiDisposable4
    : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}
