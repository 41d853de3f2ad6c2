/*
 * Gson decodes a reply into this class and builds each messageList entry as a Message from its
 * JSON object.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName
import com.calnolix.nextok.kmutalk.message.Message

data class ResponseMessageListObject (
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("messageList")
    val messageList: List<Message>
)
