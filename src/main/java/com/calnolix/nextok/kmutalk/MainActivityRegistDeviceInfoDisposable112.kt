/*
 * Takes a Throwable and returns, leaving isRegistDevice as it was.
 */
package com.calnolix.nextok.kmutalk

internal object MainActivityRegistDeviceInfoDisposable112
    : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}
