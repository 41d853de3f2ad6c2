/*
 * Holds a return code, an untyped data payload and an optional string value.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

data class ResponseGCMObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("data")
    val data: Any?,
    @SerializedName("value")
    val value: String?
)
