/*
 * Gson decodes an organ reply into this class. organ and organList become Organ objects, while
 * each userList entry stays a LinkedTreeMap with string keys.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.Organ

data class ResponseOrganObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("data")
    val data: Any?,
    @SerializedName("organ")
    val organ: Organ?,
    @SerializedName("organList")
    val organList: ArrayList<Organ>,
    @SerializedName("userList")
    val userList: ArrayList<LinkedTreeMap<Any, Any>>
)
