/*
 * Holds one bookmarked chat message as an immutable record; each Gson serialized name equals its
 * property name, so JSON keys map one to one onto the fields.
 */
package com.calnolix.nextok.kmutalk.message.bookmark

import com.google.gson.annotations.SerializedName

data class MessageBookmark(
    @SerializedName("userid")   val userid: String,
    @SerializedName("messageId") val messageId: Long,
    @SerializedName("message")   val message: String,
    @SerializedName("messageType") val messageType: String,
    @SerializedName("regdate") val regdate: String,
    @SerializedName("channelid") val channelid: String,
    @SerializedName("senderid") val senderid: String,
)
