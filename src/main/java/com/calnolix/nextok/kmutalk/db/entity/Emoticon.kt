package com.calnolix.nextok.kmutalk.db.entity

import com.google.gson.annotations.SerializedName

/**
 * 이모티콘 엔티티 입니다.
 */
data class Emoticon(
  @SerializedName("emoticonCategoryId") val emoticonCategoryId: Int,
  @SerializedName("id") val id: Int,
  @SerializedName("name") val name: String?,
  @SerializedName("path") val path: String,
  @SerializedName("animate") val animate: String,
  @SerializedName("description") val description: String?
)
