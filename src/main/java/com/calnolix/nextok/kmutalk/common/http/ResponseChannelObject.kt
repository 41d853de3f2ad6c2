/*
 * Holds one channel reply: the channel plus its user, board and schedule lists, all as Gson
 * LinkedTreeMap objects rather than typed classes.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

/**
 * Callers read each map by key, since no typed model is applied to these entries.
 */
data class ResponseChannelObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("channel")
    val channel: LinkedTreeMap<*, *>?,
    @SerializedName("channelUserList")
    val channelUserList: ArrayList<LinkedTreeMap<*, *>> = arrayListOf(),
    @SerializedName("channelBoardList")
    val channelBoardList: ArrayList<LinkedTreeMap<*, *>> = arrayListOf(),
    @SerializedName("channelScheduleList")
    val channelScheduleList: ArrayList<LinkedTreeMap<*, *>> = arrayListOf()
)
