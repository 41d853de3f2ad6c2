package com.calnolix.nextok.kmutalk.db.entity

import com.google.gson.annotations.SerializedName

/**
 * 채널의 참여사용자와사용자프로파일을 포함한 엔티티입니다.
 *
 */
data class ChannelUserWithProfile(
  @SerializedName("channelid") val channelid: String,
  @SerializedName("userid") val userid: String,
  @SerializedName("username") val username: String,
  @SerializedName("lastreadMessageId") val lastreadMessageId: Long,
  @SerializedName("profile") val profile: String?
)
