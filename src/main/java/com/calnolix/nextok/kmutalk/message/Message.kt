package com.calnolix.nextok.kmutalk.message

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by the serialized names, so a key missing from the JSON leaves the default
 * here: null for text, zero for numbers.
 */
data class Message(
    // 임시 ID
    @SerializedName("temporaryid")
    var temporaryid: String? = null,

    // 메시지를 보내는 채널
    @SerializedName("channelid")
    var channelid: String? = null,

    // 디바이스 ID
    @SerializedName("deviceid")
    var deviceid: String? = null,

    // 메시지 본문
    @SerializedName("message")
    var message: String? = null,

    //메시지를 보낸 사람의 ID
    @SerializedName("senderid")
    var senderid: String? = null,

    //메시지를 보낸 사람의 이름
    @SerializedName("sendername")
    var sendername: String? = null,

    //명령
    @SerializedName("command")
    var command: String? = null,

    //제어
    @SerializedName("control")
    var control: String? = null,

    //메시지를 받는 사람 ID
    @SerializedName("targetid")
    var targetid: String? = null,

    //메시지를 받는 사람들의 ID 목록
    @SerializedName("targetids")
    var targetids: ArrayList<String>? = null,

    // 순번
    @SerializedName("seqno")
    var seqno: Double = 0.0,

    // 메시지 재큐 번호
    @SerializedName("requeueno")
    var requeueno: Long = 0,

    // 메시지 재큐 시간
    @SerializedName("requeuetime")
    var requeuetime: Long = 0,

    // 메시지 등록 시간
    @SerializedName("regdate")
    var regdate: Long = 0
)
