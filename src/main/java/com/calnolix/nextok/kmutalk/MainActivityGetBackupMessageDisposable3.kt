/*
 * Accepts a Throwable and returns without acting on it.
 */
package com.calnolix.nextok.kmutalk

internal object MainActivityGetBackupMessageDisposable3
    : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}
