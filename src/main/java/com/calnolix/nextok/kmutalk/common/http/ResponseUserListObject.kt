/*
 * Gson decodes a user-list reply into this class. userList has no element type, so each JSON
 * object in it arrives as a LinkedTreeMap.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

data class ResponseUserListObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("data")
    val data: Any?,
    @SerializedName("userList")
    val userList: ArrayList<*>
)
