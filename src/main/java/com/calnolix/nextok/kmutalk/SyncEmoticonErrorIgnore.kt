/*
 * Error callback that swallows any Throwable, so a failed sync ends silently.
 */
package com.calnolix.nextok.kmutalk

internal object SyncEmoticonErrorIgnore: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
