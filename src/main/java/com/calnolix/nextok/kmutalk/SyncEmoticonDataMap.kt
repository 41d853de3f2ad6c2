/*
 * Maps a server response to its data payload cast to Gson's LinkedTreeMap; a null or non-map
 * payload makes the cast throw.
 */
package com.calnolix.nextok.kmutalk

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.common.http.ResponseObject

internal object SyncEmoticonDataMap: (ResponseObject<Any>) -> LinkedTreeMap<*, *> {
    override fun invoke(it: ResponseObject<Any>): LinkedTreeMap<*, *> = it.data as LinkedTreeMap<*, *>
}
