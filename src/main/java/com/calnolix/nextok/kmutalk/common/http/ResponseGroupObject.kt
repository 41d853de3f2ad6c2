/*
 * Gson decodes a reply into this class. In the group map, a JSON number such as 3 arrives as the
 * Double 3.0.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

data class ResponseGroupObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("data")
    val data: Any?,
    @SerializedName("group")
    val group: LinkedTreeMap<*, *>
)
