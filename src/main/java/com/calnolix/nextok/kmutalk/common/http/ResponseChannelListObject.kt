/*
 * Carries a return code and an untyped channel list that callers must cast.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

data class ResponseChannelListObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("channelList")
    val channelList: ArrayList<*>?
)
