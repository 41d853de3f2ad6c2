/*
 * Pairs a reply's return code with an attachment that may be absent.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

data class ResponseAttachFileObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("attachFile")
    val attachFile: AttachFile?
)
