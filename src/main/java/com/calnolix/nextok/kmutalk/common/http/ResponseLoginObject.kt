/*
 * Gson decodes a login reply into this class. userid, userType and jobType are nullable, so a
 * reply without those keys still decodes, leaving those fields null.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

data class ResponseLoginObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("userid")
    val userid: String?,
    @SerializedName("userType")
    val userType: String?,
    @SerializedName("jobType")
    val jobType: String?,
    @SerializedName("data")
    val data: Any?
)
