/*
 * Gson decodes a JSON reply into these fields. groupList has no element type, so each JSON object
 * in it arrives as a LinkedTreeMap.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

data class ResponseGroupListObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("data")
    val data: Any?,
    @SerializedName("groupList")
    val groupList: ArrayList<*>
)
