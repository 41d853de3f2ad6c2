/*
 * Gson decodes a message reply into this class and builds Message and MessageBookmark objects from
 * their JSON objects.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName
import com.calnolix.nextok.kmutalk.message.Message
import com.calnolix.nextok.kmutalk.message.bookmark.MessageBookmark

/**
 * message, messageBookmark and messageBookmarkList are nullable, so a reply that lacks any of
 * those keys still decodes.
 */
data class ResponseMessageObject (
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("message")
    val message: Message?,
    @SerializedName("messageList")
    val messageList: List<Message>,
    @SerializedName("messageBookmark")
    val messageBookmark: MessageBookmark?,
    @SerializedName("messageBookmarkList")
    val messageBookmarkList: List<MessageBookmark>?
)
