/*
 * Parses the revision string as a decimal Int; non-numeric text throws NumberFormatException.
 */
package com.calnolix.nextok.kmutalk

internal object SyncEmoticonVersionParser: (String) -> Int {
    override fun invoke(it: String): Int = Integer.parseInt(it)
}
