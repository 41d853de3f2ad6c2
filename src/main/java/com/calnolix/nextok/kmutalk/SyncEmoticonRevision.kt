/*
 * Reads the "revision" entry as a String; a missing or non-string value makes the cast throw.
 */
package com.calnolix.nextok.kmutalk

import com.google.gson.internal.LinkedTreeMap

internal object SyncEmoticonRevision: (LinkedTreeMap<*, *>) -> String {
    override fun invoke(it: LinkedTreeMap<*, *>): String = it["revision"] as String
}
