/*
 * Gson needs T passed through a TypeToken; without it, an object in data decodes as a
 * LinkedTreeMap.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

data class ResponseObject<T>(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("data")
    val data: T
)
