package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

/*
    반환 코드와 사용자 정보를 담는 응답 객체
 */
data class ResponseUserObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("user")
    val user: Any?
)
